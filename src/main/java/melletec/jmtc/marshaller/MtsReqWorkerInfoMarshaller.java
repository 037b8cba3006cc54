/*
 * Writes an MtsReqWorkerInfo request as an empty mtsReqWorkerInfo element under the mts root;
 * marshal ignores the command's contents and unmarshal leaves the command untouched, since nothing
 * is read from the text.
 */
package melletec.jmtc.marshaller;

import melletec.jmtc.IMtsFormat;
import melletec.jmtc.command.CommandTypes;
import melletec.jmtc.command.ICommand;
import melletec.jmtc.command.MtsReqWorkerInfo;

/**
 * 工作节点信息请求编解组器
 * 
 */
public class MtsReqWorkerInfoMarshaller extends BaseCommandMarshaller {

	@Override
	public ICommand createCommand() {
		return new MtsReqWorkerInfo();
	}

	@Override
	public byte getCommandType() {
		return CommandTypes.MTS_REQ_WORKER_INFO;
	}

	@Override
	public String marshal(IMtsFormat format, ICommand command) {
		StringBuilder sbMessage = new StringBuilder();

		sbMessage.append("<mts version=\"2.1\">");

		sbMessage.append("<mtsReqWorkerInfo>");
		sbMessage.append("</mtsReqWorkerInfo>");

		sbMessage.append("</mts>");

		return sbMessage.toString();
	}

	/**
	 * Nothing is parsed, so even malformed text is accepted without error.
	 */
	@Override
	public void unmarshal(IMtsFormat format, ICommand command, String commandText) throws Exception {

	}
}
