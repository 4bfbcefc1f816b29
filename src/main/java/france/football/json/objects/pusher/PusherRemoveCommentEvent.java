/*
 * Gson model holding only the int OR, which stays 0 if the JSON lacks that key.
 */
package france.football.json.objects.pusher;

import com.google.gson.annotations.Expose;

public class PusherRemoveCommentEvent {

	@Expose
	private int OR;

	public int getOR() {
		return OR;
	}

	public void setOR(int OR) {
		this.OR = OR;
	}
}
