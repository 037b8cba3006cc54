/*
 * Converts an MtsTaskNew command to and from a version 2.0 mts XML message. marshal builds the
 * text by hand with a StringBuilder and the inherited appendXmlNode helper, flattening the
 * optional MtsHeader and the Task, including its two FileItem lists, into one mtsTaskNew element.
 * unmarshal parses the text with dom4j and builds a new MtsHeader, Task and file lists on the
 * command passed in. Two fields change shape on the way: the first TaskParam's templateName
 * wrapper is stripped into dstAVFormatTemplate and put back on reading, and the target length is
 * sent as an inclusive out point.
 */
package melletec.jmtc.marshaller.v20;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import melletec.jmtc.FileItem;
import melletec.jmtc.IMtsFormat;
import melletec.jmtc.MtsHeader;
import melletec.jmtc.Task;
import melletec.jmtc.TaskParam;
import melletec.jmtc.command.CommandTypes;
import melletec.jmtc.command.ICommand;
import melletec.jmtc.command.MtsTaskNew;
import melletec.util.StringUtil;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Handler for the MTS_TASK_NEW command type; createCommand supplies the empty command that
 * unmarshal then fills.
 */
public class MtsTaskNewMarshaller extends BaseCommandMarshaller
{
	@Override
	public byte getCommandType()
	{
		return CommandTypes.MTS_TASK_NEW;
	}

	@Override
	public ICommand createCommand()
	{
		return new MtsTaskNew();
	}

