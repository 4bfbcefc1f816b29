/*
 * Gson reads "id_joueur" into idJoueur and "nom" by its field name, and both stay null when
 * missing.
 */
package france.football.json.objects.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A substitute on the bench.
 */
public class Banc {

    @Expose
    @SerializedName("id_joueur")
    private String idJoueur;
    @Expose
    private String nom;

    public String getIdJoueur() {
        return idJoueur;
    }

    public String getNom() {
        return nom;
    }
}
