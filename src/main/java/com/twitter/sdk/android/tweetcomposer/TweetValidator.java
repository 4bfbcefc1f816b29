/*
 * Decides whether text may be posted: null or empty text fails, text holding any rejected
 * character fails at once, and otherwise the length from the inherited getTweetLength must not
 * exceed 280.
 */
package com.twitter.sdk.android.tweetcomposer;

import com.twitter.Validator;

public class TweetValidator extends Validator {
    public static final int MAX_TWEET_LENGTH = 280;

    public TweetValidator() {
    }

    @Override
    public boolean isValidTweet(String tweetText) {
        boolean valid = false;
        if(tweetText != null && tweetText.length() != 0) {
            char[] chars = tweetText.toCharArray();
            int length = chars.length;

            for(int i = 0; i < length; ++i) {
                char c = chars[i];
                // Reject invalid characters, the byte order mark and bidirectional formatting characters
                if(c == '\uffff' || c == '\ufffe' || c == '\ufeff' || c >= 8234 && c <= 8238) {
                    return false;
                }
            }

            // A counted length of exactly 280 still passes; 281 leaves valid false.
            if(this.getTweetLength(tweetText) <= MAX_TWEET_LENGTH) {
                valid = true;
            }
        }

        return valid;
    }
}
