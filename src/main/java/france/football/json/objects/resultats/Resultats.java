/*
 * Root Gson model of the results payload: the JSON "items" array is read into a list of
 * ResultatHeader groups, each holding ResultatItem entries.
 */
package france.football.json.objects.resultats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Resultats {

	/**
	 * Starts empty, so a payload without "items" yields an empty list.
	 */
	@Expose
	@SerializedName("items")
	private List<ResultatHeader> resultatHeaders = new ArrayList<ResultatHeader>();

	public List<ResultatHeader> getResultatHeaders() {
		return resultatHeaders;
	}

	public void setResultatHeaders(List<ResultatHeader> resultatHeaders) {
		this.resultatHeaders = resultatHeaders;
	}
}
