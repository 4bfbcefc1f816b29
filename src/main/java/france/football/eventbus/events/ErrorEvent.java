/*
 * Carries the RetrofitError of a failed request.
 */
package france.football.eventbus.events;

import retrofit.RetrofitError;

public class ErrorEvent {

    public final RetrofitError error;

    public ErrorEvent(RetrofitError error) {
        this.error = error;
    }
}
