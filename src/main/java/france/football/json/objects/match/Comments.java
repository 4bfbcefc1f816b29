/*
 * Wraps a single InfosMatch under the JSON key infos_match, the same shape as Match, so Gson can
 * read a payload whose top level holds only that object.
 */
package france.football.json.objects.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Comments {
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
