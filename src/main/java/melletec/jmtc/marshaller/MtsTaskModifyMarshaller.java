/*
 * Converts an MtsTaskModify command to and from XML with taskID, taskLevel, startTime and endTime
 * inside mtsTaskModify under the mts root. marshal appends taskID escaped and taskLevel as is, and
 * hands the two times to the inherited appendXmlNode; unmarshal parses with dom4j, reads each
 * field by name and converts taskLevel with the inherited parseInt.
 */
package melletec.jmtc.marshaller;

import java.io.StringReader;

import melletec.jmtc.IMtsFormat;
import melletec.jmtc.command.CommandTypes;
import melletec.jmtc.command.ICommand;
import melletec.jmtc.command.MtsTaskModify;
import melletec.util.XmlUtil;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 任务修改编解组器
 * 
 */
public class MtsTaskModifyMarshaller extends BaseCommandMarshaller {

	@Override
	public byte getCommandType() {
		return CommandTypes.MTS_TASK_MODIFY;
	}

	@Override
	public ICommand createCommand() {
		return new MtsTaskModify();
	}

	@Override
	public String marshal(IMtsFormat format, ICommand command) {
		MtsTaskModify mtsModify = (MtsTaskModify) command;
		StringBuilder sbMessage = new StringBuilder();

		sbMessage.append("<mts version=\"2.1\">");

		sbMessage.append("<mtsTaskModify>");

		sbMessage.append("<taskID>");
		sbMessage.append(XmlUtil.escapeXml(mtsModify.getTaskId()));
		sbMessage.append("</taskID>");

		sbMessage.append("<taskLevel>");
		// Appended without escaping; a level of 5 becomes <taskLevel>5</taskLevel>.
		sbMessage.append(mtsModify.getTaskLevel());
		sbMessage.append("</taskLevel>");

		appendXmlNode(sbMessage, "startTime", mtsModify.getStartTime());

		appendXmlNode(sbMessage, "endTime", mtsModify.getEndTime());

		sbMessage.append("</mtsTaskModify>");

		sbMessage.append("</mts>");

		return sbMessage.toString();
	}

	@Override
	public void unmarshal(IMtsFormat format, ICommand command, String commandText) throws Exception {
		MtsTaskModify taskModify = (MtsTaskModify) command;

		SAXReader reader = new SAXReader();
		// Input carrying a DOCTYPE declaration is rejected and read throws.
		reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document doc = reader.read(new StringReader(commandText));
		if (doc != null) {
			Element element = doc.getRootElement().element("mtsTaskModify");
			taskModify.setTaskId(element.elementTextTrim("taskID"));

			taskModify.setTaskLevel(parseInt(element.elementTextTrim("taskLevel")));

			// Times are stored as the trimmed strings, with no date parsing; a missing element
			// gives null.
			taskModify.setStartTime(element.elementTextTrim("startTime"));
			taskModify.setEndTime(element.elementTextTrim("endTime"));
		}
	}
}
