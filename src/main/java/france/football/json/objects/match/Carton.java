/*
 * One card given in a match, holding the player's name, the colour, and the minute with any added
 * time.
 */
package france.football.json.objects.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Carton {

    @Expose
    private String nom;
    /**
     * "jaune" or "rouge".
     */
    @Expose
    private String couleur;
    @Expose
    private int minute;
    /**
     * Read from "minute_add". Like minute, it is an int, so it is 0 when the key is absent.
     */
    @Expose
    @SerializedName("minute_add")
    private int minuteAdd;

    public String getNom() {
        return nom;
    }

    public String getCouleur() {
        return couleur;
    }

    public int getMinute() {
        return minute;
    }

    public int getMinuteAdd() {
        return minuteAdd;
    }
}
