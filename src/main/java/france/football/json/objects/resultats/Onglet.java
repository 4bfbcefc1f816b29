/*
 * Results tab model that Gson fills from JSON and that can be passed between Android components as
 * a Parcelable. writeToParcel and the private Parcel constructor must handle lib, url, ffUrl,
 * xtpage, xtn2 and webview in the same order, or every later field shifts. The public no-argument
 * constructor gives Gson a normal way to instantiate it.
 */
package france.football.json.objects.resultats;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Onglet implements Parcelable {

	@Expose
	private String lib;

	@Expose
	private String url;

	@Expose
	@SerializedName("ff_url")
	private String ffUrl;

	@Expose
	private String xtpage;

	@Expose
	private int xtn2;

	@Expose
	private boolean webview;

	public String getLib() {
		return lib;
	}

	public void setLib(String lib) {
		this.lib = lib;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFfUrl() {
		return ffUrl;
	}

	public void setFfUrl(String ffUrl) {
		this.ffUrl = ffUrl;
	}

	public String getXtpage() {
		return xtpage;
	}

	public void setXtpage(String xtpage) {
		this.xtpage = xtpage;
	}

	public int getXtn2() {
		return xtn2;
	}

	public void setXtn2(int xtn2) {
		this.xtn2 = xtn2;
	}

	public boolean isWebview() {
		return webview;
	}

	public void setWebview(boolean webview) {
		this.webview = webview;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(lib);
		dest.writeString(url);
		dest.writeString(ffUrl);
		dest.writeString(xtpage);
		dest.writeInt(xtn2);
		// The boolean is written as one byte, 1 or 0; the reader treats any non-zero byte as true.
		dest.writeByte((byte) (webview ? 1 : 0));
	}

	public static final Creator<Onglet> CREATOR = new Creator<Onglet>() {
		@Override
		public Onglet createFromParcel(Parcel in) {
			return new Onglet(in);
		}

		@Override
		public Onglet[] newArray(int size) {
			return new Onglet[size];
		}
	};

	/**
	 * Private, so only CREATOR builds an instance from a Parcel, reading values back in the exact
	 * order they were written.
	 */
	private Onglet(Parcel in) {
		lib = in.readString();
		url = in.readString();
		ffUrl = in.readString();
		xtpage = in.readString();
		xtn2 = in.readInt();
		webview = in.readByte() != 0;
	}

	public Onglet() {
	}
}
