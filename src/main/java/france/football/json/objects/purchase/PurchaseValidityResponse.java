package france.football.json.objects.purchase;

import com.google.gson.annotations.Expose;

/**
 * Server check of an in-app purchase.
 */
public class PurchaseValidityResponse {

    @Expose
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
