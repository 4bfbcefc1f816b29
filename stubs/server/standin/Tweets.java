// Part of the API stand-in: the Twitter API's statuses/show.json under /twitter (the address the setting
// france.football.twitter.api names), answering by id one of the tweets it holds (stubs/data/tweets.json).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.IOException;

public class Tweets {

    Tweets(ApiServer server) throws IOException {
        JsonArray tweets = server.document("/tweets.json").getAsJsonArray();
        server.route("/twitter/statuses/show.json", request -> {
            for (JsonElement tweet : tweets) {
                if (tweet.getAsJsonObject().get("id_str").getAsString().equals(request.param("id"))) {
                    return tweet;
                }
            }
            throw new ApiServer.HttpError(404, ApiServer.error(144, "No status found with that ID."));
        });
    }
}
