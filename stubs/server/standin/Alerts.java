// Part of the API stand-in: the clubs one can follow (stubs/data/alerts.json) and the INFO / BUTS choices stored per
// registration id, answered by /json/alertes/v1/liste.json and stored by /json/alertes/v1/enregistrer.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Alerts {

    private final JsonArray competitions;
    private final Map<String, Integer> choices = new ConcurrentHashMap<>();

    Alerts(ApiServer server) throws IOException {
        competitions = server.document("/alerts.json").getAsJsonArray();
        server.route("/json/alertes/v1/liste.json", request -> list(request.param("iduser")));
        server.route("/json/alertes/v1/enregistrer.json", this::store);
    }

    /** The stored choice (0 or 1) of that registration id for a club and type. */
    public int choice(String iduser, String idclub, String type) {
        return choices.getOrDefault(iduser + "/" + idclub + "/" + type, 0);
    }

    private JsonArray list(String iduser) {
        JsonArray list = new JsonArray();
        for (JsonElement element : competitions) {
            JsonObject competition = element.getAsJsonObject();
            JsonArray clubs = new JsonArray();
            for (JsonElement club : competition.getAsJsonArray("CLUBS")) {
                JsonObject copy = new JsonObject();
                String id = club.getAsJsonObject().get("IDCLUB").getAsString();
                copy.addProperty("IDCLUB", id);
                copy.add("NOM_CLUB", club.getAsJsonObject().get("NOM_CLUB"));
                copy.addProperty("INFO", choice(iduser, id, "INFO"));
                copy.addProperty("BUTS", choice(iduser, id, "BUTS"));
                clubs.add(copy);
            }
            JsonObject copy = new JsonObject();
            copy.add("COMPET", competition.get("COMPET"));
            copy.add("CLUBS", clubs);
            list.add(copy);
        }
        return list;
    }

    private JsonObject store(ApiServer.Request request) {
        String iduser = request.param("iduser");
        String idclub = request.param("idclub");
        String type = request.param("type");
        String value = request.param("value");
        String refusal = iduser == null || iduser.isEmpty() ? "Appareil non enregistré"
                : !isClub(idclub) ? "Club inconnu : " + idclub
                : !"INFO".equals(type) && !"BUTS".equals(type) ? "Type d'alerte inconnu : " + type
                : !"0".equals(value) && !"1".equals(value) ? "Valeur invalide : " + value : null;
        if (refusal == null) {
            choices.put(iduser + "/" + idclub + "/" + type, Integer.parseInt(value));
        }
        JsonObject query = new JsonObject();
        for (String name : new String[]{"iduser", "os", "idclub", "type", "value"}) {
            query.addProperty(name, request.param(name));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", refusal == null ? 200 : 400);
        answer.addProperty("message", refusal == null ? "OK" : refusal);
        answer.add("query", query);
        return answer;
    }

    private boolean isClub(String idclub) {
        for (JsonElement competition : competitions) {
            for (JsonElement club : competition.getAsJsonObject().getAsJsonArray("CLUBS")) {
                if (club.getAsJsonObject().get("IDCLUB").getAsString().equals(idclub)) {
                    return true;
                }
            }
        }
        return false;
    }
}
