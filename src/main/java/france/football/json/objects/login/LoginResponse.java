package france.football.json.objects.login;

import com.google.gson.annotations.Expose;

/**
 * Answer of the account API (login, logout, account creation). code 200 means success.
 */
public class LoginResponse {

    @Expose
    private int code;
    @Expose
    private String message;
    /**
     * Echo of the request (login, pass), kept as the user's credentials.
     */
    @Expose
    private Params params;
    /**
     * Null unless the login succeeded.
     */
    @Expose
    private Datas datas;
    @Expose
    private Mpp mpp;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Params getParams() {
        return params;
    }

    public Datas getDatas() {
        return datas;
    }

    public Mpp getMpp() {
        return mpp;
    }
}
