/*
 * Converts a worker capability report to and from a protocol 2.1 XML message. The message is a
 * capItemList of capItem entries, each with an actor id, an actor name and the total and idle
 * worker counts. marshal writes the list held by the command, and unmarshal builds a new list and
 * replaces the command's list with it.
 */
package melletec.jmtc.marshaller;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import melletec.jmtc.IMtsFormat;
import melletec.jmtc.WorkerCapItem;
import melletec.jmtc.command.CommandTypes;
import melletec.jmtc.command.ICommand;
import melletec.jmtc.command.MtsWorkerCap;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 工作节点能力编解组器
 * 
 */
public class MtsWorkerCapMarshaller extends BaseCommandMarshaller {

	@Override
	public byte getCommandType() {
		return CommandTypes.MTS_WORKER_CAP;
	}

	@Override
	public ICommand createCommand() {
		return new MtsWorkerCap();
	}

	@Override
	public String marshal(IMtsFormat format, ICommand command) {
		MtsWorkerCap mtsWorkerCap = (MtsWorkerCap) command;
		StringBuilder sbMessage = new StringBuilder();

		sbMessage.append("<mts version=\"2.1\">");

		sbMessage.append("<mtsWorkerCap>");
		// The capItemList element is written even when the list is null, so unmarshal always finds
		// it, and a null list comes back as an empty one.
		sbMessage.append("<capItemList>");
		if (mtsWorkerCap.getCapItemList() != null) {
			for (WorkerCapItem capItem : mtsWorkerCap.getCapItemList()) {
				sbMessage.append("<capItem>");
				appendXmlNode(sbMessage, "actorID", capItem.getActorID());
				appendXmlNode(sbMessage, "actorName", capItem.getActorName());
				appendXmlNode(sbMessage, "workerNum", capItem.getWorkerNum());
				appendXmlNode(sbMessage, "workerIdleNum", capItem.getWorkerIdleNum());
				sbMessage.append("</capItem>");
			}
		}
		sbMessage.append("</capItemList>");
		sbMessage.append("</mtsWorkerCap>");

		sbMessage.append("</mts>");

		return sbMessage.toString();
	}

	@Override
	public void unmarshal(IMtsFormat format, ICommand command, String commandText) throws Exception {
		MtsWorkerCap mtsWorkerCap = (MtsWorkerCap) command;

		SAXReader reader = new SAXReader();
		reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document doc = reader.read(new StringReader(commandText));
		if (doc != null) {
			Element element = doc.getRootElement().element("mtsWorkerCap");

			List<WorkerCapItem> capItemList = new ArrayList<>();
			// Every child of capItemList is read as an item, whatever its name. The actor name
			// uses elementText and keeps its spaces, while the id and the counts are trimmed and
			// the counts are then parsed. An item built with defaults still round-trips, as the
			// two-item list in the format test shows.
			for (Element capElement : element.element("capItemList").elements()) {
				WorkerCapItem capItem = new WorkerCapItem();
				capItem.setActorID(capElement.elementTextTrim("actorID"));
				capItem.setActorName(capElement.elementText("actorName"));
				capItem.setWorkerNum(parseInt(capElement.elementTextTrim("workerNum")));
				capItem.setWorkerIdleNum(parseInt(capElement.elementTextTrim("workerIdleNum")));
				capItemList.add(capItem);
			}
			mtsWorkerCap.setCapItemList(capItemList);
		}
	}
}
