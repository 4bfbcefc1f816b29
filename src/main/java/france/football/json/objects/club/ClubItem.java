/*
 * Gson-mapped club entry holding its id and page url, each null when the JSON omits it.
 */
package france.football.json.objects.club;

import com.google.gson.annotations.Expose;

public class ClubItem {

    /**
     * Logo slug, also the club id.
     */
    @Expose
    private String id;
    @Expose
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
