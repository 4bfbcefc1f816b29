/*
 * Gson model of the metered configuration: lists of metered pages and excluded referers, four int
 * settings and a nested Alerts object. No field uses @SerializedName, so each JSON key must match
 * its Java field name exactly, such as meteredPages or timestampInterval.
 */
package france.football.json.objects.metered;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class MeteredConf {

	/**
	 * Both lists start empty, so a missing key gives an empty list rather than null.
	 */
	@Expose
	private List<String> meteredPages = new ArrayList<String>();

	@Expose
	private List<String> excludedReferers = new ArrayList<String>();

	/**
	 * These int fields stay 0 when their key is absent from the JSON.
	 */
	@Expose
	private int timestampInterval;

	@Expose
	private int alertCountdown;

	@Expose
	private int maxReadable;

	@Expose
	private int accountBonus;

	/**
	 * Unlike the lists, alerts has no initializer, so it is null when the JSON has no alerts
	 * object.
	 */
	@Expose
	private Alerts alerts;

	public List<String> getMeteredPages() {
		return meteredPages;
	}

	public void setMeteredPages(List<String> meteredPages) {
		this.meteredPages = meteredPages;
	}

	public List<String> getExcludedReferers() {
		return excludedReferers;
	}

	public void setExcludedReferers(List<String> excludedReferers) {
		this.excludedReferers = excludedReferers;
	}

	public int getTimestampInterval() {
		return timestampInterval;
	}

	public void setTimestampInterval(int timestampInterval) {
		this.timestampInterval = timestampInterval;
	}

	public int getAlertCountdown() {
		return alertCountdown;
	}

	public void setAlertCountdown(int alertCountdown) {
		this.alertCountdown = alertCountdown;
	}

	public int getMaxReadable() {
		return maxReadable;
	}

	public void setMaxReadable(int maxReadable) {
		this.maxReadable = maxReadable;
	}

	public int getAccountBonus() {
		return accountBonus;
	}

	public void setAccountBonus(int accountBonus) {
		this.accountBonus = accountBonus;
	}

	public Alerts getAlerts() {
		return alerts;
	}

	public void setAlerts(Alerts alerts) {
		this.alerts = alerts;
	}
}
