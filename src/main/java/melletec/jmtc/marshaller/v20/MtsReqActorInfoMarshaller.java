/*
 * Converts an actor-information request between a MtsReqActorInfo object and a version 2.0 mts XML
 * message whose only field is actorID inside mtsReqActorInfo. marshal writes the ID through
 * XmlUtil.escapeXml between fixed tags. unmarshal parses the text with dom4j and fills the command
 * it is given, so the target comes from createCommand first.
 */
package melletec.jmtc.marshaller.v20;

import java.io.StringReader;

import melletec.jmtc.IMtsFormat;
import melletec.jmtc.command.CommandTypes;
import melletec.jmtc.command.ICommand;
import melletec.jmtc.command.MtsReqActorInfo;
import melletec.util.XmlUtil;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 功能: 获取代理信息处理类
 */
public class MtsReqActorInfoMarshaller extends BaseCommandMarshaller {
	@Override
	public byte getCommandType() {
		return CommandTypes.MTS_REQ_ACTOR_INFO;
	}

	@Override
	public ICommand createCommand() {
		return new MtsReqActorInfo();
	}

	@Override
	public String marshal(IMtsFormat format, ICommand command) {
		MtsReqActorInfo mtsReqActorInfo = (MtsReqActorInfo) command;

		StringBuilder sbMessage = new StringBuilder();
		sbMessage.append("<mts version=\"2.0\">");
		sbMessage.append("<mtsReqActorInfo>");

		sbMessage.append("<actorID>");
		sbMessage.append(XmlUtil.escapeXml(mtsReqActorInfo.getActorID()));
		sbMessage.append("</actorID>");

		sbMessage.append("</mtsReqActorInfo>");
		sbMessage.append("</mts>");

		return sbMessage.toString();
	}

	@Override
	public void unmarshal(IMtsFormat format, ICommand command, String commandText) throws Exception {
		MtsReqActorInfo reqActorInfo = (MtsReqActorInfo) command;

		SAXReader reader = new SAXReader();
		// 禁止 DOCTYPE 声明，防止外部实体注入
		reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document doc = reader.read(new StringReader(commandText));
		if (doc != null) {
			// The child is found by name under whatever root the text has; the root tag and
			// version attribute are not checked.
			Element element = doc.getRootElement().element("mtsReqActorInfo");

			// Trimmed text; a missing actorID child sets the ID to null.
			reqActorInfo.setActorID(element.elementTextTrim("actorID"));
		}
	}
}
