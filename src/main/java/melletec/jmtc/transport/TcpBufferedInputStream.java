/*
 * Buffered network input stream that adds nothing to BufferedInputStream beyond passing the
 * caller's buffer size.
 */
package melletec.jmtc.transport;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * 网络输入的缓冲流
 */
public class TcpBufferedInputStream extends BufferedInputStream {
	public TcpBufferedInputStream(InputStream in, int size) {
		super(in, size);
	}
}
