/*
 * Holds one entry of Equipe's tab_tireurs list as three strings read by Gson. It also implements
 * Parcelable so that an instance can be written to a Parcel and rebuilt. CREATOR is what Android
 * calls to rebuild it, through the Parcel constructor.
 */
package france.football.json.objects.match;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tireur implements Parcelable {
    @Expose
    @SerializedName("id_joueur")
    private String idJoueur;
    @Expose
    private String reussi;
    @Expose
    private String tireur;

    /**
     * @return The idJoueur
     */
    public String getIdJoueur() {
        return idJoueur;
    }

    /**
     * @param idJoueur The id_joueur
     */
    public void setIdJoueur(String idJoueur) {
        this.idJoueur = idJoueur;
    }

    /**
     * @return The reussi
     */
    public String getReussi() {
        return reussi;
    }

    /**
     * @param reussi The reussi
     */
    public void setReussi(String reussi) {
        this.reussi = reussi;
    }

    /**
     * @return The tireur
     */
    public String getTireur() {
        return tireur;
    }

    /**
     * @param tireur The tireur
     */
    public void setTireur(String tireur) {
        this.tireur = tireur;
    }

    @Override
    public int describeContents() {
        // Returning 0 signals that no file descriptors are among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order idJoueur, reussi, tireur, and the constructor reads them
        // in that same order, so reordering one side without the other mixes up the values.
        dest.writeString(this.idJoueur);
        dest.writeString(this.reussi);
        dest.writeString(this.tireur);
    }

    public Tireur(Parcel in) {
        this.idJoueur = in.readString();
        this.reussi = in.readString();
        this.tireur = in.readString();
    }

    public static final Parcelable.Creator<Tireur> CREATOR = new Parcelable.Creator<Tireur>() {
        @Override
        public Tireur createFromParcel(Parcel parcel) {
            return new Tireur(parcel);
        }

        @Override
        public Tireur[] newArray(int i) {
            // Only allocates an array of i null slots, as Parcelable.Creator requires.
            return new Tireur[i];
        }
    };
}
