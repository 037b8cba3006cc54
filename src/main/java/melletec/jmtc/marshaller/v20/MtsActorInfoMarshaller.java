/*
 * Converts an MtsActorInfo command, which wraps one TaskActorInfo and its workers, to and from a
 * version 2.0 XML message under an mtsActorInfo element. marshal reads every value through
 * getActorInfo(), so the wrapped info and its worker list must be set. unmarshal always replaces
 * the wrapped info with a new TaskActorInfo and fills it from the parsed document. The same seven
 * worker fields are written and read, and workerID is not among them, so workers come back without
 * an ID.
 */
package melletec.jmtc.marshaller.v20;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import melletec.jmtc.IMtsFormat;
import melletec.jmtc.TaskActorInfo;
import melletec.jmtc.TaskWorkerInfo;
import melletec.jmtc.command.CommandTypes;
import melletec.jmtc.command.ICommand;
import melletec.jmtc.command.MtsActorInfo;
import melletec.util.XmlUtil;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class MtsActorInfoMarshaller extends BaseCommandMarshaller {
    @Override
    public byte getCommandType() {
        return CommandTypes.MTS_ACTOR_INFO;
    }

    @Override
    public ICommand createCommand() {
        return new MtsActorInfo();
    }

    @Override
    public String marshal(IMtsFormat format, ICommand command) {
        MtsActorInfo mtsActorInfo = (MtsActorInfo) command;

        StringBuilder sbMessage = new StringBuilder();
        sbMessage.append("<mts version=\"2.0\">");
        sbMessage.append("<mtsActorInfo>");
        // Actor text fields use appendXmlNode, while the worker text fields below call
        // XmlUtil.escapeXml directly inside tags written by hand.
        appendXmlNode(sbMessage, "actorID", mtsActorInfo.getActorInfo().getActorID());
        appendXmlNode(sbMessage, "actorIP", mtsActorInfo.getActorInfo().getActorIP());
        appendXmlNode(sbMessage, "actorName", mtsActorInfo.getActorInfo().getActorName());
        appendXmlNode(sbMessage, "actorURL", mtsActorInfo.getActorInfo().getActorURL());
        sbMessage.append("<workerList>");

        // Unmarshal looks each worker child up by name, so the order in which these child elements
        // are written does not matter to it.
        for (TaskWorkerInfo taskWorkerInfo : mtsActorInfo.getActorInfo().getWorkers()) {
            sbMessage.append("<worker>");
            sbMessage.append("<workerName>");
            sbMessage.append(XmlUtil.escapeXml(taskWorkerInfo.getWorkerName()));
            sbMessage.append("</workerName>");
            sbMessage.append("<workerPath>");
            sbMessage.append(XmlUtil.escapeXml(taskWorkerInfo.getWorkerPath()));
            sbMessage.append("</workerPath>");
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
        sbMessage.append("</mtsActorInfo>");
        sbMessage.append("</mts>");
        return sbMessage.toString();
    }

    @Override
    public void unmarshal(IMtsFormat format, ICommand command, String commandText) throws Exception {
        MtsActorInfo actorInfo = (MtsActorInfo) command;

        // 禁止解析外部实体
        SAXReader reader = new SAXReader();
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // The features are set before read so that they apply to this parse; read throws on
        // malformed text, and the exception leaves the method.
        Document doc = reader.read(new StringReader(commandText));
        if (doc == null) {
            return;
        }

        // The root's own name is not checked; if the mtsActorInfo child is missing, the accesses
        // that follow throw NullPointerException.
        Element element = doc.getRootElement().element("mtsActorInfo");
        // A fresh TaskActorInfo replaces any earlier one, so fields absent from the message do not
        // keep their old values.
        actorInfo.setActorInfo(new TaskActorInfo());
        actorInfo.getActorInfo().setActorID(element.elementTextTrim("actorID"));
        actorInfo.getActorInfo().setActorName(element.elementTextTrim("actorName"));
        actorInfo.getActorInfo().setActorIP(element.elementTextTrim("actorIP"));
        actorInfo.getActorInfo().setActorURL(element.elementTextTrim("actorURL"));

        List<TaskWorkerInfo> workerList = new ArrayList<TaskWorkerInfo>();
        // Every child of workerList is treated as a worker whatever its tag, and the workerList
        // element itself must be present.
        List<Element> elements = element.element("workerList").elements();
        if (elements != null) {
            for (Element worker : elements) {
                TaskWorkerInfo taskWorkerInfo = new TaskWorkerInfo();
                taskWorkerInfo.setWorkerName(worker.elementTextTrim("workerName"));
                // workerPath keeps its surrounding whitespace through elementText, while the other
                // fields are trimmed.
                taskWorkerInfo.setWorkerPath(worker.elementText("workerPath"));
                taskWorkerInfo.setStartID(parseInt(worker.elementTextTrim("startID")));
                taskWorkerInfo.setWorkerNum(parseInt(worker.elementTextTrim("workerNum")));
                taskWorkerInfo.setTaskType(parseInt(worker.elementTextTrim("taskType")));
                taskWorkerInfo.setTaskSubType(worker.elementTextTrim("taskSubType"));
                taskWorkerInfo.setWorkerEnable(parseInt(worker.elementTextTrim("workerEnable")));
                workerList.add(taskWorkerInfo);
            }
        }
        // The list is installed even when no workers were parsed, leaving an empty list rather
        // than null.
        actorInfo.getActorInfo().setWorkers(workerList);
    }

}
