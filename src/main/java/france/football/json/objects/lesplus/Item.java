/*
 * One ranked entry of a Les Plus section, filled in two steps. Gson sets the @Expose fields from
 * the JSON, and ranking and suffixe are then set through their setters. Until that happens,
 * ranking is 0 and suffixe is null.
 */
package france.football.json.objects.lesplus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import france.football.adapter.lesplus.item.LesPlusItemInterface;
import france.football.json.objects.Images;

public class Item implements LesPlusItemInterface {

    @Expose
    private String titre;
    @Expose
    private int nb;
    @Expose
    private Images images;
    @Expose
    private String fullUrl;
    /**
     * Mapped from the JSON key "isFF" by its field name, and false when the key is absent.
     */
    @Expose
    private boolean isFF;
    /**
     * The JSON key "type_contenu" feeds typeContenu.
     */
    @Expose
    @SerializedName("type_contenu")
    private String typeContenu;
    /**
     * Not in the JSON (no @Expose): set by LesPlusAdapter from the section.
     */
    private int ranking;
    /**
     * Set after parsing, like ranking, and null until setSuffixe is called.
     */
    private String suffixe;

    /**
     * Answers the LesPlusItemInterface check with false for every entry of this type.
     */
    @Override
    public boolean isHeader() {
        return false;
    }

    public String getTitre() {
        return titre;
    }

    public int getNb() {
        return nb;
    }

    public Images getImages() {
        return images;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public boolean isFF() {
        return isFF;
    }

    public String getTypeContenu() {
        return typeContenu;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getSuffixe() {
        return suffixe;
    }

    public void setSuffixe(String suffixe) {
        this.suffixe = suffixe;
    }
}
