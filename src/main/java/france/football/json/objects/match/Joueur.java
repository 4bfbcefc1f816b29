package france.football.json.objects.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A starting player.
 */
public class Joueur {

    @Expose
    @SerializedName("id_joueur")
    private String idJoueur;
    @Expose
    private String nom;
    @Expose
    private int numero;
    /**
     * Yellow (cj) and red (cr) card counts.
     */
    @Expose
    private int cj;
    @Expose
    private int cr;
    /**
     * Position on the pitch in percent (0 when unknown).
     */
    @Expose
    private float x;
    @Expose
    private float y;
    /**
     * Null unless the player was substituted.
     */
    @Expose
    private Remplacement remplacement;

    public String getIdJoueur() {
        return idJoueur;
    }

    public String getNom() {
        return nom;
    }

    public int getNumero() {
        return numero;
    }

    public int getCj() {
        return cj;
    }

    public int getCr() {
        return cr;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Remplacement getRemplacement() {
        return remplacement;
    }
}
