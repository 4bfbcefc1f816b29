package france.football.json.objects.login;

import com.google.gson.annotations.Expose;

/**
 * Request parameters echoed by the account API.
 */
public class Params {

    @Expose
    private String login;
    @Expose
    private String pass;

    public String getLogin() {
        return login;
    }

    public String getPass() {
        return pass;
    }
}
