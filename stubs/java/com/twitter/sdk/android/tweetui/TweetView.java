// Stand-in for Twitter Kit's TweetView: a vertical LinearLayout showing a tweet's author and text in two TextViews.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.twitter.sdk.android.core.models.Tweet;

public class TweetView extends LinearLayout {
    private final TextView authorView;
    private final TextView textView;

    public TweetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        authorView = new TextView(context);
        authorView.setTypeface(Typeface.DEFAULT_BOLD);
        textView = new TextView(context);
        addView(authorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows "Name @screen_name" and the text; a null tweet clears both. */
    public void setTweet(Tweet tweet) {
        String author = "";
        if (tweet != null && tweet.user != null) {
            author = (tweet.user.name == null ? "" : tweet.user.name)
                    + (tweet.user.screenName == null ? "" : " @" + tweet.user.screenName);
        }
        authorView.setText(author.trim());
        textView.setText(tweet == null || tweet.text == null ? "" : tweet.text);
    }
}
