/*
 * Gson model for one top-level menu entry: a label plus two child lists, the JSON "onglets" array
 * of Onglet tabs and the "items" array of SecondLevelItems. The @Expose marks only take effect
 * when Gson is set to exclude fields without that annotation.
 */
package france.football.json.objects.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FirstLevelItem {

	@Expose
	private String lib;

	@Expose
	@SerializedName("onglets")
	private List<Onglet> onglets = new ArrayList<Onglet>();

	/**
	 * The JSON key is "items", but it is read into secondLevelItems; both lists start empty, so a
	 * missing key leaves an empty list rather than null.
	 */
	@Expose
	@SerializedName("items")
	private List<SecondLevelItems> secondLevelItems = new ArrayList<SecondLevelItems>();

	public String getLib() {
		return lib;
	}

	public void setLib(String lib) {
		this.lib = lib;
	}

	public List<Onglet> getOnglets() {
		return onglets;
	}

	public void setOnglets(List<Onglet> onglets) {
		this.onglets = onglets;
	}

	public List<SecondLevelItems> getSecondLevelItems() {
		return secondLevelItems;
	}

	public void setSecondLevelItems(List<SecondLevelItems> secondLevelItems) {
		this.secondLevelItems = secondLevelItems;
	}
}
