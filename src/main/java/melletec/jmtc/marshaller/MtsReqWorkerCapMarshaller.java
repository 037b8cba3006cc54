/*
 * Converts an MtsReqWorkerCap request to and from XML with taskType and taskGroup inside
 * mtsReqWorkerCap under the mts root. Both values are written with StringBuilder.append, with no
 * escaping, and read back as whole numbers through parseInt inherited from BaseCommandMarshaller.
 */
package melletec.jmtc.marshaller;

import java.io.StringReader;

import melletec.jmtc.IMtsFormat;
import melletec.jmtc.command.CommandTypes;
import melletec.jmtc.command.ICommand;
import melletec.jmtc.command.MtsReqWorkerCap;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 工作节点能力请求编解组器
 * 
 */
public class MtsReqWorkerCapMarshaller extends BaseCommandMarshaller {

	@Override
	public byte getCommandType() {
		return CommandTypes.MTS_REQ_WORKER_CAP;
	}

	@Override
	public ICommand createCommand() {
		return new MtsReqWorkerCap();
	}

	@Override
	public String marshal(IMtsFormat format, ICommand command) {
		MtsReqWorkerCap mtsReqWorkerCap = (MtsReqWorkerCap) command;
		StringBuilder sbMessage = new StringBuilder();

		sbMessage.append("<mts version=\"2.1\">");

		sbMessage.append("<mtsReqWorkerCap>");

		sbMessage.append("<taskType>");
		// Appended as is, unlike the escaped string fields of other commands; a value of 3 is
		// written as <taskType>3</taskType>.
		sbMessage.append(mtsReqWorkerCap.getTaskType());
		sbMessage.append("</taskType>");

		sbMessage.append("<taskGroup>");
		sbMessage.append(mtsReqWorkerCap.getTaskGroup());
		sbMessage.append("</taskGroup>");

		sbMessage.append("</mtsReqWorkerCap>");

		sbMessage.append("</mts>");

		return sbMessage.toString();
	}

	@Override
	public void unmarshal(IMtsFormat format, ICommand command, String commandText) throws Exception {
		MtsReqWorkerCap mtsReqWorkerCap = (MtsReqWorkerCap) command;

		SAXReader reader = new SAXReader();
		// Rejects input with a DOCTYPE declaration; read then throws.
		reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document doc = reader.read(new StringReader(commandText));
		if (doc != null) {
			Element element = doc.getRootElement().element("mtsReqWorkerCap");

			// Text is trimmed before parseInt, so <taskType> 3 </taskType> reaches it as "3".
			mtsReqWorkerCap.setTaskType(parseInt(element.elementTextTrim("taskType")));
			mtsReqWorkerCap.setTaskGroup(parseInt(element.elementTextTrim("taskGroup")));
		}
	}
}
