/*
 * Converts an MtsTaskPause command to and from a version 2.0 mts XML message that carries only the
 * task ID. marshal writes the text by hand, and unmarshal parses it with dom4j and sets the ID on
 * the command passed in; no header is written or read.
 */
package melletec.jmtc.marshaller.v20;

import java.io.StringReader;

import melletec.jmtc.IMtsFormat;
import melletec.jmtc.command.CommandTypes;
import melletec.jmtc.command.ICommand;
import melletec.jmtc.command.MtsTaskPause;
import melletec.util.XmlUtil;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class MtsTaskPauseMarshaller extends BaseCommandMarshaller
{
	@Override
	public byte getCommandType()
	{
		return CommandTypes.MTS_TASK_PAUSE;
	}

	@Override
	public ICommand createCommand()
	{
		return new MtsTaskPause();
	}

	@Override
	public String marshal(IMtsFormat format, ICommand command)
	{
		MtsTaskPause mtsTaskPause = (MtsTaskPause) command;
		StringBuilder sbMessage = new StringBuilder();

		sbMessage.append("<mts version=\"2.0\">");
		sbMessage.append("<mtsTaskPause>");
		sbMessage.append("<taskID>");
		// The ID is passed through XmlUtil.escapeXml before it is placed between the tags.
		sbMessage.append(XmlUtil.escapeXml(mtsTaskPause.getTaskId()));
		sbMessage.append("</taskID>");
		sbMessage.append("</mtsTaskPause>");
		sbMessage.append("</mts>");

		return sbMessage.toString();
	}

	@Override
	public void unmarshal(IMtsFormat format, ICommand command, String commandText)
			throws Exception
	{
		MtsTaskPause taskPause = (MtsTaskPause) command;
		SAXReader reader = new SAXReader();
		// Rejects any input that contains a DOCTYPE declaration before parsing.
		reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document doc = reader.read(new StringReader(commandText));
		if (doc != null)
		{
			// The root must contain mtsTaskPause; the trimmed taskID is stored, or null if that
			// child is missing.
			Element element = doc.getRootElement().element("mtsTaskPause");
			taskPause.setTaskId(element.elementTextTrim("taskID"));
		}
	}

}
