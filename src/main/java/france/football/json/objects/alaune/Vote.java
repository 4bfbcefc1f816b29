package france.football.json.objects.alaune;

import com.google.gson.annotations.Expose;

/**
 * Answer to a debate vote. url is a path appended to the site host.
 */
public class Vote {

    @Expose
    private String url;

    public String getUrl() {
        return url;
    }
}
