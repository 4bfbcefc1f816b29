/*
 * Gson model for a menu section: a label and the JSON "items" array, read as FirstLevelItem
 * entries, each of which holds its own tabs and second-level items.
 */
package france.football.json.objects.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MenuSection {

	@Expose
	private String lib;

	/**
	 * Starts as an empty list, so a section without an "items" key yields no entries instead of
	 * null.
	 */
	@Expose
	@SerializedName("items")
	private List<FirstLevelItem> firstLevelItems = new ArrayList<FirstLevelItem>();

	public String getLib() {
		return lib;
	}

	public void setLib(String lib) {
		this.lib = lib;
	}

	public List<FirstLevelItem> getFirstLevelItems() {
		return firstLevelItems;
	}

	public void setFirstLevelItems(List<FirstLevelItem> firstLevelItems) {
		this.firstLevelItems = firstLevelItems;
	}
}
