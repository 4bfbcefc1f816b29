package france.football.json.objects.alaune;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the À la une feeds: {"items":[...]}.
 */
public class Home {

    @Expose
    private List<Item> items = new ArrayList<>();

    public List<Item> getItems() {
        return items;
    }
}
