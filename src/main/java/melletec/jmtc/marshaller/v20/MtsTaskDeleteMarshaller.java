/*
 * Converts a task-deletion command between a MtsTaskDelete object and a version 2.0 mts XML
 * message whose only field is taskID inside mtsTaskDelete. marshal writes the ID through
 * XmlUtil.escapeXml between fixed tags. unmarshal parses the text with dom4j and fills the command
 * it is given, so the target comes from createCommand first.
 */
package melletec.jmtc.marshaller.v20;

import java.io.StringReader;

import melletec.jmtc.IMtsFormat;
import melletec.jmtc.command.CommandTypes;
import melletec.jmtc.command.ICommand;
import melletec.jmtc.command.MtsTaskDelete;
import melletec.util.XmlUtil;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 功能: 删除任务处理类
 */
public class MtsTaskDeleteMarshaller extends BaseCommandMarshaller {
	@Override
	public byte getCommandType() {
		return CommandTypes.MTS_TASK_DELETE;
	}

	@Override
	public ICommand createCommand() {
		return new MtsTaskDelete();
	}

	@Override
	public String marshal(IMtsFormat format, ICommand command) {
		MtsTaskDelete mtsTaskDelete = (MtsTaskDelete) command;
		StringBuilder sbMessage = new StringBuilder();
		sbMessage.append("<mts version=\"2.0\">");
		sbMessage.append("<mtsTaskDelete>");

		sbMessage.append("<taskID>");
		sbMessage.append(XmlUtil.escapeXml(mtsTaskDelete.getTaskId()));
		sbMessage.append("</taskID>");

		sbMessage.append("</mtsTaskDelete>");
		sbMessage.append("</mts>");

		return sbMessage.toString();
	}

	@Override
	public void unmarshal(IMtsFormat format, ICommand command, String commandText) throws Exception {
		MtsTaskDelete taskDelete = (MtsTaskDelete) command;

		SAXReader reader = new SAXReader();
		// 禁止 DOCTYPE 声明，防止外部实体注入
		reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document doc = reader.read(new StringReader(commandText));
		if (doc != null) {
			// The child is found by name under whatever root the text has; the root tag is not
			// checked.
			Element element = doc.getRootElement().element("mtsTaskDelete");

			// Trimmed text; a missing taskID child sets the ID to null.
			taskDelete.setTaskId(element.elementTextTrim("taskID"));
		}
	}
}
