package france.football.json.objects.alerts;

import com.google.gson.annotations.Expose;

/**
 * The alert request as echoed by the server.
 */
public class Query {

    /**
     * "BUTS" or "INFO".
     */
    @Expose
    private String type;
    /**
     * "0" or "1".
     */
    @Expose
    private String value;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
