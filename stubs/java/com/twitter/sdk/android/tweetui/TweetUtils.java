// Stand-in for Twitter Kit's TweetUtils: loads a tweet by id from the Twitter API stand-in named by the system property france.football.twitter.api.
package com.twitter.sdk.android.tweetui;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class TweetUtils {
    /** Base URL of the API, e.g. "http://127.0.0.1:8080/twitter"; statuses/show.json is asked under it. */
    private static final String API_PROPERTY = "france.football.twitter.api";

    private TweetUtils() {
    }

    /** GETs &lt;base&gt;/statuses/show.json?id=ID on a background thread; the callback runs on the main thread. */
    public static void loadTweet(final long tweetId, final Callback<Tweet> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            try {
                Tweet tweet = fetch(tweetId);
                main.post(() -> callback.success(new Result<>(tweet)));
            } catch (Exception e) {
                TwitterException error = e instanceof TwitterException ? (TwitterException) e
                        : new TwitterException("Could not load tweet " + tweetId, e);
                main.post(() -> callback.failure(error));
            }
        }, "TweetUtils-" + tweetId);
        thread.setDaemon(true);
        thread.start();
    }

    private static Tweet fetch(long tweetId) throws Exception {
        // The API base comes from this system property, unlike Twitter Kit, which calls Twitter's
        // own API; when the property is unset or empty, the failure reaches the callback's failure
        // method on the main thread.
        String base = System.getProperty(API_PROPERTY);
        if (base == null || base.isEmpty()) {
            throw new TwitterException("System property " + API_PROPERTY + " is not set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/statuses/show.json?id=" + tweetId).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new TwitterException("HTTP " + code + " for tweet " + tweetId);
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                Tweet tweet = new Gson().fromJson(reader, Tweet.class);
                if (tweet == null) {
                    throw new TwitterException("Empty answer for tweet " + tweetId);
                }
                return tweet;
            }
        } finally {
            connection.disconnect();
        }
    }
}
