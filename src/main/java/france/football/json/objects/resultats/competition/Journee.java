/*
 * One matchday from the competition feed, read by Gson: its number label, a second label shown
 * under it, and the url of its page.
 */
package france.football.json.objects.resultats.competition;

import com.google.gson.annotations.Expose;

public class Journee {

    /**
     * Matchday number, shown above sublib.
     */
    @Expose
    private String lib;
    @Expose
    private String sublib;
    @Expose
    private String url;

    public String getLib() {
        return lib;
    }

    public String getSublib() {
        return sublib;
    }

    public String getUrl() {
        return url;
    }
}
