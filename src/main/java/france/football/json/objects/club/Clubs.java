/*
 * Maps the JSON "items" array onto clubItems through @SerializedName. The list starts empty, so an
 * absent key yields no clubs rather than null.
 */
package france.football.json.objects.club;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Clubs of a competition: {"items":[{"id":"psg","url":"..."}]}.
 */
public class Clubs {

    @Expose
    @SerializedName("items")
    private List<ClubItem> clubItems = new ArrayList<>();

    public List<ClubItem> getClubItems() {
        return clubItems;
    }
}
