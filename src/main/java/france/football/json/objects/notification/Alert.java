package france.football.json.objects.notification;

import com.google.gson.annotations.Expose;

public class Alert {

    /**
     * "title\ntext", or a single line.
     */
    @Expose
    private String body;

    public String getBody() {
        return body;
    }
}