	/**
	 * Expects command to be an MtsTaskNew whose getTask() is non-null; the header may be null, and
	 * then no mtsHeader element is written.
	 */
	@Override
	public String marshal(IMtsFormat format, ICommand command)
	{
		MtsTaskNew mtsTaskNew = (MtsTaskNew) command;
		StringBuilder sbMessage = new StringBuilder();

		sbMessage.append("<mts version=\"2.0\">");
		MtsHeader header = mtsTaskNew.getHeader();
		if (header != null)
		{
			sbMessage.append("<mtsHeader>");
			appendXmlNode(sbMessage, "managerID", header.getManagerID());
			appendXmlNode(sbMessage, "actorID", header.getActorID());
			appendXmlNode(sbMessage, "workerID", header.getWorkerID());
			appendXmlNode(sbMessage, "messageID", header.getMessageID());
			sbMessage.append("</mtsHeader>");
		}
		Task task = mtsTaskNew.getTask();
		sbMessage.append("<mtsTaskNew>");
		appendXmlNode(sbMessage, "taskID", task.getTaskId());
		appendXmlNode(sbMessage, "parentID", task.getParentId());
		appendXmlNode(sbMessage, "taskLogID", task.getTaskLogId());
		appendXmlNode(sbMessage, "preTaskID", task.getPrevTaskId());
		appendXmlNode(sbMessage, "taskName", task.getTaskName());
		// The numeric fields taskType, taskLevel, execMode, taskState, notifyType and objType are
		// appended directly rather than through appendXmlNode, and unmarshal reads them back with
		// parseInt.
		sbMessage.append("<taskType>").append(task.getTaskType()).append("</taskType>");
		appendXmlNode(sbMessage, "taskSubType", task.getSubType());
		sbMessage.append("<taskLevel>").append(task.getTaskLevel()).append("</taskLevel>");
		sbMessage.append("<execMode>").append(task.getExecMode()).append("</execMode>");
		sbMessage.append("<taskState>").append(task.getTaskState()).append("</taskState>");
		sbMessage.append("<notifyType>").append(task.getTaskNotifyType())
				.append("</notifyType>");
		appendXmlNode(sbMessage, "taskNotifyURL", task.getTaskNotifyURL());
		// 从List里取模板
		List<TaskParam> taskParamList = task.getTaskParamList();
		if (taskParamList != null && !taskParamList.isEmpty())
		{
			// Only the first parameter is used, and every occurrence of the templateName tags is
			// removed, so paramData "<templateName>HD</templateName>" is sent as
			// dstAVFormatTemplate "HD".
			String temp = taskParamList.get(0).getParamData()
					.replace("<templateName>", "")
					.replace("</templateName>", "");
			appendXmlNode(sbMessage, "dstAVFormatTemplate", temp);
		}
		else
		{
			// With no parameters the element is still written, empty, so the reader always finds
			// dstAVFormatTemplate.
			appendXmlNode(sbMessage, "dstAVFormatTemplate", "");
		}

		appendXmlNode(sbMessage, "objSource", task.getAppObjSource());
		sbMessage.append("<objType>").append(task.getAppObjType()).append("</objType>");
		appendXmlNode(sbMessage, "objName", task.getAppObjName());
		appendXmlNode(sbMessage, "objID", task.getAppObjId());
		appendXmlNode(sbMessage, "objPool", task.getObjPool());

		long objInPoint = task.getObjInPoint();
		sbMessage.append("<objInPoint>").append(objInPoint).append("</objInPoint>");
		long objDstLength = task.getObjDstLength();
		// The message carries an inclusive out point instead of a length: in point 100 with length
		// 50 gives 50 - 1 + 100 = 149, and unmarshal turns 149 back into 149 - 100 + 1 = 50. A
		// length of 0 gives an out point one below the in point.
		sbMessage.append("<objOutPoint>").append(objDstLength - 1 + objInPoint)
				.append("</objOutPoint>");

		// A null list leaves objPath out entirely, while an empty list writes an empty objPath;
		// unmarshal turns both into an empty list.
		if (task.getObjPath() != null)
		{
			sbMessage.append("<objPath>");
			for (FileItem fileItemType : task.getObjPath())
			{
				sbMessage.append("<fileItem>");
				appendXmlNode(sbMessage, "filePath", fileItemType.getFilePath());
				sbMessage.append(StringUtil.format("<fileType>%s</fileType>", new Object[] { fileItemType
						.getFileType() }));
				sbMessage.append(StringUtil
						.format("<fileSize>%s</fileSize>", new Object[] { fileItemType.getFileSize() }));
				sbMessage.append(StringUtil.format("<fileInPoint>%s</fileInPoint>",
						new Object[] { fileItemType.getFileInPoint() }));
				sbMessage.append(StringUtil.format("<fileOutPoint>%s</fileOutPoint>",
						new Object[] { fileItemType.getFileOutPoint() }));
				appendXmlNode(sbMessage, "fileMD5", fileItemType.getFileMD5());
				sbMessage.append("</fileItem>");
			}
			sbMessage.append("</objPath>");
		}
		// Uses the same fileItem layout as objPath, so unmarshal reads both lists back with
		// matching loops.
		if (task.getObjDstPath() != null)
		{
			sbMessage.append("<objDstPath>");
			for (FileItem fileItemType : task.getObjDstPath())
			{
				sbMessage.append("<fileItem>");
				appendXmlNode(sbMessage, "filePath", fileItemType.getFilePath());
				sbMessage.append(StringUtil.format("<fileType>%s</fileType>", new Object[] { fileItemType
						.getFileType() }));
				sbMessage.append(StringUtil
						.format("<fileSize>%s</fileSize>", new Object[] { fileItemType.getFileSize() }));
				sbMessage.append(StringUtil.format("<fileInPoint>%s</fileInPoint>",
						new Object[] { fileItemType.getFileInPoint() }));
				sbMessage.append(StringUtil.format("<fileOutPoint>%s</fileOutPoint>",
						new Object[] { fileItemType.getFileOutPoint() }));
				appendXmlNode(sbMessage, "fileMD5", fileItemType.getFileMD5());
				sbMessage.append("</fileItem>");
			}
			sbMessage.append("</objDstPath>");
		}

		appendXmlNode(sbMessage, "createUser", task.getCreateUser());
		appendXmlNode(sbMessage, "createTime", task.getCreateTime());
		appendXmlNode(sbMessage, "startTime", task.getStartTime());
		appendXmlNode(sbMessage, "endTime", task.getEndTime());
		// taskExtInfo goes in as given rather than through appendXmlNode, so it can hold child
		// markup; unmarshal keeps only the first child element of this node.
		sbMessage.append(StringUtil.format("<taskExtInfo>%s</taskExtInfo>",
				new Object[] { task.getTaskExtInfo() }));
		sbMessage.append("</mtsTaskNew>");
		sbMessage.append("</mts>");

		return sbMessage.toString();
	}

