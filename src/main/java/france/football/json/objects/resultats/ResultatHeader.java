/*
 * Gson model of a results group: a label plus the JSON "items" array of ResultatItem entries,
 * starting empty so a missing key gives no items rather than null.
 */
package france.football.json.objects.resultats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResultatHeader {

	@Expose
	private String lib;

	@Expose
	@SerializedName("items")
	private List<ResultatItem> items = new ArrayList<ResultatItem>();

	public String getLib() {
		return lib;
	}

	public void setLib(String lib) {
		this.lib = lib;
	}

	public List<ResultatItem> getItems() {
		return items;
	}

	public void setItems(List<ResultatItem> items) {
		this.items = items;
	}
}
