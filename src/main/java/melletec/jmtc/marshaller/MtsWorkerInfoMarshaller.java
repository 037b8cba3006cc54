/*
 * Converts an MtsWorkerInfo command to and from a version 2.1 XML message that holds a flat list
 * of workers. marshal writes everything into one StringBuilder: an mts root, an mtsWorkerInfo
 * element, and one worker element per list entry. unmarshal parses the text with dom4j's SAXReader
 * and builds a fresh TaskWorkerInfo list, which replaces the command's list. Both directions cover
 * the same nine worker fields, so a marshalled message unmarshals back to the same set of fields.
 */
package melletec.jmtc.marshaller;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import melletec.jmtc.IMtsFormat;
import melletec.jmtc.TaskWorkerInfo;
import melletec.jmtc.command.CommandTypes;
import melletec.jmtc.command.ICommand;
import melletec.jmtc.command.MtsWorkerInfo;
import melletec.util.XmlUtil;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 管理程序列表序列化
 */
public class MtsWorkerInfoMarshaller extends BaseCommandMarshaller {

    @Override
    public ICommand createCommand() {
        return new MtsWorkerInfo();
    }

    @Override
    public byte getCommandType() {
        return CommandTypes.MTS_WORKER_INFO;
    }

    @Override
    public String marshal(IMtsFormat format, ICommand command) {
        // The cast requires an MtsWorkerInfo; any other ICommand fails here with
        // ClassCastException.
        MtsWorkerInfo mtsWorkerInfo = (MtsWorkerInfo) command;

        List<TaskWorkerInfo> workerList = mtsWorkerInfo.getWorkerList();

        StringBuilder sbMessage = new StringBuilder();
        sbMessage.append("<mts version=\"2.1\">");
        sbMessage.append("<mtsWorkerInfo>");
        sbMessage.append("<workerList>");

        // A null list still produces an empty workerList element, so unmarshalling that output
        // gives an empty, non-null list rather than null.
        if (workerList != null) {
            for (TaskWorkerInfo worker : workerList) {
                sbMessage.append("<worker>");
                sbMessage.append("<workerID>");
                // workerID is appended as it stands, without XmlUtil.escapeXml, unlike workerName
                // and taskSubType.
                sbMessage.append(worker.getWorkerID());
                sbMessage.append("</workerID>");
                sbMessage.append("<workerName>");
                sbMessage.append(XmlUtil.escapeXml(worker.getWorkerName()));
                sbMessage.append("</workerName>");
                sbMessage.append("<taskSubType>");
                sbMessage.append(XmlUtil.escapeXml(worker.getTaskSubType()));
                sbMessage.append("</taskSubType>");
                sbMessage.append("<taskType>");
                // The numeric fields are written with StringBuilder.append, so their text is
                // whatever that overload gives for the getter's type; unmarshal reads them back
                // through parseInt.
                sbMessage.append(worker.getTaskType());
                sbMessage.append("</taskType>");
                sbMessage.append("<taskGroup>");
                sbMessage.append(worker.getTaskGroup());
                sbMessage.append("</taskGroup>");
                sbMessage.append("<workerState>");
                sbMessage.append(worker.getWorkerState());
                sbMessage.append("</workerState>");
                sbMessage.append("<workerPort>");
                sbMessage.append(worker.getWorkerPort());
                sbMessage.append("</workerPort>");
                sbMessage.append("<startDuration>");
                sbMessage.append(worker.getStartDuration());
                sbMessage.append("</startDuration>");
                sbMessage.append("<workerEnable>");
                sbMessage.append(worker.getWorkerEnable());
                sbMessage.append("</workerEnable>");
                sbMessage.append("</worker>");
            }
        }

        sbMessage.append("</workerList>");
        sbMessage.append("</mtsWorkerInfo>");
        sbMessage.append("</mts>");

        return sbMessage.toString();
    }

    @Override
    public void unmarshal(IMtsFormat format, ICommand command, String commandText) throws Exception {
        MtsWorkerInfo mtsWorkerInfo = (MtsWorkerInfo) command;

        // 禁止解析外部实体
        SAXReader reader = new SAXReader();
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // The two features are set before read so that they apply to this parse; malformed text
        // makes read throw, and the exception passes to the caller.
        Document doc = reader.read(new StringReader(commandText));
        if (doc == null) {
            return;
        }

        // Neither the root's name nor its version attribute is checked; only its mtsWorkerInfo
        // child matters, and if that child is absent the command is left untouched.
        Element root = doc.getRootElement().element("mtsWorkerInfo");
        if (root == null) {
            return;
        }

        // elements() returns every child of workerList whatever its tag, so each child is read as
        // a worker; the workerList element itself must exist, or the elements() call throws
        // NullPointerException.
        List<Element> workerInfoList = root.element("workerList").elements();
        List<TaskWorkerInfo> workerList = new ArrayList<TaskWorkerInfo>();
        for (Element element : workerInfoList) {
            TaskWorkerInfo worker = new TaskWorkerInfo();
            // elementTextTrim gives trimmed text, or null when the child tag is missing; the
            // numeric fields go through the inherited parseInt.
            worker.setWorkerID(element.elementTextTrim("workerID"));
            worker.setWorkerName(element.elementTextTrim("workerName"));
            worker.setTaskGroup(parseInt(element.elementTextTrim("taskGroup")));
            worker.setTaskType(parseInt(element.elementTextTrim("taskType")));
            worker.setWorkerState(parseInt(element.elementTextTrim("workerState")));
            worker.setWorkerPort(parseInt(element.elementTextTrim("workerPort")));
            worker.setStartDuration(parseInt(element.elementTextTrim("startDuration")));
            worker.setWorkerEnable(parseInt(element.elementTextTrim("workerEnable")));
            worker.setTaskSubType(element.elementTextTrim("taskSubType"));
            workerList.add(worker);
        }
        // The new list replaces whatever list the command held before; nothing is merged.
        mtsWorkerInfo.setWorkerList(workerList);
    }

}
