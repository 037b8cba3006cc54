/*
 * Shared base for protocol marshallers: holds a version string starting at 2.1 and offers helpers
 * that write escaped XML elements into a StringBuilder and read numbers leniently.
 */
package melletec.jmtc.marshaller;

import melletec.util.StringUtil;
import melletec.util.XmlUtil;

/**
 * 2.1协议编解组器基类
 * 
 */
public abstract class BaseCommandMarshaller implements IMtsCommandMarshaller {
	private String protocolVersion = "2.1";

	@Override
	public String getProtocolVersion() {
		return protocolVersion;
	}

	@Override
	public void setProtocolVersion(String protocolVersion) {
		this.protocolVersion = protocolVersion;
	}

	/**
	 * 输出节点 &lt;name&gt;value&lt;/name&gt;，值经过转义
	 */
	protected void appendXmlNode(StringBuilder sbMessage, String name, String value) {
		// Only the value passes through escapeXml; the name is written as given, so it must
		// already be a valid element name.
		sbMessage.append('<').append(name).append('>');
		sbMessage.append(XmlUtil.escapeXml(value));
		sbMessage.append("</").append(name).append('>');
	}

	/**
	 * An int such as 7 becomes the text 7 and then takes the same escaped path.
	 */
	protected void appendXmlNode(StringBuilder sbMessage, String name, int value) {
		appendXmlNode(sbMessage, name, String.valueOf(value));
	}

	/**
	 * 节点不存在或为空时返回0
	 */
	protected int parseInt(String value) {
		// Null or "" gives 0 and "42" gives 42, while non-numeric text still throws
		// NumberFormatException.
		return StringUtil.isNullOrEmpty(value) ? 0 : Integer.parseInt(value);
	}

	protected long parseLong(String value) {
		return StringUtil.isNullOrEmpty(value) ? 0 : Long.parseLong(value);
	}
}
