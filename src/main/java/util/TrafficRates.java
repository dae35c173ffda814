package util;

/**
 * Received and transmitted traffic, in bytes per second.
 */
public class TrafficRates {
	public final double rxRate;
	public final double txRate;

	public TrafficRates(double rxRate, double txRate) {
		this.rxRate = rxRate;
		this.txRate = txRate;
	}
}
