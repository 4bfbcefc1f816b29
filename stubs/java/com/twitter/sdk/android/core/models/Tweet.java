// Stand-in for Twitter Kit's Tweet model: the fields of a statuses/show.json answer that are shown, filled by Gson.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class Tweet {
    public long id;
    @SerializedName("id_str")
    public String idStr;
    public String text;
    @SerializedName("created_at")
    public String createdAt;
    public User user;
}
