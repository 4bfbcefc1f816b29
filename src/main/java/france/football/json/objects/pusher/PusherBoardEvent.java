package france.football.json.objects.pusher;

import com.google.gson.annotations.Expose;

/**
 * Pusher "board" payload: {"scoreDom":2,"scoreExt":1}. Strings so that numbers and text both parse.
 */
public class PusherBoardEvent {

    @Expose
    private String scoreDom;

    @Expose
    private String scoreExt;

    public String getScoreDom() {
        return scoreDom;
    }

    public String getScoreExt() {
        return scoreExt;
    }
}
