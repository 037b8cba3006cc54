/*
 * Converts an MtsActorCheckIn command to and from a version 2.0 XML message that carries an
 * optional routing header and one actor with its workers. marshal writes the mtsHeader block only
 * when a header is set, then writes the mtsActorCheckin block with the actor fields and one worker
 * element per worker. unmarshal parses the text with SAXReader, restores the header if its element
 * is present, and always builds a new TaskActorInfo with a fresh worker list. Text fields go
 * through the inherited appendXmlNode, while the numeric worker fields are appended directly. The
 * block tag is spelled mtsActorCheckin in both directions, so both ends rely on that exact
 * spelling.
 */
package melletec.jmtc.marshaller.v20;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import melletec.jmtc.IMtsFormat;
import melletec.jmtc.MtsHeader;
import melletec.jmtc.TaskActorInfo;
import melletec.jmtc.TaskWorkerInfo;
import melletec.jmtc.command.CommandTypes;
import melletec.jmtc.command.ICommand;
import melletec.jmtc.command.MtsActorCheckIn;
import melletec.util.XmlUtil;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class MtsActorCheckInMarshaller extends BaseCommandMarshaller {

    @Override
    public byte getCommandType() {
        return CommandTypes.MTS_ACTOR_CHECKIN;
    }

    @Override
    public ICommand createCommand() {
        return new MtsActorCheckIn();
    }

    @Override
    public String marshal(IMtsFormat format, ICommand command) {
        MtsActorCheckIn mtsActorCheckIn = (MtsActorCheckIn) command;
        MtsHeader header = mtsActorCheckIn.getHeader();

        StringBuilder sbMessage = new StringBuilder();
        sbMessage.append("<mts version=\"2.0\">");
        // With no header set, the message has no mtsHeader element, and unmarshal then leaves the
        // command's header as it was.
        if (header != null) {
            sbMessage.append("<mtsHeader>");
            appendXmlNode(sbMessage, "managerID", header.getManagerID());
            appendXmlNode(sbMessage, "actorID", header.getActorID());
            appendXmlNode(sbMessage, "workerID", header.getWorkerID());
            appendXmlNode(sbMessage, "messageID", header.getMessageID());
            sbMessage.append("</mtsHeader>");
        }

        // The actor info and its worker list must be non-null here, because getWorkers() is
        // iterated below without a null check.
        TaskActorInfo actorInfo = mtsActorCheckIn.getActorInfo();
        sbMessage.append("<mtsActorCheckin>");
        appendXmlNode(sbMessage, "actorID", actorInfo.getActorID());
        appendXmlNode(sbMessage, "actorName", actorInfo.getActorName());
        appendXmlNode(sbMessage, "actorIP", actorInfo.getActorIP());
        appendXmlNode(sbMessage, "actorURL", actorInfo.getActorURL());
        sbMessage.append("<workerList>");

        for (TaskWorkerInfo taskWorkerInfo : actorInfo.getWorkers()) {
            sbMessage.append("<worker>");
            // Check-in workers carry workerPath, startID and workerNum but no state or port,
            // unlike the worker info message.
            appendXmlNode(sbMessage, "workerName", taskWorkerInfo.getWorkerName());
            appendXmlNode(sbMessage, "workerID", taskWorkerInfo.getWorkerID());
            appendXmlNode(sbMessage, "workerPath", taskWorkerInfo.getWorkerPath());
            sbMessage.append("<startID>");
            sbMessage.append(taskWorkerInfo.getStartID());
            sbMessage.append("</startID>");
            sbMessage.append("<workerNum>");
            sbMessage.append(taskWorkerInfo.getWorkerNum());
            sbMessage.append("</workerNum>");
            sbMessage.append("<taskType>");
            sbMessage.append(taskWorkerInfo.getTaskType());
            sbMessage.append("</taskType>");
            sbMessage.append("<taskSubType>");
            sbMessage.append(XmlUtil.escapeXml(taskWorkerInfo.getTaskSubType()));
            sbMessage.append("</taskSubType>");
            sbMessage.append("<workerEnable>");
            sbMessage.append(taskWorkerInfo.getWorkerEnable());
            sbMessage.append("</workerEnable>");
            sbMessage.append("</worker>");
        }

        sbMessage.append("</workerList>");
        sbMessage.append("</mtsActorCheckin>");
        sbMessage.append("</mts>");

        return sbMessage.toString();
    }

    @Override
    public void unmarshal(IMtsFormat format, ICommand command, String commandText) throws Exception {
        MtsActorCheckIn actorCheckIn = (MtsActorCheckIn) command;

        // 禁止解析外部实体
        SAXReader reader = new SAXReader();
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document doc = reader.read(new StringReader(commandText));
        if (doc == null) {
            return;
        }

        Element eleHeader = doc.getRootElement().element("mtsHeader");
        // Both blocks are looked up as direct children of the root, and the root's own name is not
        // checked.
        Element eleActorCheckin = doc.getRootElement().element("mtsActorCheckin");

        // actor的头部信息
        if (eleHeader != null) {
            MtsHeader header = new MtsHeader();
            // The header is attached to the command first and then filled in place, so the command
            // and this local share the same object.
            actorCheckIn.setHeader(header);
            header.setManagerID(eleHeader.elementTextTrim("managerID"));
            header.setActorID(eleHeader.elementTextTrim("actorID"));
            header.setWorkerID(eleHeader.elementTextTrim("workerID"));
            header.setMessageID(eleHeader.elementTextTrim("messageID"));
        }

        // actor信息
        TaskActorInfo actorInfo = new TaskActorInfo();
        actorCheckIn.setActorInfo(actorInfo);
        // The mtsActorCheckin element is required; if it is missing, this line throws
        // NullPointerException.
        actorInfo.setActorID(eleActorCheckin.elementTextTrim("actorID"));
        actorInfo.setActorName(eleActorCheckin.elementTextTrim("actorName"));
        actorInfo.setActorIP(eleActorCheckin.elementTextTrim("actorIP"));
        actorInfo.setActorURL(eleActorCheckin.elementTextTrim("actorURL"));

        List<TaskWorkerInfo> workerList = new ArrayList<TaskWorkerInfo>();
        // elements() treats every child of workerList as a worker whatever its tag name; a missing
        // workerList element throws NullPointerException.
        List<Element> elements = eleActorCheckin.element("workerList").elements();
        if (elements != null) {
            for (Element worker : elements) {
                TaskWorkerInfo taskWorkerInfo = new TaskWorkerInfo();
                taskWorkerInfo.setWorkerID(worker.elementTextTrim("workerID"));
                taskWorkerInfo.setWorkerName(worker.elementTextTrim("workerName"));
                // workerPath uses elementText instead of elementTextTrim, so leading and trailing
                // whitespace in the path is kept while every other field is trimmed.
                taskWorkerInfo.setWorkerPath(worker.elementText("workerPath"));
                taskWorkerInfo.setStartID(parseInt(worker.elementTextTrim("startID")));
                taskWorkerInfo.setWorkerNum(parseInt(worker.elementTextTrim("workerNum")));
                taskWorkerInfo.setTaskType(parseInt(worker.elementTextTrim("taskType")));
                taskWorkerInfo.setTaskSubType(worker.elementTextTrim("taskSubType"));
                taskWorkerInfo.setWorkerEnable(parseInt(worker.elementTextTrim("workerEnable")));
                workerList.add(taskWorkerInfo);
            }
        }
        // The list is set even when it is empty, so after unmarshal getWorkers() returns a list,
        // not null.
        actorInfo.setWorkers(workerList);
    }

}
