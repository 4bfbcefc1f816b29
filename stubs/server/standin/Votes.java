// Part of the API stand-in: the debates' votes (stubs/data/votes.json, the count of each answer by debate id). It counts
// each vote asked of /json/debat/v1/vote.json, answers the path of the debate's page, and puts the number of votes in
// the debate rows of every feed document served (home, Blog, Mercato, Ballon d'Or, competition news tabs).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Votes {

    private static final String FEEDS = "/json/";

    private final ApiServer server;
    private final Map<String, int[]> counts = new HashMap<>();

    Votes(ApiServer server) throws IOException {
        this.server = server;
        for (Map.Entry<String, JsonElement> debate : server.document("/votes.json").getAsJsonObject().entrySet()) {
            counts.put(debate.getKey(), new int[] {debate.getValue().getAsJsonArray().get(0).getAsInt(),
                    debate.getValue().getAsJsonArray().get(1).getAsInt()});
        }
        server.route("/json/debat/v1/vote.json", request -> vote(request.param("debat"), request.param("reponse")));
    }

    /** Counts answer "1" or "2" for the debate and answers {"url": path of its page}. */
    public JsonObject vote(String debateId, String answer) throws IOException {
        JsonObject debate = debate(debateId);
        if (debate == null) {
            throw new ApiServer.HttpError(404, ApiServer.error(404, "Débat inconnu : " + debateId));
        }
        if (!"1".equals(answer) && !"2".equals(answer)) {
            throw new ApiServer.HttpError(400, ApiServer.error(400, "Réponse invalide : " + answer));
        }
        synchronized (counts) {
            counts.computeIfAbsent(debateId, id -> new int[2])[Integer.parseInt(answer) - 1]++;
        }
        JsonObject vote = new JsonObject();
        vote.addProperty("url", new URL(debate.get("fullUrl").getAsString()).getPath());
        return vote;
    }

    /** The number of votes the debate has had, both answers together. */
    public int count(String debateId) {
        synchronized (counts) {
            int[] count = counts.getOrDefault(debateId, new int[2]);
            return count[0] + count[1];
        }
    }

    /** The document as served, a feed's debate rows with their number of votes (ApiServer serves every document through it). */
    JsonElement withCounts(JsonElement feed) {
        if (feed == null || !feed.isJsonObject() || !feed.getAsJsonObject().has("items")) {
            return feed;
        }
        for (JsonElement item : feed.getAsJsonObject().getAsJsonArray("items")) {
            JsonObject params = debateParams(item);
            if (params != null) {
                params.addProperty("nbVote", String.valueOf(count(params.get("id").getAsString())));
            }
        }
        return feed;
    }

    /** The debate row with that id in one of the feeds. */
    private JsonObject debate(String debateId) throws IOException {
        Path feeds = new File(ApiServer.DATA, FEEDS).toPath();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(feeds)) {
            files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path file : files) {
            JsonElement feed = server.document(FEEDS + feeds.relativize(file).toString().replace(File.separatorChar, '/'));
            if (feed != null && feed.isJsonObject() && feed.getAsJsonObject().has("items")) {
                for (JsonElement item : feed.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject params = debateParams(item);
                    if (params != null && params.get("id").getAsString().equals(debateId)) {
                        return item.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject debateParams(JsonElement item) {
        JsonObject row = item.getAsJsonObject();
        return row.has("type") && "debat".equalsIgnoreCase(row.get("type").getAsString()) ? row.getAsJsonObject("params") : null;
    }
}
