/*
 * Converts between command objects and their XML text. The marshaller for each command type is
 * taken from one of two static tables keyed by the command's type byte. unmarshal works out the
 * type by looking for a known closing tag near the end of the raw text, and takes the version tag
 * from the text before the first '>'. marshal takes the version tag from the protocol version
 * stored on the command. Both paths go through getMarshaller, which uses the 2.0 table when the
 * tag contains "2.0" and the other table otherwise. The tables are built once at class load and
 * shared by all instances, and each marshaller is handed this format while it runs.
 */
package melletec.jmtc;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import melletec.jmtc.command.CommandTypes;
import melletec.jmtc.command.ICommand;
import melletec.jmtc.marshaller.IMtsCommandMarshaller;
import melletec.jmtc.marshaller.MtsAckMarshaller;
import melletec.jmtc.marshaller.MtsActorCheckInMarshaller;
import melletec.jmtc.marshaller.MtsActorCheckOutMarshaller;
import melletec.jmtc.marshaller.MtsActorInfoMarshaller;
import melletec.jmtc.marshaller.MtsActorStateMarshaller;
import melletec.jmtc.marshaller.MtsActorViewMarshaller;
import melletec.jmtc.marshaller.MtsCmdMarshaller;
import melletec.jmtc.marshaller.MtsManagerInfoMarshaller;
import melletec.jmtc.marshaller.MtsReqActorInfoMarshaller;
import melletec.jmtc.marshaller.MtsReqActorStateMarshaller;
import melletec.jmtc.marshaller.MtsReqActorViewMarshaller;
import melletec.jmtc.marshaller.MtsReqTaskStateMarshaller;
import melletec.jmtc.marshaller.MtsReqWorkerCapMarshaller;
import melletec.jmtc.marshaller.MtsReqWorkerInfoMarshaller;
import melletec.jmtc.marshaller.MtsTaskDeleteMarshaller;
import melletec.jmtc.marshaller.MtsTaskModifyMarshaller;
import melletec.jmtc.marshaller.MtsTaskNewMarshaller;
import melletec.jmtc.marshaller.MtsTaskPauseMarshaller;
import melletec.jmtc.marshaller.MtsTaskResultMarshaller;
import melletec.jmtc.marshaller.MtsTaskStopMarshaller;
import melletec.jmtc.marshaller.MtsWorkerCapMarshaller;
import melletec.jmtc.marshaller.MtsWorkerInfoMarshaller;
import melletec.logger.ILog;
import melletec.logger.LogManager;
import melletec.util.StringUtil;

public class MtsFormat implements IMtsFormat {

