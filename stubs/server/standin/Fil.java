// Part of the API stand-in: Le fil, one list of items (stubs/data/fil.json) answered in pages of PAGE items.
// /json/fil/v1/fil.json is the first page; each page's next_uri names the next one, and is empty after the last.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Fil {

    public static final int PAGE = 5;
    private static final Pattern PAGE_PATH = Pattern.compile("/json/fil/v1/page/([1-9][0-9]*)\\.json");

    private final JsonArray items;

    Fil(ApiServer server) throws IOException {
        items = server.document("/fil.json").getAsJsonArray();
        server.route("/json/fil/v1/", request -> {
            if (request.path.equals("/json/fil/v1/fil.json")) {
                return page(1);
            }
            Matcher page = PAGE_PATH.matcher(request.path);
            return page.matches() ? page(Integer.parseInt(page.group(1))) : null;
        });
    }

    /** {"nb_current_items", "total_items", "next_uri", "items"} for that page, counted from 1. */
    public JsonObject page(int number) {
        JsonArray page = new JsonArray();
        int end = Math.min(items.size(), number * PAGE);
        for (int i = (number - 1) * PAGE; i < end; i++) {
            page.add(items.get(i));
        }
        JsonObject fil = new JsonObject();
        fil.addProperty("nb_current_items", page.size());
        fil.addProperty("total_items", items.size());
        fil.addProperty("next_uri", end < items.size() ? "/json/fil/v1/page/" + (number + 1) + ".json" : "");
        fil.add("items", page);
        return fil;
    }
}
