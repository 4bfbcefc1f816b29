/*
 * Gson model of an event payload with fields under short uppercase names: three ints (OR, MI, MA),
 * one boolean (TF) and ten strings. No field uses @SerializedName, so each JSON key must equal the
 * field name exactly, case included.
 */
package france.football.json.objects.pusher;

import com.google.gson.annotations.Expose;

public class PusherCommentEvent {

	/**
	 * OR is an int, so a missing key leaves 0, while a non-numeric string makes Gson fail the
	 * whole parse.
	 */
	@Expose
	private int OR;

	@Expose
	private String TE;

	@Expose
	private String TY;

	@Expose
	private int MI;

	@Expose
	private int MA;

	@Expose
	private String ME;

	/**
	 * TF stays false when its key is absent.
	 */
	@Expose
	private boolean TF;

	@Expose
	private String CI;

	@Expose
	private String JI;

	@Expose
	private String JP;

	@Expose
	private String JN;

	@Expose
	private String TW;

	/**
	 * SC1 and SC2 are Strings, so if the JSON sends numbers Gson stores their text, for example 2
	 * becomes "2".
	 */
	@Expose
	private String SC1;

	@Expose
	private String SC2;


	public int getOR() {
		return OR;
	}

	public void setOR(int OR) {
		this.OR = OR;
	}

	public String getTE() {
		return TE;
	}

	public void setTE(String TE) {
		this.TE = TE;
	}

	public String getTY() {
		return TY;
	}

	public void setTY(String TY) {
		this.TY = TY;
	}

	public int getMI() {
		return MI;
	}

	public void setMI(int MI) {
		this.MI = MI;
	}

	public int getMA() {
		return MA;
	}

	public void setMA(int MA) {
		this.MA = MA;
	}

	public String getME() {
		return ME;
	}

	public void setME(String ME) {
		this.ME = ME;
	}

	public boolean isTF() {
		return TF;
	}

	public void setTF(boolean TF) {
		this.TF = TF;
	}

	public String getCI() {
		return CI;
	}

	public void setCI(String CI) {
		this.CI = CI;
	}

	public String getJI() {
		return JI;
	}

	public void setJI(String JI) {
		this.JI = JI;
	}

	public String getJP() {
		return JP;
	}

	public void setJP(String JP) {
		this.JP = JP;
	}

	public String getJN() {
		return JN;
	}

	public void setJN(String JN) {
		this.JN = JN;
	}

	public String getTW() {
		return TW;
	}

	public void setTW(String TW) {
		this.TW = TW;
	}

	public String getSC1() {
		return SC1;
	}

	public void setSC1(String SC1) {
		this.SC1 = SC1;
	}

	public String getSC2() {
		return SC2;
	}

	public void setSC2(String SC2) {
		this.SC2 = SC2;
	}


}
