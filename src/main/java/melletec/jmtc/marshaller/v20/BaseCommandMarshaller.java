/*
 * Base for 2.0 marshallers; the constructor only replaces the inherited 2.1 version with 2.0.
 */
package melletec.jmtc.marshaller.v20;

/**
 * 2.0协议编解组器基类
 */
public abstract class BaseCommandMarshaller extends melletec.jmtc.marshaller.BaseCommandMarshaller {
	public BaseCommandMarshaller() {
		setProtocolVersion("2.0");
	}
}
