/*
 * Gson-mapped live state of one match. Snake_case keys such as "min_en_cours" map onto camelCase
 * fields through @SerializedName, and each field stays null when its key is absent.
 */
package france.football.json.objects.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Status {

    /**
     * "termine", "avenir", "encours" or other.
     */
    @Expose
    @SerializedName("status_direct")
    private String statusDirect;
    /**
     * Match day as "dd/MM/yy".
     */
    @Expose
    private String date;
    @Expose
    private String raison;
    @Expose
    @SerializedName("heure_debut")
    private String heureDebut;
    /**
     * The current minute is kept as text, as sent, so callers must parse it before doing any
     * arithmetic.
     */
    @Expose
    @SerializedName("min_en_cours")
    private String minEnCours;

    public String getStatusDirect() {
        return statusDirect;
    }

    public String getDate() {
        return date;
    }

    public String getRaison() {
        return raison;
    }

    public String getHeureDebut() {
        return heureDebut;
    }

    public String getMinEnCours() {
        return minEnCours;
    }
}
