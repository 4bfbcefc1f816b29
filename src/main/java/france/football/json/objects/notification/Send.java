/*
 * Gson model with to and when typed as Object, so Gson stores whatever JSON shape arrives there:
 * maps, lists, strings, doubles or booleans.
 */
package france.football.json.objects.notification;

import com.google.gson.annotations.Expose;

public class Send {

	@Expose
	private Object to;

	@Expose
	private Object when;

	public Object getTo() {
		return to;
	}

	public void setTo(Object to) {
		this.to = to;
	}

	public Object getWhen() {
		return when;
	}

	public void setWhen(Object when) {
		this.when = when;
	}
}
