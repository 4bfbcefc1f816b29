package france.football.json.objects.match;

import com.google.gson.annotations.Expose;

/**
 * Substitution of a starter. id is the player who came on (a Banc id_joueur).
 */
public class Remplacement {

    @Expose
    private String id;

    public String getId() {
        return id;
    }
}
