/*
 * Replacement for the maker's melletec.message.util (not served by any registry):
 * only the members that jmtc calls, over the JDK's ByteArrayOutputStream.
 */
package melletec.message.util;

import java.io.ByteArrayOutputStream;

public class DataByteArrayOutputStream extends ByteArrayOutputStream {
	/** Starts writing again from the beginning of the buffer. */
	public void restart() {
		reset();
	}

	/** The bytes written since the last restart, without copying them. */
	public ByteSequence toByteSequence() {
		return new ByteSequence(buf, 0, count);
	}
}
