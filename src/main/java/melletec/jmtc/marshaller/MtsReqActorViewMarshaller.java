/*
 * Writes an MtsReqActorView request as an empty mtsReqActorView element inside the mts root;
 * marshal ignores the command and unmarshal reads nothing from the text.
 */
package melletec.jmtc.marshaller;

import melletec.jmtc.IMtsFormat;
import melletec.jmtc.command.CommandTypes;
import melletec.jmtc.command.ICommand;
import melletec.jmtc.command.MtsReqActorView;

/**
 * 节点视角请求编解组器
 * 
 */
public class MtsReqActorViewMarshaller extends BaseCommandMarshaller {

	@Override
	public byte getCommandType() {
		return CommandTypes.MTS_REQ_ACTOR_VIEW;
	}

	@Override
	public ICommand createCommand() {
		return new MtsReqActorView();
	}

	@Override
	public String marshal(IMtsFormat format, ICommand command) {
		// Output is the same fixed string for every call, whatever command is passed.
		StringBuilder sbMessage = new StringBuilder();

		sbMessage.append("<mts version=\"2.1\">");

		sbMessage.append("<mtsReqActorView>");
		sbMessage.append("</mtsReqActorView>");

		sbMessage.append("</mts>");

		return sbMessage.toString();
	}

	@Override
	public void unmarshal(IMtsFormat format, ICommand command, String commandText) throws Exception {
		// Nothing is parsed here, so the text is never checked.
		MtsReqActorView reqActorView = (MtsReqActorView) command;
	}
}
