/*
 * Menu tab model that Gson fills from JSON and that can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle lib, url, ffUrl and webview in
 * the same order, or the values land in the wrong fields.
 */
package france.football.json.objects.menu;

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
		// The boolean is written as an int, 1 for true and 0 for false.
		dest.writeInt(webview ? 1 : 0);
	}

	/**
	 * Android looks up this static CREATOR to rebuild Onglet objects from a Parcel; newArray only
	 * allocates an array of nulls.
	 */
	public static final Parcelable.Creator<Onglet> CREATOR = new Parcelable.Creator<Onglet>() {
		public Onglet createFromParcel(Parcel in) {
			return new Onglet(in);
		}

		public Onglet[] newArray(int size) {
			return new Onglet[size];
		}
	};

	public Onglet(Parcel parcel) {
		lib = parcel.readString();
		url = parcel.readString();
		ffUrl = parcel.readString();
		// Any value other than 1 reads back as false.
		webview = (parcel.readInt() == 1) ? true : false;
	}
}
