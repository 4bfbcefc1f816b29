// Part of the API stand-in: the live matches it holds over several days (stubs/data/lives.json, each match's day
// given as "jour", days from today), from which it answers a day's lives and counts the matches in progress today.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Lives {

    private final JsonArray competitions;

    Lives(ApiServer server) throws IOException {
        competitions = server.document("/lives.json").getAsJsonArray();
        server.route("/json/directs/v1/", request -> {
            String name = request.path.substring("/json/directs/v1/".length()).replace(".json", "");
            if (name.equals("nombre")) {
                JsonObject number = new JsonObject();
                number.addProperty("nbLives", countInProgress(today()));
                return number;
            }
            return name.matches("\\d{8}") ? ofDay(name) : null;
        });
    }

    /** The competitions held, as lives.json gives them: tests may change their matches. */
    public JsonArray held() {
        return competitions;
    }

    public static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.FRANCE).format(new Date());
    }

    /** {"bloc_directs":{"id_sport":36,"competitions":[…]}} with only the matches of that day, yyyyMMdd. */
    public JsonObject ofDay(String day) {
        JsonArray selected = new JsonArray();
        for (JsonElement competition : competitions) {
            JsonArray niveaux = new JsonArray();
            for (JsonElement niveau : competition.getAsJsonObject().getAsJsonArray("niveaux")) {
                JsonArray directs = directsOfDay(niveau.getAsJsonObject(), day);
                if (directs.size() > 0) {
                    JsonObject copy = copyWithout(niveau.getAsJsonObject(), "directs");
                    copy.add("directs", directs);
                    niveaux.add(copy);
                }
            }
            if (niveaux.size() > 0) {
                JsonObject copy = copyWithout(competition.getAsJsonObject(), "niveaux");
                copy.add("niveaux", niveaux);
                selected.add(copy);
            }
        }
        JsonObject bloc = new JsonObject();
        bloc.addProperty("id_sport", 36);
        bloc.add("competitions", selected);
        JsonObject lives = new JsonObject();
        lives.add("bloc_directs", bloc);
        return lives;
    }

    /** The matches of that day whose status is "encours". */
    public int countInProgress(String day) {
        int count = 0;
        for (JsonElement competition : competitions) {
            for (JsonElement niveau : competition.getAsJsonObject().getAsJsonArray("niveaux")) {
                for (JsonElement direct : directsOfDay(niveau.getAsJsonObject(), day)) {
                    JsonObject status = direct.getAsJsonObject().getAsJsonObject("status");
                    if ("encours".equals(status.get("status_direct").getAsString())) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    private static JsonArray directsOfDay(JsonObject niveau, String day) {
        JsonArray directs = new JsonArray();
        for (JsonElement element : niveau.getAsJsonArray("directs")) {
            JsonObject direct = element.getAsJsonObject();
            Date date = dayOf(direct.get("jour").getAsInt());
            if (new SimpleDateFormat("yyyyMMdd", Locale.FRANCE).format(date).equals(day)) {
                JsonObject copy = copyWithout(direct, "jour");
                copy.getAsJsonObject("status").addProperty("date", new SimpleDateFormat("dd/MM/yy", Locale.FRANCE).format(date));
                directs.add(copy);
            }
        }
        return directs;
    }

    static Date dayOf(int daysFromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return calendar.getTime();
    }

    private static JsonObject copyWithout(JsonObject object, String member) {
        JsonObject copy = new JsonObject();
        for (java.util.Map.Entry<String, JsonElement> entry : object.entrySet()) {
            if (!entry.getKey().equals(member)) {
                copy.add(entry.getKey(), entry.getKey().equals("status")
                        ? copyWithout(entry.getValue().getAsJsonObject(), "") : entry.getValue());
            }
        }
        return copy;
    }
}