	/**
	 * Parses commandText and fills the given MtsTaskNew. Children are looked up by name, so their
	 * order in the text does not matter. Parse errors from dom4j are passed on to the caller.
	 */
	@Override
	public void unmarshal(IMtsFormat format, ICommand command, String commandText)
			throws Exception
	{
		MtsTaskNew taskNew = (MtsTaskNew) command;
		SAXReader reader = new SAXReader();
		// Makes the parser reject any input that contains a DOCTYPE declaration, so no entity
		// definitions are expanded during the read.
		reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document doc = reader.read(new StringReader(commandText));
		if (doc != null)
		{
			// The header is optional; when it is absent, setHeader is not called and the command
			// keeps whatever header it had.
			Element eleHeader = doc.getRootElement().element("mtsHeader");

			if (eleHeader != null)
			{
				MtsHeader header = new MtsHeader();
				header.setManagerID(eleHeader.elementTextTrim("managerID"));
				header.setActorID(eleHeader.elementTextTrim("actorID"));
				header.setWorkerID(eleHeader.elementTextTrim("workerID"));
				header.setMessageID(eleHeader.elementTextTrim("messageID"));
				taskNew.setHeader(header);
			}

			// The root must have an mtsTaskNew child for all the reads below.
			Element eleTaskNew = doc.getRootElement().element("mtsTaskNew");

			// The ID is stored both on the command and on its Task; elementTextTrim yields null
			// for a missing child.
			String taskId = eleTaskNew.elementTextTrim("taskID");
			taskNew.setTaskId(taskId);

			Task task = new Task();

			task.setTaskId(taskId);
			task.setParentId(eleTaskNew.elementTextTrim("parentID"));
			task.setTaskLogId(eleTaskNew.elementTextTrim("taskLogID"));
			task.setTaskName(eleTaskNew.elementTextTrim("taskName"));
			task.setTaskType(parseInt(eleTaskNew.elementTextTrim("taskType")));
			task.setSubType(eleTaskNew.elementTextTrim("taskSubType"));
			task.setTaskLevel(parseInt(eleTaskNew.elementTextTrim("taskLevel")));
			task.setTaskState(parseInt(eleTaskNew.elementTextTrim("taskState")));
			task.setExecMode(parseInt(eleTaskNew.elementTextTrim("execMode")));
			task.setTaskNotifyURL(eleTaskNew.elementTextTrim("taskNotifyURL"));
			task.setTaskNotifyType(parseInt(eleTaskNew.elementTextTrim("notifyType")));

			String dstAVFormatTemplate = eleTaskNew
					.elementTextTrim("dstAVFormatTemplate");
			// 读过来的字符串转换为模板放到 list中
			List<TaskParam> paramList = new ArrayList<TaskParam>();
			TaskParam paramItem = new TaskParam();
			// Always produces exactly one TaskParam by re-wrapping the template name, and a
			// missing dstAVFormatTemplate becomes "<templateName></templateName>".
			paramItem.setParamData(String.format("<templateName>%s</templateName>",
					dstAVFormatTemplate == null ? "" : dstAVFormatTemplate));
			paramList.add(paramItem);
			task.setTaskParamList(paramList);

			task.setAppObjSource(eleTaskNew.elementTextTrim("objSource"));
			task.setAppObjType(parseInt(eleTaskNew.elementTextTrim("objType")));
			task.setAppObjId(eleTaskNew.elementTextTrim("objID"));
			task.setAppObjName(eleTaskNew.elementTextTrim("objName"));
			task.setPrevTaskId(eleTaskNew.elementTextTrim("preTaskID"));
			task.setObjPool(eleTaskNew.elementTextTrim("objPool"));

			// 由入点和出点计算目标长度
			long objInPoint = parseLong(eleTaskNew.elementTextTrim("objInPoint"));
			task.setObjInPoint(objInPoint);

			long objOutPoint = parseLong(eleTaskNew.elementTextTrim("objOutPoint"));
			// Inverse of the out point computed in marshal, so in 100 and out 149 give a length of
			// 50.
			long objDstLength = objOutPoint - objInPoint + 1;
			task.setObjDstLength(objDstLength);

			task.setCreateUser(eleTaskNew.elementTextTrim("createUser"));
			task.setCreateTime(eleTaskNew.elementTextTrim("createTime"));
			task.setStartTime(eleTaskNew.elementTextTrim("startTime"));
			task.setEndTime(eleTaskNew.elementTextTrim("endTime"));
			// 应该只写入第一个
			Element taskExtInfoElement = eleTaskNew.element("taskExtInfo");
			// Only the first child element is turned back into text with asXML. Plain text inside
			// taskExtInfo and any further elements are dropped, and when there is no child element
			// setTaskExtInfo is not called at all.
			if (taskExtInfoElement != null && !taskExtInfoElement.elements().isEmpty())
			{
				task.setTaskExtInfo(taskExtInfoElement.elements().get(0).asXML());
			}
			// Every child of objPath is read as a fileItem, whatever its name.
			List<FileItem> objPath = new ArrayList<FileItem>();
			Element objPathElement = eleTaskNew.element("objPath");
			if (objPathElement != null)
			{
				@SuppressWarnings("unchecked")
				List<Element> elements = objPathElement.elements();
				if (elements != null)
				{
					for (Element fileItem : elements)
					{
						FileItem fileItemType = new FileItem();
						// filePath uses elementText, not elementTextTrim, so spaces at either end
						// of a path are kept; the other fields are trimmed.
						fileItemType.setFilePath(fileItem.elementText("filePath"));
						fileItemType.setFileMD5(fileItem.elementTextTrim("fileMD5"));
						fileItemType.setFileType(parseInt(fileItem
								.elementTextTrim("fileType")));
						fileItemType.setFileSize(parseLong(fileItem
								.elementTextTrim("fileSize")));
						fileItemType.setFileInPoint(parseLong(fileItem
								.elementTextTrim("fileInPoint")));
						fileItemType.setFileOutPoint(parseLong(fileItem
								.elementTextTrim("fileOutPoint")));
						objPath.add(fileItemType);
					}
				}
			}
			List<FileItem> objDstPath = new ArrayList<FileItem>();
			Element objDstPathElement = eleTaskNew.element("objDstPath");
			if (objDstPathElement != null)
			{
				@SuppressWarnings("unchecked")
				List<Element> elementsDst = objDstPathElement.elements();
				if (elementsDst != null)
				{
					for (Element fileItem : elementsDst)
					{
						FileItem fileItemType = new FileItem();
						fileItemType.setFilePath(fileItem.elementText("filePath"));
						fileItemType.setFileMD5(fileItem.elementTextTrim("fileMD5"));
						fileItemType.setFileType(parseInt(fileItem
								.elementTextTrim("fileType")));
						fileItemType.setFileSize(parseLong(fileItem
								.elementTextTrim("fileSize")));
						fileItemType.setFileInPoint(parseLong(fileItem
								.elementTextTrim("fileInPoint")));
						fileItemType.setFileOutPoint(parseLong(fileItem
								.elementTextTrim("fileOutPoint")));
						objDstPath.add(fileItemType);
					}
				}
			}

			// Both lists are set even when empty, and the Task is attached to the command only
			// after all its fields are filled.
			task.setObjPath(objPath);
			task.setObjDstPath(objDstPath);
			taskNew.setTask(task);
		}
	}

}
