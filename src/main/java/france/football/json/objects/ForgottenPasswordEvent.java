package france.football.json.objects;

import com.google.gson.annotations.Expose;

/**
 * Answer of the forgotten-password request; only the message is shown.
 */
public class ForgottenPasswordEvent {

    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
