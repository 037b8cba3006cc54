/*
 * Converts a task-state request between a MtsReqTaskState object and a version 2.0 mts XML message
 * carrying stateType and taskID inside mtsReqTaskState. marshal writes both values through
 * XmlUtil.escapeXml, stateType first. unmarshal parses the text with dom4j and fills the command
 * it is given, so the target comes from createCommand first.
 */
package melletec.jmtc.marshaller.v20;

import java.io.StringReader;

import melletec.jmtc.IMtsFormat;
import melletec.jmtc.command.CommandTypes;
import melletec.jmtc.command.ICommand;
import melletec.jmtc.command.MtsReqTaskState;
import melletec.util.XmlUtil;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 功能: 获取任务状态处理类
 */
public class MtsReqTaskStateMarshaller extends BaseCommandMarshaller {
	@Override
	public byte getCommandType() {
		return CommandTypes.MTS_REQ_TASK_STATE;
	}

	@Override
	public ICommand createCommand() {
		return new MtsReqTaskState();
	}

	@Override
	public String marshal(IMtsFormat format, ICommand command) {
		MtsReqTaskState mtsReqTaskState = (MtsReqTaskState) command;

		StringBuilder sbMessage = new StringBuilder();
		sbMessage.append("<mts version=\"2.0\">");
		sbMessage.append("<mtsReqTaskState>");

		sbMessage.append("<stateType>");
		sbMessage.append(XmlUtil.escapeXml(mtsReqTaskState.getStateType()));
		sbMessage.append("</stateType>");

		sbMessage.append("<taskID>");
		sbMessage.append(XmlUtil.escapeXml(mtsReqTaskState.getTaskId()));
		sbMessage.append("</taskID>");

		sbMessage.append("</mtsReqTaskState>");
		sbMessage.append("</mts>");

		return sbMessage.toString();
	}

	@Override
	public void unmarshal(IMtsFormat format, ICommand command, String commandText) throws Exception {
		MtsReqTaskState reqTaskState = (MtsReqTaskState) command;

		SAXReader reader = new SAXReader();
		// 禁止 DOCTYPE 声明，防止外部实体注入
		reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document doc = reader.read(new StringReader(commandText));
		if (doc != null) {
			// Fields are read by name, so the order of stateType and taskID in incoming text does
			// not matter.
			Element element = doc.getRootElement().element("mtsReqTaskState");

			// Each trimmed value is read on its own; a missing child sets only that field to null.
			reqTaskState.setStateType(element.elementTextTrim("stateType"));
			reqTaskState.setTaskId(element.elementTextTrim("taskID"));
		}
	}
}