	/**
	 * Maps each closing tag to its command type byte. unmarshal treats the first key it finds near
	 * the end of the message as the message type, so a new command needs an entry here before it
	 * can be parsed.
	 */
	private static Map<String, Byte> commandMap = new HashMap<String, Byte>();
	/**
	 * Table used for every version tag that does not contain "2.0", including null or empty tags;
	 * it covers all 22 command types listed in commandMap.
	 */
	private static Map<Byte, IMtsCommandMarshaller> commandType2ObjectMap21 = new HashMap<Byte, IMtsCommandMarshaller>();
	/**
	 * Table for tags containing "2.0". It has only 16 entries: worker info, worker capability,
	 * actor view and the requests for them are absent, so lookups for those six types return null.
	 */
	private static Map<Byte, IMtsCommandMarshaller> commandType2ObjectMap20 = new HashMap<Byte, IMtsCommandMarshaller>();
	private static ILog logger = LogManager.getLogger("mtc-mtsformat");
	static {
		commandMap.put("</mtsAck>", CommandTypes.MTS_ACK);
		commandMap.put("</mtsTaskNew>", CommandTypes.MTS_TASK_NEW);
		commandMap.put("</mtsTaskDelete>", CommandTypes.MTS_TASK_DELETE);
		commandMap.put("</mtsTaskModify>", CommandTypes.MTS_TASK_MODIFY);
		commandMap.put("</mtsTaskStop>", CommandTypes.MTS_TASK_STOP);
		commandMap.put("</mtsTaskPause>", CommandTypes.MTS_TASK_PAUSE);
		commandMap.put("</mtsTaskResult>", CommandTypes.MTS_TASK_RESULT);
		commandMap.put("</mtsReqTaskState>", CommandTypes.MTS_REQ_TASK_STATE);
		commandMap.put("</mtsActorCheckin>", CommandTypes.MTS_ACTOR_CHECKIN);
		commandMap.put("</mtsActorCheckout>", CommandTypes.MTS_ACTOR_CHECKOUT);
		commandMap.put("</mtsReqActorInfo>", CommandTypes.MTS_REQ_ACTOR_INFO);
		commandMap.put("</mtsActorInfo>", CommandTypes.MTS_ACTOR_INFO);
		commandMap.put("</mtsReqActorState>", CommandTypes.MTS_REQ_ACTOR_STATE);
		commandMap.put("</mtsActorState>", CommandTypes.MTS_ACTOR_STATE);
		commandMap.put("</mtsManagerInfo>", CommandTypes.MTS_MANAGER_INFO);
		commandMap.put("</mtsWorkerInfo>", CommandTypes.MTS_WORKER_INFO);
		commandMap.put("</mtsReqWorkerInfo>", CommandTypes.MTS_REQ_WORKER_INFO);
		commandMap.put("</mtsReqWorkerCap>", CommandTypes.MTS_REQ_WORKER_CAP);
		commandMap.put("</mtsWorkerCap>", CommandTypes.MTS_WORKER_CAP);
		commandMap.put("</mtsReqActorView>", CommandTypes.MTS_REQ_ACTOR_VIEW);
		commandMap.put("</mtsActorView>", CommandTypes.MTS_ACTOR_VIEW);
		commandMap.put("</mtsCmd>", CommandTypes.MTS_CMD);

		commandType2ObjectMap21.put(CommandTypes.MTS_ACK, new MtsAckMarshaller());
		commandType2ObjectMap21.put(CommandTypes.MTS_TASK_NEW, new MtsTaskNewMarshaller());
		commandType2ObjectMap21.put(CommandTypes.MTS_TASK_DELETE, new MtsTaskDeleteMarshaller());
		commandType2ObjectMap21.put(CommandTypes.MTS_TASK_MODIFY, new MtsTaskModifyMarshaller());
		commandType2ObjectMap21.put(CommandTypes.MTS_TASK_STOP, new MtsTaskStopMarshaller());
		commandType2ObjectMap21.put(CommandTypes.MTS_TASK_PAUSE, new MtsTaskPauseMarshaller());
		commandType2ObjectMap21.put(CommandTypes.MTS_TASK_RESULT, new MtsTaskResultMarshaller());
		commandType2ObjectMap21.put(CommandTypes.MTS_REQ_TASK_STATE, new MtsReqTaskStateMarshaller());
		commandType2ObjectMap21.put(CommandTypes.MTS_ACTOR_CHECKIN, new MtsActorCheckInMarshaller());
		commandType2ObjectMap21.put(CommandTypes.MTS_ACTOR_CHECKOUT, new MtsActorCheckOutMarshaller());
		commandType2ObjectMap21.put(CommandTypes.MTS_REQ_ACTOR_INFO, new MtsReqActorInfoMarshaller());
		commandType2ObjectMap21.put(CommandTypes.MTS_ACTOR_INFO, new MtsActorInfoMarshaller());
		commandType2ObjectMap21.put(CommandTypes.MTS_REQ_ACTOR_STATE, new MtsReqActorStateMarshaller());
		commandType2ObjectMap21.put(CommandTypes.MTS_ACTOR_STATE, new MtsActorStateMarshaller());
		commandType2ObjectMap21.put(CommandTypes.MTS_MANAGER_INFO, new MtsManagerInfoMarshaller());
		commandType2ObjectMap21.put(CommandTypes.MTS_WORKER_INFO, new MtsWorkerInfoMarshaller());
		commandType2ObjectMap21.put(CommandTypes.MTS_REQ_WORKER_INFO, new MtsReqWorkerInfoMarshaller());
		commandType2ObjectMap21.put(CommandTypes.MTS_REQ_WORKER_CAP, new MtsReqWorkerCapMarshaller());
		commandType2ObjectMap21.put(CommandTypes.MTS_WORKER_CAP, new MtsWorkerCapMarshaller());
		commandType2ObjectMap21.put(CommandTypes.MTS_REQ_ACTOR_VIEW, new MtsReqActorViewMarshaller());
		commandType2ObjectMap21.put(CommandTypes.MTS_ACTOR_VIEW, new MtsActorViewMarshaller());
		commandType2ObjectMap21.put(CommandTypes.MTS_CMD, new MtsCmdMarshaller());

		commandType2ObjectMap20.put(CommandTypes.MTS_ACK, new melletec.jmtc.marshaller.v20.MtsAckMarshaller());
		commandType2ObjectMap20.put(CommandTypes.MTS_TASK_NEW, new melletec.jmtc.marshaller.v20.MtsTaskNewMarshaller());
		commandType2ObjectMap20.put(CommandTypes.MTS_TASK_DELETE, new melletec.jmtc.marshaller.v20.MtsTaskDeleteMarshaller());
		commandType2ObjectMap20.put(CommandTypes.MTS_TASK_MODIFY, new melletec.jmtc.marshaller.v20.MtsTaskModifyMarshaller());
		commandType2ObjectMap20.put(CommandTypes.MTS_TASK_STOP, new melletec.jmtc.marshaller.v20.MtsTaskStopMarshaller());
		commandType2ObjectMap20.put(CommandTypes.MTS_TASK_PAUSE, new melletec.jmtc.marshaller.v20.MtsTaskPauseMarshaller());
		commandType2ObjectMap20.put(CommandTypes.MTS_TASK_RESULT, new melletec.jmtc.marshaller.v20.MtsTaskResultMarshaller());
		commandType2ObjectMap20.put(CommandTypes.MTS_REQ_TASK_STATE, new melletec.jmtc.marshaller.v20.MtsReqTaskStateMarshaller());
		commandType2ObjectMap20.put(CommandTypes.MTS_ACTOR_CHECKIN, new melletec.jmtc.marshaller.v20.MtsActorCheckInMarshaller());
		commandType2ObjectMap20.put(CommandTypes.MTS_ACTOR_CHECKOUT, new melletec.jmtc.marshaller.v20.MtsActorCheckOutMarshaller());
		commandType2ObjectMap20.put(CommandTypes.MTS_REQ_ACTOR_INFO, new melletec.jmtc.marshaller.v20.MtsReqActorInfoMarshaller());
		commandType2ObjectMap20.put(CommandTypes.MTS_ACTOR_INFO, new melletec.jmtc.marshaller.v20.MtsActorInfoMarshaller());
		commandType2ObjectMap20.put(CommandTypes.MTS_REQ_ACTOR_STATE, new melletec.jmtc.marshaller.v20.MtsReqActorStateMarshaller());
		commandType2ObjectMap20.put(CommandTypes.MTS_ACTOR_STATE, new melletec.jmtc.marshaller.v20.MtsActorStateMarshaller());
		commandType2ObjectMap20.put(CommandTypes.MTS_MANAGER_INFO, new melletec.jmtc.marshaller.v20.MtsManagerInfoMarshaller());
		commandType2ObjectMap20.put(CommandTypes.MTS_CMD, new melletec.jmtc.marshaller.v20.MtsCmdMarshaller());
	}

