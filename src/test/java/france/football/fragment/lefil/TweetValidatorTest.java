/*
 * Checks the Twitter kit's TweetValidator on length and content. Exactly 280 characters pass and
 * 281 fail. A link is counted by the validator's own rule, so the text with a URL passes even
 * though its raw length is 321. Empty text, null, and text holding a byte order mark or a
 * right-to-left override are refused.
 */
package france.football.fragment.lefil;

import com.twitter.sdk.android.tweetcomposer.TweetValidator;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TweetValidatorTest {

    private static String repeat(char c, int n) {
        // A new char array holds only '\0' characters, so replacing them yields n copies of c.
        return new String(new char[n]).replace('\0', c);
    }

    @Test
    public void acceptsUpTo280CountedCharactersAndRefusesEmptyOrFormattingCharacters() {
        TweetValidator validator = new TweetValidator();
        assertTrue(validator.isValidTweet("But !"));
        assertTrue(validator.isValidTweet(repeat('a', 280)));
        assertFalse(validator.isValidTweet(repeat('a', 281)));
        assertTrue(validator.isValidTweet(repeat('a', 200) + " https://example.org/" + repeat('b', 100)));
        assertFalse(validator.isValidTweet(""));
        assertFalse(validator.isValidTweet(null));
        assertFalse(validator.isValidTweet("But\ufeff"));
        assertFalse(validator.isValidTweet("But \u202e"));
    }
}
