/*
 * Groups the Direct entries held under one Niveaux of a Competition, together with its id_niveau
 * and lib_niveau strings, as Gson parses them.
 */
package france.football.json.objects.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Niveaux {

    @SerializedName("id_niveau")
    @Expose
    private String idNiveau;
    @SerializedName("lib_niveau")
    @Expose
    private String libNiveau;
    /**
     * With no SerializedName, the JSON key is directs itself. The empty default survives only when
     * that key is absent. setDirects swaps the list reference rather than copying its contents,
     * and getDirects returns that same reference.
     */
    @Expose
    private List<Direct> directs = new ArrayList<>();

    /**
     * 
     * @return
     *     The idNiveau
     */
    public String getIdNiveau() {
        return idNiveau;
    }

    /**
     * 
     * @param idNiveau
     *     The id_niveau
     */
    public void setIdNiveau(String idNiveau) {
        this.idNiveau = idNiveau;
    }

    /**
     * 
     * @return
     *     The libNiveau
     */
    public String getLibNiveau() {
        return libNiveau;
    }

    /**
     * 
     * @param libNiveau
     *     The lib_niveau
     */
    public void setLibNiveau(String libNiveau) {
        this.libNiveau = libNiveau;
    }

    /**
     * 
     * @return
     *     The directs
     */
    public List<Direct> getDirects() {
        return directs;
    }

    /**
     * 
     * @param directs
     *     The directs
     */
    public void setDirects(List<Direct> directs) {
        this.directs = directs;
    }

}
