/*
 * Converts an actor-state request between a MtsReqActorState object and a version 2.0 mts XML
 * message whose only field is actorID inside mtsReqActorState. marshal writes the ID through
 * XmlUtil.escapeXml between fixed tags. unmarshal parses the text with dom4j and fills the command
 * it is given, so the target comes from createCommand first.
 */
package melletec.jmtc.marshaller.v20;

import java.io.StringReader;

import melletec.jmtc.IMtsFormat;
import melletec.jmtc.command.CommandTypes;
import melletec.jmtc.command.ICommand;
import melletec.jmtc.command.MtsReqActorState;
import melletec.util.XmlUtil;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 功能: 获取代理状态处理类
 */
public class MtsReqActorStateMarshaller extends BaseCommandMarshaller {
	@Override
	public byte getCommandType() {
		return CommandTypes.MTS_REQ_ACTOR_STATE;
	}

	@Override
	public ICommand createCommand() {
		return new MtsReqActorState();
	}

	@Override
	public String marshal(IMtsFormat format, ICommand command) {
		MtsReqActorState mtsReqActorState = (MtsReqActorState) command;

		StringBuilder sbMessage = new StringBuilder();
		sbMessage.append("<mts version=\"2.0\">");
		sbMessage.append("<mtsReqActorState>");

		sbMessage.append("<actorID>");
		sbMessage.append(XmlUtil.escapeXml(mtsReqActorState.getActorID()));
		sbMessage.append("</actorID>");

		sbMessage.append("</mtsReqActorState>");
		sbMessage.append("</mts>");

		return sbMessage.toString();
	}

	@Override
	public void unmarshal(IMtsFormat format, ICommand command, String commandText) throws Exception {
		MtsReqActorState reqActorState = (MtsReqActorState) command;

		SAXReader reader = new SAXReader();
		// 禁止 DOCTYPE 声明，防止外部实体注入
		reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document doc = reader.read(new StringReader(commandText));
		if (doc != null) {
			// The child is found by name under whatever root the text has; the root tag and
			// version attribute are not checked.
			Element element = doc.getRootElement().element("mtsReqActorState");

			// Trimmed text; a missing actorID child sets the ID to null.
			reqActorState.setActorID(element.elementTextTrim("actorID"));
		}
	}
}
