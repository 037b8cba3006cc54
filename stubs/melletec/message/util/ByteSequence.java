/*
 * Replacement for the maker's melletec.message.util (not served by any registry):
 * only the members that jmtc calls.
 */
package melletec.message.util;

/** A run of bytes: length bytes of data from offset on. */
public class ByteSequence {
	private final byte[] data;
	private final int offset;
	private final int length;

	public ByteSequence(byte[] data, int offset, int length) {
		this.data = data;
		this.offset = offset;
		this.length = length;
	}

	public byte[] getData() {
		return data;
	}

	public int getOffset() {
		return offset;
	}

	public int getLength() {
		return length;
	}
}
