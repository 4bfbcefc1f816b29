/*
 * Top-level Gson target holding one InfosMatch read from the infos_match key; the field stays null
 * when that key is absent from the JSON.
 */
package france.football.json.objects.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Match {
    @Expose
    @SerializedName("infos_match")
    private InfosMatch infosMatch;

    /**
     * @return The infosMatch
     */
    public InfosMatch getInfosMatch() {
        return infosMatch;
    }

    /**
     * @param infosMatch The infos_match
     */
    public void setInfosMatch(InfosMatch infosMatch) {
        this.infosMatch = infosMatch;
    }

}
