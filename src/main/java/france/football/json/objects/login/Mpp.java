/*
 * Holds three values that Gson parses from snake_case keys, each mapped by SerializedName, with
 * plain accessors and no logic.
 */
package france.football.json.objects.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Mpp {

    /**
     * Kept as a String rather than a boolean, so a JSON true arrives as the text true, and callers
     * must compare the text themselves.
     */
    @SerializedName("has_bought")
    @Expose
    private String hasBought;
    @SerializedName("buy_in_oneclick")
    @Expose
    private String buyInOneclick;
    /**
     * Typed Object, so it may hold null, a String, or a Double for a JSON number. Callers must
     * check the type before reading a count from it.
     */
    @SerializedName("tokens_left")
    @Expose
    private Object tokensLeft;

    /**
     * 
     * @return
     *     The hasBought
     */
    public String getHasBought() {
        return hasBought;
    }

    /**
     * 
     * @param hasBought
     *     The has_bought
     */
    public void setHasBought(String hasBought) {
        this.hasBought = hasBought;
    }

    /**
     * 
     * @return
     *     The buyInOneclick
     */
    public String getBuyInOneclick() {
        return buyInOneclick;
    }

    /**
     * 
     * @param buyInOneclick
     *     The buy_in_oneclick
     */
    public void setBuyInOneclick(String buyInOneclick) {
        this.buyInOneclick = buyInOneclick;
    }

    /**
     * 
     * @return
     *     The tokensLeft
     */
    public Object getTokensLeft() {
        return tokensLeft;
    }

    /**
     * 
     * @param tokensLeft
     *     The tokens_left
     */
    public void setTokensLeft(Object tokensLeft) {
        this.tokensLeft = tokensLeft;
    }

}
