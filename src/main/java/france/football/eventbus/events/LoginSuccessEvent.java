/*
 * Carries the LoginResponse passed at construction in a final field.
 */
package france.football.eventbus.events;

import france.football.json.objects.login.LoginResponse;

public class LoginSuccessEvent {

    public final LoginResponse newLoginResponse;

    public LoginSuccessEvent(LoginResponse newLoginResponse) {
        this.newLoginResponse = newLoginResponse;
    }
}
