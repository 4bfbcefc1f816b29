/*
 * Carries a LoginResponse too, told apart from LoginSuccessEvent only by type.
 */
package france.football.eventbus.events;

import france.football.json.objects.login.LoginResponse;

public class LogoutSuccessEvent {

    public final LoginResponse newLoginResponse;

    public LogoutSuccessEvent(LoginResponse newLoginResponse) {
        this.newLoginResponse = newLoginResponse;
    }
}
