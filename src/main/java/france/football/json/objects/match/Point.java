package france.football.json.objects.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a team's points list. minute and minute_add are read into ints, so both are 0 when
 * absent and a real 0 cannot be told apart.
 */
public class Point {
    @Expose
    private String auteur;
    /**
     * Read from "id_joueur". The name in auteur is a separate field and may be null on its own.
     */
    @Expose
    @SerializedName("id_joueur")
    private String idJoueur;
    @Expose
    private int minute;
    @Expose
    @SerializedName("minute_add")
    private int minuteAdd;
    @Expose
    private String type;

    /**
     * @return The idJoueur
     */
    public String getIdJoueur() {
        return idJoueur;
    }

    /**
     * @param idJoueur The id_joueur
     */
    public void setIdJoueur(String idJoueur) {
        this.idJoueur = idJoueur;
    }

    /**
     * @return The minute
     */
    public int getMinute() {
        return minute;
    }

    /**
     * @param minute The minute
     */
    public void setMinute(int minute) {
        this.minute = minute;
    }

    /**
     * @return The minuteAdd
     */
    public int getMinuteAdd() {
        return minuteAdd;
    }

    /**
     * @param minuteAdd The minute_add
     */
    public void setMinuteAdd(int minuteAdd) {
        this.minuteAdd = minuteAdd;
    }

    /**
     * @return The auteur
     */
    public String getAuteur() {
        return auteur;
    }

    /**
     * @param auteur The auteur
     */
    public void setAuteur(String auteur) {
        this.auteur = auteur;
    }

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
        this.type = type;
    }

}
