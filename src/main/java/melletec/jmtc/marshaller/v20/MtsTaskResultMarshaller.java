/*
 * Converts an MtsTaskResult status report to and from a version 2.0 mts XML message. marshal
 * writes an optional mtsHeader and then mtsTaskResult with ID, type, state, percent, description
 * and result info. unmarshal parses the text with dom4j and sets the same fields on the command
 * passed in, building a new MtsHeader only when the text contains one. resultInfo travels as raw
 * XML in both directions.
 */
package melletec.jmtc.marshaller.v20;

import java.io.StringReader;
import java.util.List;

import melletec.jmtc.IMtsFormat;
import melletec.jmtc.MtsHeader;
import melletec.jmtc.command.CommandTypes;
import melletec.jmtc.command.ICommand;
import melletec.jmtc.command.MtsTaskResult;
import melletec.util.XmlUtil;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class MtsTaskResultMarshaller extends BaseCommandMarshaller
{
	@Override
	public byte getCommandType()
	{
		return CommandTypes.MTS_TASK_RESULT;
	}

	@Override
	public ICommand createCommand()
	{
		return new MtsTaskResult();
	}

	@Override
	public String marshal(IMtsFormat format, ICommand command)
	{
		MtsTaskResult mtsResult = (MtsTaskResult) command;
		StringBuilder sbMessage = new StringBuilder();

		sbMessage.append("<mts version=\"2.0\">");
		MtsHeader header = mtsResult.getHeader();
		// A null header leaves mtsHeader out, and unmarshal then does not call setHeader.
		if (header != null)
		{
			sbMessage.append("<mtsHeader>");
			appendXmlNode(sbMessage, "managerID", header.getManagerID());
			appendXmlNode(sbMessage, "actorID", header.getActorID());
			appendXmlNode(sbMessage, "workerID", header.getWorkerID());
			appendXmlNode(sbMessage, "messageID", header.getMessageID());
			sbMessage.append("</mtsHeader>");
		}
		sbMessage.append("<mtsTaskResult>");
		sbMessage.append("<taskID>");
		sbMessage.append(XmlUtil.escapeXml(mtsResult.getTaskId()));
		sbMessage.append("</taskID>");
		sbMessage.append("<taskType>");
		// taskType, taskState and taskPercent are appended as plain numbers and read back with
		// parseInt.
		sbMessage.append(mtsResult.getTaskType());
		sbMessage.append("</taskType>");
		sbMessage.append("<taskState>");
		sbMessage.append(mtsResult.getTaskState());
		sbMessage.append("</taskState>");
		sbMessage.append("<taskPercent>");
		sbMessage.append(mtsResult.getTaskPercent());
		sbMessage.append("</taskPercent>");
		appendXmlNode(sbMessage, "stateDesc", mtsResult.getStateDesc());
		sbMessage.append("<resultInfo>");
		// resultInfo is appended without escaping so it can hold child elements; null gives an
		// empty resultInfo element.
		sbMessage
				.append(mtsResult.getResultInfo() == null ? "" : mtsResult.getResultInfo());
		sbMessage.append("</resultInfo>");
		sbMessage.append("</mtsTaskResult>");
		sbMessage.append("</mts>");

		return sbMessage.toString();
	}

	@Override
	public void unmarshal(IMtsFormat format, ICommand command, String commandText)
			throws Exception
	{
		MtsTaskResult taskResult = (MtsTaskResult) command;
		SAXReader reader = new SAXReader();
		// Rejects any input that contains a DOCTYPE declaration before parsing.
		reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document doc = reader.read(new StringReader(commandText));
		if (doc != null)
		{
			Element eleHeader = doc.getRootElement().element("mtsHeader");

			if (eleHeader != null)
			{
				MtsHeader header = new MtsHeader();
				header.setManagerID(eleHeader.elementTextTrim("managerID"));
				header.setActorID(eleHeader.elementTextTrim("actorID"));
				header.setWorkerID(eleHeader.elementTextTrim("workerID"));
				header.setMessageID(eleHeader.elementTextTrim("messageID"));
				taskResult.setHeader(header);
			}

			// The root must contain an mtsTaskResult child for the reads below; taskID is trimmed,
			// while stateDesc below is not.
			Element element = doc.getRootElement().element("mtsTaskResult");
			taskResult.setTaskId(element.elementTextTrim("taskID"));
			taskResult.setTaskType(parseInt(element.elementTextTrim("taskType")));
			taskResult.setTaskState(parseInt(element.elementTextTrim("taskState")));
			taskResult.setTaskPercent(parseInt(element.elementTextTrim("taskPercent")));
			// use elementText to keep space
			taskResult.setStateDesc(element.elementText("stateDesc"));
			// Only the first child element of resultInfo is kept, as text from asXML, so sending
			// "<a>1</a><b>2</b>" and reading it back gives "<a>1</a>". A resultInfo with only
			// text, or empty, leaves the result info unset.
			Element elResult = element.element("resultInfo");
			if (elResult != null)
			{
				@SuppressWarnings("unchecked")
				List<Element> elResults = elResult.elements();
				if (!elResults.isEmpty())
				{
					taskResult.setResultInfo(elResults.get(0).asXML());
				}
			}
		}
	}
}
