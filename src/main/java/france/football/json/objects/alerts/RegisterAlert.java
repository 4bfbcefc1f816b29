package france.football.json.objects.alerts;

import com.google.gson.annotations.Expose;

/**
 * Answer to an alert (un)subscription. code 200 means accepted; query echoes the request.
 */
public class RegisterAlert {

    @Expose
    private int code;
    @Expose
    private Query query;

    public int getCode() {
        return code;
    }

    public Query getQuery() {
        return query;
    }
}
