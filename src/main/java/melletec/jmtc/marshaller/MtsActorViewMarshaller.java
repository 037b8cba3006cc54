/*
 * Converts an actor view to and from MTS XML. The view is a list of actors, each with its ID, IP,
 * URL, state, CPU and memory use, and worker states. marshal walks the command's actor list and
 * writes a nested actor/workerList/worker structure. unmarshal parses the text with dom4j and
 * rebuilds the actors and their workers, then replaces the command's actor list. The URL uses the
 * tag actorUrl on both sides, and the actor-level startTime and currTime are read but never
 * written.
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
import melletec.jmtc.command.MtsActorView;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 运营节点视图消息MTC消息解析类
 * 
 */
public class MtsActorViewMarshaller extends BaseCommandMarshaller {
    /*
     * (non-Javadoc)
     * 
     * @see melletec.jmtc.marshaller.IMtsCommandMarshaller#getCommandType()
     */
    @Override
    public byte getCommandType() {
        return CommandTypes.MTS_ACTOR_VIEW;
    }

    /*
     * (non-Javadoc)
     * 
     * @see melletec.jmtc.marshaller.IMtsCommandMarshaller#createCommand()
     */
    @Override
    public ICommand createCommand() {
        return new MtsActorView();
    }

    /*
     * (non-Javadoc)
     * 
     * @see melletec.jmtc.marshaller.IMtsCommandMarshaller#marshal(melletec.jmtc.IMtsFormat, melletec.jmtc.command.ICommand)
     */
    @Override
    public String marshal(IMtsFormat mtsFormat, ICommand command) {
        // Only an MtsActorView is accepted; other types throw a ClassCastException.
        MtsActorView mtsActorView = (MtsActorView) command;

        StringBuilder sbMessage = new StringBuilder();
        // The root version attribute is the fixed literal "2.1".
        sbMessage.append("<mts version=\"2.1\">");

        // mtsActorView部分
        sbMessage.append("<mtsActorView>");
        {
            sbMessage.append("<actorList>");
            // The actor list must be non-null; an empty list produces an empty actorList element.
            List<TaskActorInfo> actorList = mtsActorView.getActorList();
            for (TaskActorInfo actorInfo : actorList) {
                sbMessage.append("<actor>");
                appendXmlNode(sbMessage, "actorID", actorInfo.getActorID());
                appendXmlNode(sbMessage, "actorIP", actorInfo.getActorIP());
                // The URL is tagged actorUrl, not actorURL, and unmarshal reads the same spelling,
                // so the two must change together.
                appendXmlNode(sbMessage, "actorUrl", actorInfo.getActorURL());
                sbMessage.append("<actorState>");
                // actorState is appended raw and read back with parseInt.
                sbMessage.append(actorInfo.getActorState());
                sbMessage.append("</actorState>");
                appendXmlNode(sbMessage, "usedCPU", actorInfo.getUsedCPU());
                appendXmlNode(sbMessage, "usedMemory", actorInfo.getUsedMemory());
                sbMessage.append("<workerList>");
                // Each actor's workers list must be non-null; each entry becomes one worker
                // element.
                for (TaskWorkerInfo taskWorkerInfo : actorInfo.getWorkers()) {
                    sbMessage.append("<worker>");
                    appendXmlNode(sbMessage, "workerID", taskWorkerInfo.getWorkerID());
                    appendXmlNode(sbMessage, "workerName", taskWorkerInfo.getWorkerName());
                    sbMessage.append("<taskType>");
                    sbMessage.append(taskWorkerInfo.getTaskType());
                    sbMessage.append("</taskType>");
                    appendXmlNode(sbMessage, "taskGroup", taskWorkerInfo.getTaskGroup());
                    appendXmlNode(sbMessage, "taskSubType", taskWorkerInfo.getTaskSubType());
                    // The worker's workerState field is written under the tag "state", matching
                    // the tag unmarshal reads.
                    appendXmlNode(sbMessage, "state", taskWorkerInfo.getWorkerState());
                    appendXmlNode(sbMessage, "stateDesc", taskWorkerInfo.getStateDesc());
                    appendXmlNode(sbMessage, "taskStartTime", taskWorkerInfo.getTaskStartTime());
                    sbMessage.append("</worker>");
                }
                sbMessage.append("</workerList>");
                sbMessage.append("</actor>");
            }
            sbMessage.append("</actorList>");
        }
        sbMessage.append("</mtsActorView>");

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
        // The command must be an MtsActorView; its actor list is replaced, not merged.
        MtsActorView actorView = (MtsActorView) command;
        // 禁止解析外部实体
        SAXReader reader = new SAXReader();
        // External entities and external DTD loading are off, so the document comes only from
        // commandText.
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document doc = reader.read(new StringReader(commandText));
        if (doc != null) {
            // mtsActorView must exist under the root.
            Element element = doc.getRootElement().element("mtsActorView");

            // actorList must be present. Every child element, whatever its tag, is read as an
            // actor, and an empty actorList gives an empty list.
            @SuppressWarnings("unchecked")
            List<Element> actorEls = element.element("actorList").elements();
            List<TaskActorInfo> actorList = new ArrayList<>();
            for (Element actEl : actorEls) {

                TaskActorInfo actorInfo = new TaskActorInfo();
                actorInfo.setActorID(actEl.elementTextTrim("actorID"));
                actorInfo.setActorIP(actEl.elementTextTrim("actorIP"));
                // Reads the lowercase actorUrl tag that marshal writes.
                actorInfo.setActorURL(actEl.elementTextTrim("actorUrl"));
                actorInfo.setActorState(parseInt(actEl.elementTextTrim("actorState")));
                // startTime and currTime are not written by marshal, so for its output they stay
                // null.
                actorInfo.setStartTime(actEl.elementTextTrim("startTime"));
                actorInfo.setCurrTime(actEl.elementTextTrim("currTime"));
                actorInfo.setUsedCPU(parseInt(actEl.elementTextTrim("usedCPU")));
                actorInfo.setUsedMemory(parseInt(actEl.elementTextTrim("usedMemory")));

                List<TaskWorkerInfo> workerList = new ArrayList<>();
                // Each actor element must contain a workerList, or this line throws a
                // NullPointerException.
                @SuppressWarnings("unchecked")
                List<Element> elements = actEl.element("workerList").elements();
                if (elements != null) {
                    for (Element worker : elements) {
                        TaskWorkerInfo taskWorkerInfo = new TaskWorkerInfo();
                        taskWorkerInfo.setWorkerID(worker.elementTextTrim("workerID"));
                        // workerName, stateDesc and taskStartTime are kept untrimmed; IDs and
                        // numbers are trimmed before use.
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
                // Workers are attached to their actor before the actor is added, so every actor in
                // the result carries its own list.
                actorInfo.setWorkers(workerList);
                actorList.add(actorInfo);
            }
            // The rebuilt list, in document order, replaces the command's actor list.
            actorView.setActorList(actorList);
        }
    }
}
