/*
 * Reads only "status_direct" into statutDirect through @SerializedName. Any other status keys in
 * the JSON are not mapped.
 */
package france.football.json.objects.lefil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Status {

    @Expose
    @SerializedName("status_direct")
    private String statutDirect;

    public String getStatutDirect() {
        return statutDirect;
    }
}
