package france.football.json.objects.menu;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Second-level drawer entry (a child of FirstLevelItem "items").
 */
public class SecondLevelItems {

    @Expose
    private String lib;
    /**
     * An ArrayList (ChildMenuItem casts it).
     */
    @Expose
    private List<Onglet> onglets = new ArrayList<>();

    public String getLib() {
        return lib;
    }

    public List<Onglet> getOnglets() {
        return onglets;
    }
}
