/*
 * Holds one live comment, filled either by Gson from the match JSON or field by field through the
 * setters, which is why every field is mutable. minute and minAdd stay as text, so callers must
 * parse them to compare them as numbers.
 */
package france.football.json.objects.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One live comment. Also built from Pusher payloads and by the comment filter, hence the setters.
 */
public class Commentaire {

    /**
     * Comment id: Pusher updates and removals match on it.
     */
    @Expose
    private int ordre;
    @Expose
    private String comment;
    @Expose
    private String type;
    /**
     * Numeric text; 0 or less is pre-game.
     */
    @Expose
    private String minute;
    /**
     * Added time from "min_add", kept as text like minute and null when absent.
     */
    @Expose
    @SerializedName("min_add")
    private String minAdd;
    /**
     * Read from "temps_fort", and false when the key is absent.
     */
    @Expose
    @SerializedName("temps_fort")
    private boolean tempsFort;
    /**
     * Attached media, which is null when the JSON carries none for this comment.
     */
    @Expose
    private Media media;

    public int getOrdre() {
        return ordre;
    }

    public void setOrdre(int ordre) {
        this.ordre = ordre;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMinute() {
        return minute;
    }

    /**
     * Accepts any text, since nothing here checks that the value is numeric.
     */
    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getMinAdd() {
        return minAdd;
    }

    public void setMinAdd(String minAdd) {
        this.minAdd = minAdd;
    }

    public boolean isTempsFort() {
        return tempsFort;
    }

    public void setTempsFort(boolean tempsFort) {
        this.tempsFort = tempsFort;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }
}
