/*
 * Wraps a ForgottenPasswordEvent response object in a final field, unchanged from the one passed
 * in.
 */
package france.football.eventbus.events;

import france.football.json.objects.ForgottenPasswordEvent;

public class ForgottenPassworChangedEvent {

    public final ForgottenPasswordEvent forgottenPasswordEvent;

    public ForgottenPassworChangedEvent(ForgottenPasswordEvent forgottenPasswordEvent) {
        this.forgottenPasswordEvent = forgottenPasswordEvent;
    }
}
