package util;

/**
 * A count of packets and bytes, written as "packets,bytes".
 */
public class DataCount {
	public final long packets;
	public final long bytes;

	public DataCount(long packets, long bytes) {
		this.packets = packets;
		this.bytes = bytes;
	}

	public static DataCount parse(String text) {
		String[] parts = text.split(",");
		return new DataCount(Long.parseLong(parts[0]), Long.parseLong(parts[1]));
	}

	@Override
	public String toString() {
		return packets + "," + bytes;
	}
}
