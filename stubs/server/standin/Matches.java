// Part of the API stand-in: the second data endpoint. A match document is the file at its path
// (iPhoneDatas/EFR/directs/<last 2 of id>/<id>.json), read once and then held (tests may change it), dated from the
// live held for that id (its day and kick-off hour); a level's results are built from the lives held for that level.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Matches {

    private static final String DIRECTS = "/iPhoneDatas/EFR/directs/";
    private static final String RESULTATS = "/iPhoneDatas/EFR/resultats/";

    private final ApiServer server;
    private final Lives lives;
    private final Map<String, JsonObject> held = new HashMap<>();

    Matches(ApiServer server, Lives lives) {
        this.server = server;
        this.lives = lives;
        server.route(DIRECTS, request -> {
            String[] parts = request.path.substring(DIRECTS.length()).replace(".json", "").split("/");
            return parts.length == 2 && parts[1].endsWith(parts[0]) ? match(parts[1]) : null;
        });
        server.route(RESULTATS, request -> results(request.path.substring(RESULTATS.length()).replace(".json", "")));
    }

    /** The document of match id, as held, its date set from the live of that id; null when there is none. */
    public synchronized JsonObject match(String id) throws IOException {
        if (!held.containsKey(id)) {
            JsonElement document = server.document(DIRECTS + id.substring(Math.max(id.length() - 2, 0)) + "/" + id + ".json");
            if (document == null) {
                return null;
            }
            held.put(id, document.getAsJsonObject());
        }
        JsonObject infos = held.get(id).getAsJsonObject("infos_match");
        JsonObject direct = live(id);
        if (direct != null) {
            infos.addProperty("date", String.valueOf(kickOff(direct).getTimeInMillis()));
        }
        return held.get(id);
    }

    /** The results of a level (id_niveau): one row per live held for it, in the second endpoint's shape. */
    public JsonArray results(String niveauId) {
        JsonArray rows = null;
        for (JsonElement competition : lives.held()) {
            for (JsonElement niveau : competition.getAsJsonObject().getAsJsonArray("niveaux")) {
                if (niveauId.equals(niveau.getAsJsonObject().get("id_niveau").getAsString())) {
                    rows = rows == null ? new JsonArray() : rows;
                    for (JsonElement direct : niveau.getAsJsonObject().getAsJsonArray("directs")) {
                        rows.add(row(niveauId, direct.getAsJsonObject()));
                    }
                }
            }
        }
        if (rows == null) {
            throw new ApiServer.HttpError(404, ApiServer.error(404, "Niveau inconnu : " + niveauId));
        }
        return rows;
    }

    private static JsonObject row(String niveauId, JsonObject direct) {
        JsonObject status = direct.getAsJsonObject("status");
        JsonObject dom = direct.getAsJsonObject("specifics").getAsJsonObject("dom");
        JsonObject ext = direct.getAsJsonObject("specifics").getAsJsonObject("ext");
        String statut = status.get("status_direct").getAsString();
        JsonObject row = new JsonObject();
        row.addProperty("IDMATCH", direct.get("id_direct").getAsString());
        row.addProperty("IDNIVEAU", niveauId);
        row.addProperty("IDCLUB1", dom.get("id").getAsString());
        row.addProperty("IDCLUB2", ext.get("id").getAsString());
        row.addProperty("EQ1", dom.get("lib_club").getAsString());
        row.addProperty("EQ2", ext.get("lib_club").getAsString());
        row.addProperty("SCORE_RECEVEUR", dom.get("score").getAsString());
        row.addProperty("SCORE_VISITEUR", ext.get("score").getAsString());
        row.addProperty("IDSTATUT", statut.equals("termine") ? "T" : statut.equals("avenir") ? "V" : "E");
        row.addProperty("LIBSTATUT_MATCH", statut.equals("avenir") ? "À venir" : status.get("raison").getAsString());
        row.addProperty("MIN_EN_COURS", status.get("min_en_cours").getAsString());
        row.addProperty("HEURE", status.get("heure_debut").getAsString());
        row.addProperty("DATE_DU_MATCH", new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(kickOff(direct).getTime()));
        row.addProperty("COMMENT", direct.get("commente").getAsBoolean() ? "1" : "0");
        return row;
    }

    private JsonObject live(String id) {
        for (JsonElement competition : lives.held()) {
            for (JsonElement niveau : competition.getAsJsonObject().getAsJsonArray("niveaux")) {
                for (JsonElement direct : niveau.getAsJsonObject().getAsJsonArray("directs")) {
                    if (id.equals(direct.getAsJsonObject().get("id_direct").getAsString())) {
                        return direct.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** The day of the live ("jour", days from today) at its kick-off hour ("21h00"). */
    private static Calendar kickOff(JsonObject direct) {
        String[] hour = direct.getAsJsonObject("status").get("heure_debut").getAsString().split("h");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Lives.dayOf(direct.get("jour").getAsInt()));
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(hour[1]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
