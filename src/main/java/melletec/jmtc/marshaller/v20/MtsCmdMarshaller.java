/*
 * Converts a pass-through command between an MtsCmd object and a version 2.0 mts XML message.
 * marshal builds the text by plain string appends: an optional mtsHeader block, then mtsCmd with
 * cmdType and cmdInfo. unmarshal parses the text with dom4j and fills the MtsCmd it is given
 * rather than creating one, so callers get the target from createCommand first. The cmdInfo
 * payload travels as raw XML in both directions.
 */
package melletec.jmtc.marshaller.v20;

import java.io.StringReader;
import java.util.List;

import melletec.jmtc.IMtsFormat;
import melletec.jmtc.MtsHeader;
import melletec.jmtc.command.CommandTypes;
import melletec.jmtc.command.ICommand;
import melletec.jmtc.command.MtsCmd;
import melletec.util.XmlUtil;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 功能: 透传指令处理类
 */
public class MtsCmdMarshaller extends BaseCommandMarshaller {
	@Override
	public byte getCommandType() {
		return CommandTypes.MTS_CMD;
	}

	@Override
	public ICommand createCommand() {
		return new MtsCmd();
	}

	@Override
	public String marshal(IMtsFormat format, ICommand command) {
		MtsCmd mtsCmd = (MtsCmd) command;
		MtsHeader header = mtsCmd.getHeader();

		StringBuilder sbMessage = new StringBuilder();
		sbMessage.append("<mts version=\"2.0\">");
		// A null header drops the whole mtsHeader element; on the way back, unmarshal then leaves
		// the command's existing header untouched.
		if (header != null) {
			sbMessage.append("<mtsHeader>");
			appendXmlNode(sbMessage, "managerID", header.getManagerID());
			appendXmlNode(sbMessage, "actorID", header.getActorID());
			appendXmlNode(sbMessage, "workerID", header.getWorkerID());
			appendXmlNode(sbMessage, "messageID", header.getMessageID());

			sbMessage.append("</mtsHeader>");
		}

		sbMessage.append("<mtsCmd>");
		sbMessage.append("<cmdType>");
		sbMessage.append(XmlUtil.escapeXml(mtsCmd.getCmdType()));
		sbMessage.append("</cmdType>");

		sbMessage.append("<cmdInfo>");
		// cmdInfo is appended without escaping because it holds an XML fragment; a null value
		// still yields an empty cmdInfo element.
		if (mtsCmd.getCmdInfo() != null) {
			sbMessage.append(mtsCmd.getCmdInfo());
		}
		sbMessage.append("</cmdInfo>");

		sbMessage.append("</mtsCmd>");

		sbMessage.append("</mts>");

		return sbMessage.toString();
	}

	@Override
	public void unmarshal(IMtsFormat format, ICommand command, String commandText) throws Exception {
		MtsCmd mtsCmd = (MtsCmd) command;

		SAXReader reader = new SAXReader();
		// 禁止 DOCTYPE 声明，防止外部实体注入
		reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		// Malformed text makes read throw, and the exception leaves unmarshal through its throws
		// clause before any field is set.
		Document doc = reader.read(new StringReader(commandText));
		if (doc != null) {
			Element eleHeader = doc.getRootElement().element("mtsHeader");
			Element element = doc.getRootElement().element("mtsCmd");

			if (eleHeader != null) {
				MtsHeader header = new MtsHeader();
				header.setManagerID(eleHeader.elementTextTrim("managerID"));
				header.setActorID(eleHeader.elementTextTrim("actorID"));
				header.setWorkerID(eleHeader.elementTextTrim("workerID"));
				header.setMessageID(eleHeader.elementTextTrim("messageID"));

				mtsCmd.setHeader(header);
			}

			// elementTextTrim trims surrounding whitespace and gives null when cmdType is absent.
			mtsCmd.setCmdType(element.elementTextTrim("cmdType"));

			Element elCmdInfo = element.element("cmdInfo");
			if (elCmdInfo != null) {
				// Only the first child element is kept, serialized back with asXML, so further
				// siblings and bare text are dropped; an empty cmdInfo leaves the previous value
				// in place.
				List<Element> elCmdInfos = elCmdInfo.elements();
				if (!elCmdInfos.isEmpty()) {
					mtsCmd.setCmdInfo(elCmdInfos.get(0).asXML());
				}				
			}
		}
	}
}
