/*
 * Gson model for the three alert strings of the metered configuration; the JSON key "default" is a
 * Java keyword, so it is mapped onto _default and exposed through getDefault and setDefault.
 */
package france.football.json.objects.metered;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Alerts {

	@Expose
	@SerializedName("default")
	private String _default;

	@Expose
	private String last;

	@Expose
	private String bonus;

	public String getDefault() {
		return _default;
	}

	public void setDefault(String _default) {
		this._default = _default;
	}

	public String getLast() {
		return last;
	}

	public void setLast(String last) {
		this.last = last;
	}

	public String getBonus() {
		return bonus;
	}

	public void setBonus(String bonus) {
		this.bonus = bonus;
	}
}
