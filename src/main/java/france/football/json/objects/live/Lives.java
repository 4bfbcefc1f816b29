/*
 * Wraps the top of the live feed: the single key bloc_directs, parsed into a BlocDirect.
 */
package france.football.json.objects.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Lives {

    /**
     * Pre-filled so that getBlocDirect returns an object even when the key is missing.
     */
    @SerializedName("bloc_directs")
    @Expose
    private BlocDirect blocDirect = new BlocDirect();

    /**
     * 
     * @return
     *     The blocDirect
     */
    public BlocDirect getBlocDirect() {
        return blocDirect;
    }

    /**
     * 
     * @param blocDirect
     *     The bloc_directs
     */
    public void setBlocDirect(BlocDirect blocDirect) {
        this.blocDirect = blocDirect;
    }

}
