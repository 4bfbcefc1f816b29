// Stand-in for Twitter Kit's User model: a tweet author's name and screen name, filled by Gson.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class User {
    public String name;
    @SerializedName("screen_name")
    public String screenName;
}
