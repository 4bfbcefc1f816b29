/*
 * Carries a LoginResponse, told apart from the login and logout events only by type.
 */
package france.football.eventbus.events;

import france.football.json.objects.login.LoginResponse;

public class RegisterSuccessEvent {

    public final LoginResponse newLoginResponse;

    public RegisterSuccessEvent(LoginResponse newLoginResponse) {
        this.newLoginResponse = newLoginResponse;
    }
}
