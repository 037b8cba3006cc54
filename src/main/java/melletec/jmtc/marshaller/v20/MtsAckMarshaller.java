/*
 * Converts an acknowledgement to and from a protocol 2.0 XML message. The layout is the same
 * mtsAck block with state code and description, but the root carries version 2.0, and the class
 * extends the BaseCommandMarshaller of the v20 package.
 */
package melletec.jmtc.marshaller.v20;

import java.io.StringReader;

import melletec.jmtc.IMtsFormat;
import melletec.jmtc.command.CommandTypes;
import melletec.jmtc.command.ICommand;
import melletec.jmtc.command.MtsAck;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 功能: 应答处理类
 */
public class MtsAckMarshaller extends BaseCommandMarshaller {
	@Override
	public byte getCommandType() {
		return CommandTypes.MTS_ACK;
	}

	@Override
	public ICommand createCommand() {
		return new MtsAck();
	}

	@Override
	public String marshal(IMtsFormat format, ICommand command) {
		MtsAck mtsAck = (MtsAck) command;

		StringBuilder sbMessage = new StringBuilder();
		// A 2.0 acknowledgement is written back with a 2.0 root, which the format test checks
		// after it reads a 2.0 message.
		sbMessage.append("<mts version=\"2.0\">");
		sbMessage.append("<mtsAck>");

		appendXmlNode(sbMessage, "stateCode", mtsAck.getStateCode());
		appendXmlNode(sbMessage, "stateDesc", mtsAck.getStateDesc());

		sbMessage.append("</mtsAck>");
		sbMessage.append("</mts>");

		return sbMessage.toString();
	}

	@Override
	public void unmarshal(IMtsFormat format, ICommand command, String commandText) throws Exception {
		MtsAck mtsAck = (MtsAck) command;

		SAXReader reader = new SAXReader();
		// 禁止 DOCTYPE 声明，防止外部实体注入
		reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document doc = reader.read(new StringReader(commandText));
		if (doc != null) {
			Element element = doc.getRootElement().element("mtsAck");

			mtsAck.setStateCode(parseInt(element.elementTextTrim("stateCode")));
			// The description is not trimmed, unlike the state code, which is trimmed before
			// parseInt.
			mtsAck.setStateDesc(element.elementText("stateDesc"));
		}
	}
}
