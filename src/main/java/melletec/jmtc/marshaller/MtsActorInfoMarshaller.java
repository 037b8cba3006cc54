/*
 * Converts an actor-info reply to and from MTS XML: the actor's ID, IP, name and URL, followed by
 * its worker list. marshal concatenates the XML from the command's TaskActorInfo. unmarshal parses
 * the text with dom4j, builds a new TaskActorInfo with a new worker list, and sets it on the
 * command passed in. Worker IDs are neither written nor read, so a round trip leaves them unset.
 */
package melletec.jmtc.marshaller;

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

/**
 * 工作服务节点应答查询消息MTC消息解析类
 * 
 */
public class MtsActorInfoMarshaller extends BaseCommandMarshaller {
    /*
     * (non-Javadoc)
     * 
     * @see melletec.jmtc.marshaller.IMtsCommandMarshaller#getCommandType()
     */
    @Override
    public byte getCommandType() {
        return CommandTypes.MTS_ACTOR_INFO;
    }

    /*
     * (non-Javadoc)
     * 
     * @see melletec.jmtc.marshaller.IMtsCommandMarshaller#createCommand()
     */
    @Override
    public ICommand createCommand() {
        return new MtsActorInfo();
    }

    /*
     * (non-Javadoc)
     * 
     * @see melletec.jmtc.marshaller.IMtsCommandMarshaller#marshal(melletec.jmtc.IMtsFormat, melletec.jmtc.command.ICommand)
     */
    @Override
    public String marshal(IMtsFormat mtsFormat, ICommand command) {
        // getActorInfo() is called again for every field, so it must return a non-null value
        // throughout.
        MtsActorInfo mtsActorInfo = (MtsActorInfo) command;

        StringBuilder sbMessage = new StringBuilder();
        // The root version attribute is the fixed literal "2.1".
        sbMessage.append("<mts version=\"2.1\">");

        sbMessage.append("<mtsActorInfo>");
        // actorIP is written before actorName, unlike in the check-in message; readers match by
        // tag name, so the order does not matter.
        appendXmlNode(sbMessage, "actorID", mtsActorInfo.getActorInfo().getActorID());
        appendXmlNode(sbMessage, "actorIP", mtsActorInfo.getActorInfo().getActorIP());
        appendXmlNode(sbMessage, "actorName", mtsActorInfo.getActorInfo().getActorName());
        appendXmlNode(sbMessage, "actorURL", mtsActorInfo.getActorInfo().getActorURL());
        sbMessage.append("<workerList>");
        // Each worker becomes one worker element. The workers list must be non-null, and an empty
        // list yields an empty workerList.
        for (TaskWorkerInfo taskWorkerInfo : mtsActorInfo.getActorInfo().getWorkers()) {
            sbMessage.append("<worker>");
            sbMessage.append("<workerName>");
            // Worker name and path are passed straight through XmlUtil.escapeXml.
            sbMessage.append(XmlUtil.escapeXml(taskWorkerInfo.getWorkerName()));
            sbMessage.append("</workerName>");
            sbMessage.append("<workerPath>");
            sbMessage.append(XmlUtil.escapeXml(taskWorkerInfo.getWorkerPath()));
            sbMessage.append("</workerPath>");
            sbMessage.append("<startID>");
            // startID, workerNum, taskType and workerEnable are appended as raw values, for
            // example <workerNum>2</workerNum>, and parsed back with parseInt.
            sbMessage.append(taskWorkerInfo.getStartID());
            sbMessage.append("</startID>");
            sbMessage.append("<workerNum>");
            sbMessage.append(taskWorkerInfo.getWorkerNum());
            sbMessage.append("</workerNum>");
            sbMessage.append("<taskType>");
            sbMessage.append(taskWorkerInfo.getTaskType());
            sbMessage.append("</taskType>");
            // taskGroup and taskSubType are written through appendXmlNode, unlike the raw-appended
            // fields around them.
            appendXmlNode(sbMessage, "taskGroup", taskWorkerInfo.getTaskGroup());
            appendXmlNode(sbMessage, "taskSubType", taskWorkerInfo.getTaskSubType());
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

    /*
     * (non-Javadoc)
     * 
     * @see melletec.jmtc.marshaller.IMtsCommandMarshaller#unmarshal(melletec.jmtc.IMtsFormat, melletec.jmtc.command.ICommand, java.lang.String)
     */
    @Override
    public void unmarshal(IMtsFormat mtsFormat, ICommand command, String commandText) throws Exception {
        // The command must be an MtsActorInfo; it is filled in place.
        MtsActorInfo actorInfo = (MtsActorInfo) command;
        // 禁止解析外部实体
        SAXReader reader = new SAXReader();
        // External entities and external DTD loading are disabled, so only commandText feeds the
        // document.
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document doc = reader.read(new StringReader(commandText));
        if (doc != null) {
            // mtsActorInfo must exist under the root, or the next field reads throw a
            // NullPointerException.
            Element element = doc.getRootElement().element("mtsActorInfo");
            // A new TaskActorInfo replaces any actor info the command held before.
            actorInfo.setActorInfo(new TaskActorInfo());
            actorInfo.getActorInfo().setActorID(element.elementTextTrim("actorID"));
            // actorName keeps its surrounding whitespace, while ID, IP and URL are trimmed.
            actorInfo.getActorInfo().setActorName(element.elementText("actorName"));
            actorInfo.getActorInfo().setActorIP(element.elementTextTrim("actorIP"));
            actorInfo.getActorInfo().setActorURL(element.elementTextTrim("actorURL"));

            List<TaskWorkerInfo> workerList = new ArrayList<>();
            // The workerList element must be present. Every child element is taken as a worker,
            // whatever its tag name.
            @SuppressWarnings("unchecked")
            List<Element> elements = element.element("workerList").elements();
            if (elements != null) {
                for (Element worker : elements) {
                    TaskWorkerInfo taskWorkerInfo = new TaskWorkerInfo();
                    taskWorkerInfo.setWorkerName(worker.elementText("workerName"));
                    taskWorkerInfo.setWorkerPath(worker.elementText("workerPath"));
                    // Missing numeric children give null text to parseInt.
                    taskWorkerInfo.setStartID(parseInt(worker.elementTextTrim("startID")));
                    taskWorkerInfo.setWorkerNum(parseInt(worker.elementTextTrim("workerNum")));
                    taskWorkerInfo.setTaskType(parseInt(worker.elementTextTrim("taskType")));
                    taskWorkerInfo.setTaskGroup(parseInt(worker.elementTextTrim("taskGroup")));
                    taskWorkerInfo.setTaskSubType(worker.elementTextTrim("taskSubType"));
                    taskWorkerInfo.setWorkerEnable(parseInt(worker.elementTextTrim("workerEnable")));
                    workerList.add(taskWorkerInfo);
                }
            }
            // The new list, which is empty when workerList has no children, replaces the actor's
            // workers.
            actorInfo.getActorInfo().setWorkers(workerList);
        }
    }
}