	/**
	 * The command's own protocol version acts as the version tag. A command read from 2.0 text is
	 * therefore written back with a 2.0 marshaller, if its version string contains "2.0". A type
	 * missing from the chosen table gives a null marshaller and a NullPointerException here.
	 */
	public String marshal(ICommand mtsObject) {
		IMtsCommandMarshaller marshaller = getMarshaller(mtsObject.getProtocolVersion(), mtsObject.getCommandType());
		return marshaller.marshal(this, mtsObject);
	}

	/**
	 * Returns null when no closing tag is recognised; the caller must handle that rather than
	 * expect an exception.
	 */
	public ICommand unmarshal(String rawText) throws Exception {
		ICommand command = null;
		// HashMap iteration order is unspecified, so if the tail holds more than one known closing
		// tag, which one wins is not fixed.
		Iterator<String> it = commandMap.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			// Only the tail returned by StringUtil.right for 50 characters is searched, and a
			// match must start after position 0 of that tail. A key that begins that slice exactly
			// is not counted.
			if (StringUtil.right(rawText, 50).lastIndexOf(key) > 0) {
				// Everything before the first '>' becomes the version tag. If the text has no '>',
				// indexOf gives -1 and substring throws StringIndexOutOfBoundsException before the
				// try block, so that failure is not wrapped.
				String versionTag = rawText.substring(0, rawText.indexOf('>'));
				IMtsCommandMarshaller commandMarshaller = getMarshaller(versionTag, commandMap.get(key));
				// The empty command is created and stamped with the marshaller's protocol version
				// before parsing. marshal later feeds that version back to getMarshaller as the
				// tag.
				command = commandMarshaller.createCommand();
				command.setProtocolVersion(commandMarshaller.getProtocolVersion());
				// Only parse failures are wrapped. The original exception goes to the log, and the
				// rethrown exception carries just a message without the cause.
				try {
					commandMarshaller.unmarshal(this, command, rawText);
				} catch (Exception e) {
					logger.error("格式不正确，解析报文出错！", e);
					throw new Exception("格式不正确，解析报文出错！");
				}
				// Stops at the first key that matches, so at most one marshaller parses the text.
				break;
			}
		}
		return command;
	}

	/**
	 * Example: a tag containing "v2.0" picks the 2.0 table, and asking it for MTS_WORKER_CAP
	 * returns null. A tag of "2.1", or none at all, picks the other table, which covers every type
	 * in commandMap.
	 */
	protected IMtsCommandMarshaller getMarshaller(String versionTag, byte commandType) {
		IMtsCommandMarshaller marshaller = null;
		if (!StringUtil.isNullOrEmpty(versionTag) && versionTag.indexOf("2.0") >= 0) {
			marshaller = commandType2ObjectMap20.get(commandType);
		} else {
			marshaller = commandType2ObjectMap21.get(commandType);
		}
		return marshaller;
	}
}
