/*
 * Gson root of the blog feed. When "items" is absent, the field keeps its initial empty list
 * instead of null.
 */
package france.football.json.objects.blog;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Blog {

    @Expose
    private List<Item> items = new ArrayList<>();

    public List<Item> getItems() {
        return items;
    }
}
