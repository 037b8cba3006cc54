/*
 * Converts an MtsActorState command, a status report for one actor and its workers, to and from a
 * version 2.0 XML message under an mtsActorState element. The actor-level values are the start and
 * current time as text, plus state, CPU and memory figures written as numbers. Each worker is
 * written as a workerState element that holds its ID, name, task types, a state code and a state
 * description. unmarshal parses the text with SAXReader, builds a new TaskActorInfo and a new
 * worker list, and installs both on the command. marshal needs getActorInfo() and its worker list
 * to be non-null.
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
import melletec.jmtc.command.MtsActorState;
import melletec.util.XmlUtil;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class MtsActorStateMarshaller extends BaseCommandMarshaller {
    @Override
    public byte getCommandType() {
        return CommandTypes.MTS_ACTOR_STATE;
    }

    @Override
    public ICommand createCommand() {
        return new MtsActorState();
    }

    @Override
    public String marshal(IMtsFormat format, ICommand command) {
        MtsActorState mtsActorState = (MtsActorState) command;
        StringBuilder sbMessage = new StringBuilder();
        sbMessage.append("<mts version=\"2.0\">");
        sbMessage.append("<mtsActorState>");
        appendXmlNode(sbMessage, "actorID", mtsActorState.getActorInfo().getActorID());
        appendXmlNode(sbMessage, "actorIP", mtsActorState.getActorInfo().getActorIP());
        // startTime and currTime stay strings end to end: they are written through appendXmlNode,
        // read back with elementTextTrim, and never parsed.
        appendXmlNode(sbMessage, "startTime", mtsActorState.getActorInfo().getStartTime());
        appendXmlNode(sbMessage, "currTime", mtsActorState.getActorInfo().getCurrTime());
        sbMessage.append("<actorState>");
        // The numeric actor fields are appended with StringBuilder.append, and unmarshal reads
        // them back with parseInt.
        sbMessage.append(mtsActorState.getActorInfo().getActorState());
        sbMessage.append("</actorState>");
        sbMessage.append("<usedCPU>");
        sbMessage.append(mtsActorState.getActorInfo().getUsedCPU());
        sbMessage.append("</usedCPU>");
        sbMessage.append("<usedMemory>");
        sbMessage.append(mtsActorState.getActorInfo().getUsedMemory());
        sbMessage.append("</usedMemory>");
        sbMessage.append("<workerList>");
        for (TaskWorkerInfo taskWorkerInfo : mtsActorState.getActorInfo().getWorkers()) {
            // The per-worker element is named workerState, while the state value itself sits in a
            // child named state; unmarshal maps that state child back to setWorkerState.
            sbMessage.append("<workerState>");
            appendXmlNode(sbMessage, "workerID", taskWorkerInfo.getWorkerID());
            appendXmlNode(sbMessage, "workerName", taskWorkerInfo.getWorkerName());
            sbMessage.append("<taskType>");
            sbMessage.append(taskWorkerInfo.getTaskType());
            sbMessage.append("</taskType>");
            sbMessage.append("<taskSubType>");
            sbMessage.append(XmlUtil.escapeXml(taskWorkerInfo.getTaskSubType()));
            sbMessage.append("</taskSubType>");
            sbMessage.append("<state>");
            sbMessage.append(taskWorkerInfo.getWorkerState());
            sbMessage.append("</state>");
            // stateDesc is the only worker text field read back without trimming, so its
            // whitespace survives a round trip.
            appendXmlNode(sbMessage, "stateDesc", taskWorkerInfo.getStateDesc());
            sbMessage.append("</workerState>");
        }
        sbMessage.append("</workerList>");
        sbMessage.append("</mtsActorState>");
        sbMessage.append("</mts>");
        return sbMessage.toString();
    }

    @Override
    public void unmarshal(IMtsFormat format, ICommand command, String commandText) throws Exception {
        MtsActorState actorState = (MtsActorState) command;

        // 禁止解析外部实体
        SAXReader reader = new SAXReader();
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // The features are set before read so that they cover this parse; malformed text makes
        // read throw out of unmarshal.
        Document doc = reader.read(new StringReader(commandText));
        if (doc == null) {
            return;
        }

        // The mtsActorState child is required, or the next lines throw NullPointerException; the
        // root's own name is not checked.
        Element element = doc.getRootElement().element("mtsActorState");
        actorState.setActorInfo(new TaskActorInfo());
        actorState.getActorInfo().setActorID(element.elementTextTrim("actorID"));
        actorState.getActorInfo().setActorIP(element.elementTextTrim("actorIP"));
        actorState.getActorInfo().setActorState(parseInt(element.elementTextTrim("actorState")));
        actorState.getActorInfo().setStartTime(element.elementTextTrim("startTime"));
        actorState.getActorInfo().setCurrTime(element.elementTextTrim("currTime"));
        actorState.getActorInfo().setUsedCPU(parseInt(element.elementTextTrim("usedCPU")));
        actorState.getActorInfo().setUsedMemory(parseInt(element.elementTextTrim("usedMemory")));

        List<TaskWorkerInfo> workerList = new ArrayList<TaskWorkerInfo>();
        // Each child of workerList is read as a worker whatever its tag, so the workerState name
        // is not checked on input; the workerList element itself must exist.
        List<Element> elements = element.element("workerList").elements();
        if (elements != null) {
            for (Element worker : elements) {
                TaskWorkerInfo taskWorkerInfo = new TaskWorkerInfo();
                taskWorkerInfo.setWorkerID(worker.elementTextTrim("workerID"));
                taskWorkerInfo.setWorkerName(worker.elementTextTrim("workerName"));
                taskWorkerInfo.setTaskType(parseInt(worker.elementTextTrim("taskType")));
                taskWorkerInfo.setTaskSubType(worker.elementTextTrim("taskSubType"));
                taskWorkerInfo.setWorkerState(parseInt(worker.elementTextTrim("state")));
                taskWorkerInfo.setStateDesc(worker.elementText("stateDesc"));
                workerList.add(taskWorkerInfo);
            }
        }
        // The worker list is installed even when it is empty, replacing any earlier workers on the
        // new actor info.
        actorState.getActorInfo().setWorkers(workerList);
    }
}
