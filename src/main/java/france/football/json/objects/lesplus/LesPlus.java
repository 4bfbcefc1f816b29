package france.football.json.objects.lesplus;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * One ranking section of Les Plus; the response root is an array of these.
 */
public class LesPlus {

    @Expose
    private String titre;
    @Expose
    private String suffixe;
    @Expose
    private List<Item> items = new ArrayList<>();

    public String getTitre() {
        return titre;
    }

    public String getSuffixe() {
        return suffixe;
    }

    public List<Item> getItems() {
        return items;
    }
}
