/*
 * Gson record describing one media item: a type, a main url, full-screen and thumbnail URLs for
 * mobile and tablette in a plain and a retina form, and a size string for each of mobile and
 * tablette. Every field is bound through @Expose, and the snake_case JSON keys are mapped to
 * camelCase fields with @SerializedName. The getters and setters pass values through untouched, so
 * any choice among the variants is left to the caller.
 */
package france.football.json.objects.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Media {
    @Expose
    @SerializedName("fullscr_mobile_url")
    private String fullscrMobileUrl;
    @Expose
    @SerializedName("fullscr_mobile_url_retina")
    private String fullscrMobileUrlRetina;
    @Expose
    @SerializedName("fullscr_tablette_url")
    private String fullscrTabletteUrl;
    @Expose
    @SerializedName("fullscr_tablette_url_retina")
    private String fullscrTabletteUrlRetina;
    /**
     * Sizes are kept as Strings, so their format is whatever the JSON sends, and nothing here
     * parses them into numbers.
     */
    @Expose
    @SerializedName("size_mobile")
    private String sizeMobile;
    @Expose
    @SerializedName("size_tablette")
    private String sizeTablette;
    @Expose
    @SerializedName("thumb_mobile_url")
    private String thumbMobileUrl;
    @Expose
    @SerializedName("thumb_mobile_url_retina")
    private String thumbMobileUrlRetina;
    @Expose
    @SerializedName("thumb_tablette_url")
    private String thumbTabletteUrl;
    @Expose
    @SerializedName("thumb_tablette_url_retina")
    private String thumbTabletteUrlRetina;
    @Expose
    private String type;
    @Expose
    private String url;

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type The type
     */
    public void setType(String type) {
        // Setters assign the argument as given, null included, so code building a Media by hand
        // fills only the fields it sets.
        this.type = type;
    }

    /**
     * @return The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return The fullscrMobileUrl
     */
    public String getFullscrMobileUrl() {
        return fullscrMobileUrl;
    }

    /**
     * @param fullscrMobileUrl The fullscr_mobile_url
     */
    public void setFullscrMobileUrl(String fullscrMobileUrl) {
        this.fullscrMobileUrl = fullscrMobileUrl;
    }

    /**
     * @return The fullscrMobileUrlRetina
     */
    public String getFullscrMobileUrlRetina() {
        // A key missing from the JSON leaves its field null; no accessor here substitutes another
        // variant, such as the plain URL for a missing retina one.
        return fullscrMobileUrlRetina;
    }

    /**
     * @param fullscrMobileUrlRetina The fullscr_mobile_url_retina
     */
    public void setFullscrMobileUrlRetina(String fullscrMobileUrlRetina) {
        this.fullscrMobileUrlRetina = fullscrMobileUrlRetina;
    }

    /**
     * @return The fullscrTabletteUrl
     */
    public String getFullscrTabletteUrl() {
        return fullscrTabletteUrl;
    }

    /**
     * @param fullscrTabletteUrl The fullscr_tablette_url
     */
    public void setFullscrTabletteUrl(String fullscrTabletteUrl) {
        this.fullscrTabletteUrl = fullscrTabletteUrl;
    }

    /**
     * @return The fullscrTabletteUrlRetina
     */
    public String getFullscrTabletteUrlRetina() {
        return fullscrTabletteUrlRetina;
    }

    /**
     * @param fullscrTabletteUrlRetina The fullscr_tablette_url_retina
     */
    public void setFullscrTabletteUrlRetina(String fullscrTabletteUrlRetina) {
        this.fullscrTabletteUrlRetina = fullscrTabletteUrlRetina;
    }

    /**
     * @return The sizeMobile
     */
    public String getSizeMobile() {
        return sizeMobile;
    }

    /**
     * @param sizeMobile The size_mobile
     */
    public void setSizeMobile(String sizeMobile) {
        this.sizeMobile = sizeMobile;
    }

    /**
     * @return The thumbMobileUrl
     */
    public String getThumbMobileUrl() {
        return thumbMobileUrl;
    }

    /**
     * @param thumbMobileUrl The thumb_mobile_url
     */
    public void setThumbMobileUrl(String thumbMobileUrl) {
        this.thumbMobileUrl = thumbMobileUrl;
    }

    /**
     * @return The thumbMobileUrlRetina
     */
    public String getThumbMobileUrlRetina() {
        return thumbMobileUrlRetina;
    }

    /**
     * @param thumbMobileUrlRetina The thumb_mobile_url_retina
     */
    public void setThumbMobileUrlRetina(String thumbMobileUrlRetina) {
        this.thumbMobileUrlRetina = thumbMobileUrlRetina;
    }

    /**
     * @return The sizeTablette
     */
    public String getSizeTablette() {
        return sizeTablette;
    }

    /**
     * @param sizeTablette The size_tablette
     */
    public void setSizeTablette(String sizeTablette) {
        this.sizeTablette = sizeTablette;
    }

    /**
     * @return The thumbTabletteUrl
     */
    public String getThumbTabletteUrl() {
        return thumbTabletteUrl;
    }

    /**
     * @param thumbTabletteUrl The thumb_tablette_url
     */
    public void setThumbTabletteUrl(String thumbTabletteUrl) {
        this.thumbTabletteUrl = thumbTabletteUrl;
    }

    /**
     * @return The thumbTabletteUrlRetina
     */
    public String getThumbTabletteUrlRetina() {
        return thumbTabletteUrlRetina;
    }

    /**
     * @param thumbTabletteUrlRetina The thumb_tablette_url_retina
     */
    public void setThumbTabletteUrlRetina(String thumbTabletteUrlRetina) {
        this.thumbTabletteUrlRetina = thumbTabletteUrlRetina;
    }

}
