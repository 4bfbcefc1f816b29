package france.football.json.objects.competition;

import com.google.gson.annotations.Expose;

/**
 * One standings type (label and the page showing it).
 */
public class ClassementItem {

    @Expose
    private String lib;
    @Expose
    private String url;

    public String getLib() {
        return lib;
    }

    public String getUrl() {
        return url;
    }
}
