package france.football.json.objects.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Taggage {
    @Expose
    @SerializedName("_nomCompetFF")
    private String NomCompetFF;
    /**
     * _pel, _xtn2EFR and _xtn2FF are ints and read as 0 when missing; the other fields stay null.
     */
    @Expose
    @SerializedName("_pel")
    private int Pel;
    @Expose
    @SerializedName("_rubriqueEFR")
    private String RubriqueEFR;
    @Expose
    @SerializedName("_rubriqueFF")
    private String RubriqueFF;
    @Expose
    @SerializedName("_xtn2EFR")
    private int Xtn2EFR;
    @Expose
    @SerializedName("_xtn2FF")
    private int Xtn2FF;
    @Expose
    @SerializedName("_xtpageEFR")
    private String XtpageEFR;
    @Expose
    @SerializedName("_xtpageFF")
    private String XtpageFF;

    /**
     * @return The NomCompetFF
     */
    public String getNomCompetFF() {
        return NomCompetFF;
    }

    /**
     * @param NomCompetFF The _nomCompetFF
     */
    public void setNomCompetFF(String NomCompetFF) {
        // The setter parameters shadow the fields of the same name, so the this. prefix is
        // required.
        this.NomCompetFF = NomCompetFF;
    }

    /**
     * @return The RubriqueFF
     */
    public String getRubriqueFF() {
        return RubriqueFF;
    }

    /**
     * @param RubriqueFF The _rubriqueFF
     */
    public void setRubriqueFF(String RubriqueFF) {
        this.RubriqueFF = RubriqueFF;
    }

    /**
     * @return The XtpageFF
     */
    public String getXtpageFF() {
        return XtpageFF;
    }

    /**
     * @param XtpageFF The _xtpageFF
     */
    public void setXtpageFF(String XtpageFF) {
        this.XtpageFF = XtpageFF;
    }

    /**
     * @return The Xtn2FF
     */
    public int getXtn2FF() {
        return Xtn2FF;
    }

    /**
     * @param Xtn2FF The _xtn2FF
     */
    public void setXtn2FF(int Xtn2FF) {
        this.Xtn2FF = Xtn2FF;
    }

    /**
     * @return The XtpageEFR
     */
    public String getXtpageEFR() {
        return XtpageEFR;
    }

    /**
     * @param XtpageEFR The _xtpageEFR
     */
    public void setXtpageEFR(String XtpageEFR) {
        this.XtpageEFR = XtpageEFR;
    }

    /**
     * @return The Xtn2EFR
     */
    public int getXtn2EFR() {
        return Xtn2EFR;
    }

    /**
     * @param Xtn2EFR The _xtn2EFR
     */
    public void setXtn2EFR(int Xtn2EFR) {
        this.Xtn2EFR = Xtn2EFR;
    }

    /**
     * @return The Pel
     */
    public int getPel() {
        return Pel;
    }

    /**
     * @param Pel The _pel
     */
    public void setPel(int Pel) {
        this.Pel = Pel;
    }

    /**
     * @return The RubriqueEFR
     */
    public String getRubriqueEFR() {
        return RubriqueEFR;
    }

    /**
     * @param RubriqueEFR The _rubriqueEFR
     */
    public void setRubriqueEFR(String RubriqueEFR) {
        this.RubriqueEFR = RubriqueEFR;
    }

}
