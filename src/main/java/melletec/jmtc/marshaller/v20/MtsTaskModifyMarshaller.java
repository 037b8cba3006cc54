/*
 * Converts a task-priority change between a MtsTaskModify object and a version 2.0 mts XML message
 * carrying taskID and taskLevel inside mtsTaskModify. marshal writes the ID through
 * XmlUtil.escapeXml and appends the level as returned by getTaskLevel. unmarshal parses the text
 * with dom4j and fills the command it is given, turning the level text back into a number with the
 * inherited parseInt.
 */
package melletec.jmtc.marshaller.v20;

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
 * 功能: 修改任务优先级处理类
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
		sbMessage.append("<mts version=\"2.0\">");
		sbMessage.append("<mtsTaskModify>");

		sbMessage.append("<taskID>");
		sbMessage.append(XmlUtil.escapeXml(mtsModify.getTaskId()));
		sbMessage.append("</taskID>");

		sbMessage.append("<taskLevel>");
		// The level goes in unescaped, as the raw text form of getTaskLevel's value.
		sbMessage.append(mtsModify.getTaskLevel());
		sbMessage.append("</taskLevel>");

		sbMessage.append("</mtsTaskModify>");
		sbMessage.append("</mts>");

		return sbMessage.toString();
	}

	@Override
	public void unmarshal(IMtsFormat format, ICommand command, String commandText) throws Exception {
		MtsTaskModify taskModify = (MtsTaskModify) command;

		SAXReader reader = new SAXReader();
		// 禁止 DOCTYPE 声明，防止外部实体注入
		reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document doc = reader.read(new StringReader(commandText));
		if (doc != null) {
			Element element = doc.getRootElement().element("mtsTaskModify");

			taskModify.setTaskId(element.elementTextTrim("taskID"));
			// The level is trimmed before parseInt sees it, so surrounding whitespace such as " 3
			// " reaches it as "3".
			taskModify.setTaskLevel(parseInt(element.elementTextTrim("taskLevel")));
		}
	}
}
