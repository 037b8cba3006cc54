/*
 * Converts a manager-URL notification between a MtsManagerInfo object and a version 2.0 mts XML
 * message holding one managerURL inside mtsManagerInfo. marshal writes the URL through
 * XmlUtil.escapeXml between fixed tags. unmarshal parses the text with dom4j and fills the command
 * it is given, so the target comes from createCommand first.
 */
package melletec.jmtc.marshaller.v20;

import java.io.StringReader;

import melletec.jmtc.IMtsFormat;
import melletec.jmtc.command.CommandTypes;
import melletec.jmtc.command.ICommand;
import melletec.jmtc.command.MtsManagerInfo;
import melletec.util.XmlUtil;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 功能: 通知管理机URL处理类
 */
public class MtsManagerInfoMarshaller extends BaseCommandMarshaller {
	@Override
	public byte getCommandType() {
		return CommandTypes.MTS_MANAGER_INFO;
	}

	@Override
	public ICommand createCommand() {
		return new MtsManagerInfo();
	}

	@Override
	public String marshal(IMtsFormat format, ICommand command) {
		MtsManagerInfo mtsManagerInfo = (MtsManagerInfo) command;
		StringBuilder sbMessage = new StringBuilder();
		sbMessage.append("<mts version=\"2.0\">");
		sbMessage.append("<mtsManagerInfo>");

		sbMessage.append("<managerURL>");
		sbMessage.append(XmlUtil.escapeXml(mtsManagerInfo.getManagerUrl()));
		sbMessage.append("</managerURL>");

		sbMessage.append("</mtsManagerInfo>");
		sbMessage.append("</mts>");

		return sbMessage.toString();
	}

	@Override
	public void unmarshal(IMtsFormat format, ICommand command, String commandText) throws Exception {
		MtsManagerInfo mtsManagerInfo = (MtsManagerInfo) command;

		SAXReader reader = new SAXReader();
		// 禁止 DOCTYPE 声明，防止外部实体注入
		reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document doc = reader.read(new StringReader(commandText));
		if (doc != null) {
			// The child is found by name under whatever root the text has; the root's own tag and
			// version attribute are not checked.
			Element element = doc.getRootElement().element("mtsManagerInfo");

			// Trimmed text; a missing managerURL child sets the URL to null.
			mtsManagerInfo.setManagerUrl(element.elementTextTrim("managerURL"));
		}
	}
}
