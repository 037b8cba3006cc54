/*
 * Converts an actor status report to and from MTS XML: the actor's ID, IP, state, CPU and memory
 * use, and a state entry for each worker. marshal concatenates the XML from the command's
 * TaskActorInfo. unmarshal parses the text with dom4j into a new TaskActorInfo and worker list.
 * unmarshal also reads startTime and currTime, which marshal does not write, so text produced by
 * marshal leaves those two fields null.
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
import melletec.jmtc.command.MtsActorState;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 运营节点状态上报消息MTC消息解析类
 * 
 */
public class MtsActorStateMarshaller extends BaseCommandMarshaller {
    /*
     * (non-Javadoc)
     * 
     * @see melletec.jmtc.marshaller.IMtsCommandMarshaller#getCommandType()
     */
    @Override
    public byte getCommandType() {
        return CommandTypes.MTS_ACTOR_STATE;
    }

    /*
     * (non-Javadoc)
     * 
     * @see melletec.jmtc.marshaller.IMtsCommandMarshaller#createCommand()
     */
    @Override
    public ICommand createCommand() {
        return new MtsActorState();
    }

    /*
     * (non-Javadoc)
     * 
     * @see melletec.jmtc.marshaller.IMtsCommandMarshaller#marshal(melletec.jmtc.IMtsFormat, melletec.jmtc.command.ICommand)
     */
    @Override
    public String marshal(IMtsFormat mtsFormat, ICommand command) {
        // The command must be an MtsActorState with a non-null actor info, since getActorInfo() is
        // dereferenced for every field.
        MtsActorState mtsActorState = (MtsActorState) command;

        StringBuilder sbMessage = new StringBuilder();
        // The root version attribute is always "2.1".
        sbMessage.append("<mts version=\"2.1\">");

        // mtsActorState部分
        sbMessage.append("<mtsActorState>");
        appendXmlNode(sbMessage, "actorID", mtsActorState.getActorInfo().getActorID());
        appendXmlNode(sbMessage, "actorIP", mtsActorState.getActorInfo().getActorIP());
        sbMessage.append("<actorState>");
        // actorState is appended as a raw value and read back with parseInt.
        sbMessage.append(mtsActorState.getActorInfo().getActorState());
        sbMessage.append("</actorState>");
        // usedCPU and usedMemory go through appendXmlNode and come back through parseInt.
        appendXmlNode(sbMessage, "usedCPU", mtsActorState.getActorInfo().getUsedCPU());
        appendXmlNode(sbMessage, "usedMemory", mtsActorState.getActorInfo().getUsedMemory());
        sbMessage.append("<workerList>");
        // The workers list must be non-null; an empty list yields an empty workerList.
        for (TaskWorkerInfo taskWorkerInfo : mtsActorState.getActorInfo().getWorkers()) {
            // Worker entries are tagged workerState here. unmarshal takes every child of
            // workerList without checking the tag, so the name does not affect reading.
            sbMessage.append("<workerState>");
            appendXmlNode(sbMessage, "workerID", taskWorkerInfo.getWorkerID());
            appendXmlNode(sbMessage, "workerName", taskWorkerInfo.getWorkerName());
            sbMessage.append("<taskType>");
            sbMessage.append(taskWorkerInfo.getTaskType());
            sbMessage.append("</taskType>");
            appendXmlNode(sbMessage, "taskGroup", taskWorkerInfo.getTaskGroup());
            appendXmlNode(sbMessage, "taskSubType", taskWorkerInfo.getTaskSubType());
            // The worker's workerState field is written under the tag "state", and unmarshal reads
            // it from that same tag.
            appendXmlNode(sbMessage, "state", taskWorkerInfo.getWorkerState());
            appendXmlNode(sbMessage, "stateDesc", taskWorkerInfo.getStateDesc());
            appendXmlNode(sbMessage, "taskStartTime", taskWorkerInfo.getTaskStartTime());
            sbMessage.append("</workerState>");
        }
        sbMessage.append("</workerList>");
        sbMessage.append("</mtsActorState>");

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
        // The command is filled in place and must be an MtsActorState.
        MtsActorState actorState = (MtsActorState) command;
        // 禁止解析外部实体
        SAXReader reader = new SAXReader();
        // Disabling external entities and external DTD loading keeps parsing limited to the given
        // text.
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document doc = reader.read(new StringReader(commandText));
        if (doc != null) {
            // mtsActorState must exist under the root; without it the following reads throw a
            // NullPointerException.
            Element element = doc.getRootElement().element("mtsActorState");
            // A new TaskActorInfo replaces any previous one on the command.
            actorState.setActorInfo(new TaskActorInfo());
            actorState.getActorInfo().setActorID(element.elementTextTrim("actorID"));
            actorState.getActorInfo().setActorIP(element.elementTextTrim("actorIP"));
            actorState.getActorInfo().setActorState(parseInt(element.elementTextTrim("actorState")));
            // startTime and currTime are read when present. marshal never writes them, so they
            // become null for its own output.
            actorState.getActorInfo().setStartTime(element.elementTextTrim("startTime"));
            actorState.getActorInfo().setCurrTime(element.elementTextTrim("currTime"));
            actorState.getActorInfo().setUsedCPU(parseInt(element.elementTextTrim("usedCPU")));
            actorState.getActorInfo().setUsedMemory(parseInt(element.elementTextTrim("usedMemory")));

            List<TaskWorkerInfo> workerList = new ArrayList<>();
            // workerList must be present, and each of its child elements becomes a worker.
            @SuppressWarnings("unchecked")
            List<Element> elements = element.element("workerList").elements();
            if (elements != null) {
                for (Element worker : elements) {
                    TaskWorkerInfo taskWorkerInfo = new TaskWorkerInfo();
                    taskWorkerInfo.setWorkerID(worker.elementTextTrim("workerID"));
                    // workerName, stateDesc and taskStartTime keep their whitespace; the other
                    // fields are trimmed.
                    taskWorkerInfo.setWorkerName(worker.elementText("workerName"));
                    taskWorkerInfo.setTaskType(parseInt(worker.elementTextTrim("taskType")));
                    taskWorkerInfo.setTaskGroup(parseInt(worker.elementTextTrim("taskGroup")));
                    taskWorkerInfo.setTaskSubType(worker.elementTextTrim("taskSubType"));
                    taskWorkerInfo.setWorkerState(parseInt(worker.elementTextTrim("state")));
                    taskWorkerInfo.setStateDesc(worker.elementText("stateDesc"));
                    taskWorkerInfo.setTaskStartTime(worker.elementText("taskStartTime"));
                    workerList.add(taskWorkerInfo);
                }
            }
            // The new list, empty when workerList has no children, replaces the actor's workers.
            actorState.getActorInfo().setWorkers(workerList);
        }
    }
}
