/*
 * Holds the alert object found under the push payload's aps key.
 */
package france.football.json.objects.notification;

import com.google.gson.annotations.Expose;

public class Aps {

    @Expose
    private Alert alert;

    public Alert getAlert() {
        return alert;
    }
}
