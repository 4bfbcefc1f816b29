/*
 * Holds the Gson-mapped match status for the feed, with snake_case keys mapped through
 * @SerializedName, such as "heure_debut" into heureDebut.
 */
package france.football.json.objects.alaune;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Status {

    /**
     * "avenir" before kick-off, otherwise the score is shown.
     */
    @Expose
    @SerializedName("status_direct")
    private String statusDirect;
    /**
     * The start time is kept as text and stays null when the key is absent.
     */
    @Expose
    @SerializedName("heure_debut")
    private String heureDebut;

    public String getStatusDirect() {
        return statusDirect;
    }

    public String getHeureDebut() {
        return heureDebut;
    }
}
