/*
 * Carries the PurchaseValidityResponse passed in, in a final field.
 */
package france.football.eventbus.events;

import france.football.json.objects.purchase.PurchaseValidityResponse;

public class PurchaseValidityEvent {

    public final PurchaseValidityResponse response;

    public PurchaseValidityEvent(PurchaseValidityResponse response) {
        this.response = response;
    }
}
