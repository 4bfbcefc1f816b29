/*
 * Gson-mapped live block holding a sport id and its competitions. idSport is 0 when "id_sport" is
 * absent, and competitions stays an empty list when its key is absent.
 */
package france.football.json.objects.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BlocDirect {

    /**
     * LiveActivity applies the block only for football (36).
     */
    @Expose
    @SerializedName("id_sport")
    private int idSport;
    @Expose
    private List<Competition> competitions = new ArrayList<>();

    public int getIdSport() {
        return idSport;
    }

    public List<Competition> getCompetitions() {
        return competitions;
    }
}
