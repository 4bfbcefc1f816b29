// Part of the API stand-in: the purchase-validation server. It reads each purchase sent for checking, keeps it, and
// refuses it, as a stand-in for a validation server always does.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Purchases {

    private final List<Map<String, String>> checked = Collections.synchronizedList(new ArrayList<>());

    Purchases(ApiServer server) {
        server.route("/json/inapp/v1/verification", request -> {
            String data = request.param("purchase_data");
            if (!"POST".equals(request.method) || data == null || request.param("signature") == null) {
                throw new ApiServer.HttpError(400, ApiServer.error(400, "Achat à vérifier manquant"));
            }
            checked.add(new LinkedHashMap<>(request.params));
            JsonObject answer = new JsonObject();
            answer.addProperty("success", false);
            answer.addProperty("code", 403);
            answer.addProperty("message", "Achat " + new JsonParser().parse(data).getAsJsonObject().get("orderId").getAsString() + " refusé");
            return answer;
        });
    }

    /** The form of each purchase sent for checking, oldest first. */
    public List<Map<String, String>> checked() {
        return checked;
    }
}
