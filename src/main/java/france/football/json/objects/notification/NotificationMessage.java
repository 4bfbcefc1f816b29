/*
 * Gson fills these three fields from the payload's aps, url and send keys; a key missing from the
 * payload leaves its getter returning null.
 */
package france.football.json.objects.notification;

import com.google.gson.annotations.Expose;

/**
 * Push payload: {"aps":{"alert":{"body":"..."}},"url":"...","send":{...}}.
 */
public class NotificationMessage {

    @Expose
    private Aps aps;
    @Expose
    private String url;
    @Expose
    private Send send;

    public Aps getAps() {
        return aps;
    }

    public String getUrl() {
        return url;
    }

    public Send getSend() {
        return send;
    }
}
