/*
 * Gson model of one results entry that holds its own tabs and child entries, so entries nest to
 * any depth through the items list. It implements ResultatsItemInterface from the adapter package
 * and reports itself as not a header.
 */
package france.football.json.objects.resultats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import france.football.adapter.resultats.item.ResultatsItemInterface;

import java.util.ArrayList;
import java.util.List;

public class ResultatItem implements ResultatsItemInterface {

	@Expose
	private String lib;

	@Expose
	private String url;

	/**
	 * The JSON key is code_pays; the other fields use their Java names as keys.
	 */
	@Expose
	@SerializedName("code_pays")
	private String codePays;

	@Expose
	private boolean webview;

	@Expose
	private List<Onglet> onglets = new ArrayList<Onglet>();

	/**
	 * Each child is another ResultatItem with its own onglets and items, so the JSON tree maps
	 * directly onto this list.
	 */
	@Expose
	private List<ResultatItem> items = new ArrayList<ResultatItem>();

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

	public String getCodePays() {
		return codePays;
	}

	public void setCodePays(String codePays) {
		this.codePays = codePays;
	}

	public boolean isWebview() {
		return webview;
	}

	public void setWebview(boolean webview) {
		this.webview = webview;
	}

	public List<Onglet> getOnglets() {
		return onglets;
	}

	public void setOnglets(List<Onglet> onglets) {
		this.onglets = onglets;
	}

	public List<ResultatItem> getItems() {
		return items;
	}

	public void setItems(List<ResultatItem> items) {
		this.items = items;
	}

	/**
	 * Always false, so code that checks isHeader never treats this type as a header row.
	 */
	@Override
	public boolean isHeader() {
		return false;
	}

}
