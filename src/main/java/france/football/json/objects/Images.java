package france.football.json.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson reads the keys mobile and tablette from the field names, so renaming either field changes
 * the JSON key it reads. Any key missing from the JSON leaves its field null.
 */
public class Images {

    @Expose
    private String mobile;
    /**
     * Java names cannot be written the same as the JSON keys with the underscore, so each key is
     * mapped explicitly. Without this, Gson would look for "mobile2x" and find nothing.
     */
    @SerializedName("mobile_2x")
    @Expose
    private String mobile2x;
    @SerializedName("mobile_3x")
    @Expose
    private String mobile3x;
    @Expose
    private String tablette;
    @SerializedName("tablette_2x")
    @Expose
    private String tablette2x;
    @SerializedName("tablette_3x")
    @Expose
    private String tablette3x;

    /**
     *
     * @return The mobile
     */
    public String getMobile() {
	return mobile;
    }

    /**
     *
     * @param mobile
     *            The mobile
     */
    public void setMobile(final String mobile) {
	this.mobile = mobile;
    }

    /**
     *
     * @return The mobile2x
     */
    public String getMobile2x() {
	return mobile2x;
    }

    /**
     *
     * @param mobile2x
     *            The mobile_2x
     */
    public void setMobile2x(final String mobile2x) {
	this.mobile2x = mobile2x;
    }

    /**
     *
     * @return The mobile3x
     */
    public String getMobile3x() {
	return mobile3x;
    }

    /**
     *
     * @param mobile3x
     *            The mobile_3x
     */
    public void setMobile3x(final String mobile3x) {
	this.mobile3x = mobile3x;
    }

    /**
     *
     * @return The tablette
     */
    public String getTablette() {
	return tablette;
    }

    /**
     *
     * @param tablette
     *            The tablette
     */
    public void setTablette(final String tablette) {
	this.tablette = tablette;
    }

    /**
     *
     * @return The tablette2x
     */
    public String getTablette2x() {
	return tablette2x;
    }

    /**
     *
     * @param tablette2x
     *            The tablette_2x
     */
    public void setTablette2x(final String tablette2x) {
	this.tablette2x = tablette2x;
    }

    /**
     *
     * @return The tablette3x
     */
    public String getTablette3x() {
	return tablette3x;
    }

    /**
     *
     * @param tablette3x
     *            The tablette_3x
     */
    public void setTablette3x(final String tablette3x) {
	this.tablette3x = tablette3x;
    }

}
