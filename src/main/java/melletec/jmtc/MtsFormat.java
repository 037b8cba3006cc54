package melletec.jmtc;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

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

	private static Map<String, Byte> commandMap = new HashMap<String, Byte>();
	private static Map<Byte, IMtsCommandMarshaller> commandType2ObjectMap21 = new HashMap<Byte, IMtsCommandMarshaller>();
	private static Map<Byte, IMtsCommandMarshaller> commandType2ObjectMap20 = new HashMap<Byte, IMtsCommandMarshaller>();
	private static ILog logger = LogManager.getLogger("mtc-mtsformat");
	static {
		commandMap.put("</mtsAck>", (byte) 0);
		commandMap.put("</mtsTaskNew>", (byte) 1);
		commandMap.put("</mtsTaskDelete>", (byte) 2);
		commandMap.put("</mtsTaskModify>", (byte) 3);
		commandMap.put("</mtsTaskStop>", (byte) 4);
		commandMap.put("</mtsTaskPause>", (byte) 5);
		commandMap.put("</mtsTaskResult>", (byte) 6);
		commandMap.put("</mtsReqTaskState>", (byte) 7);
		commandMap.put("</mtsActorCheckin>", (byte) 10);
		commandMap.put("</mtsActorCheckout>", (byte) 11);
		commandMap.put("</mtsReqActorInfo>", (byte) 12);
		commandMap.put("</mtsActorInfo>", (byte) 13);
		commandMap.put("</mtsReqActorState>", (byte) 14);
		commandMap.put("</mtsActorState>", (byte) 15);
		commandMap.put("</mtsManagerInfo>", (byte) 16);
		commandMap.put("</mtsWorkerInfo>", (byte) 17);
		commandMap.put("</mtsReqWorkerInfo>", (byte) 18);
		commandMap.put("</mtsReqWorkerCap>", (byte) 19);
		commandMap.put("</mtsWorkerCap>", (byte) 20);
		commandMap.put("</mtsReqActorView>", (byte) 21);
		commandMap.put("</mtsActorView>", (byte) 22);
		commandMap.put("</mtsCmd>", (byte) 50);

		commandType2ObjectMap21.put((byte) 0, new MtsAckMarshaller());
		commandType2ObjectMap21.put((byte) 1, new MtsTaskNewMarshaller());
		commandType2ObjectMap21.put((byte) 2, new MtsTaskDeleteMarshaller());
		commandType2ObjectMap21.put((byte) 3, new MtsTaskModifyMarshaller());
		commandType2ObjectMap21.put((byte) 4, new MtsTaskStopMarshaller());
		commandType2ObjectMap21.put((byte) 5, new MtsTaskPauseMarshaller());
		commandType2ObjectMap21.put((byte) 6, new MtsTaskResultMarshaller());
		commandType2ObjectMap21.put((byte) 7, new MtsReqTaskStateMarshaller());
		commandType2ObjectMap21.put((byte) 10, new MtsActorCheckInMarshaller());
		commandType2ObjectMap21.put((byte) 11, new MtsActorCheckOutMarshaller());
		commandType2ObjectMap21.put((byte) 12, new MtsReqActorInfoMarshaller());
		commandType2ObjectMap21.put((byte) 13, new MtsActorInfoMarshaller());
		commandType2ObjectMap21.put((byte) 14, new MtsReqActorStateMarshaller());
		commandType2ObjectMap21.put((byte) 15, new MtsActorStateMarshaller());
		commandType2ObjectMap21.put((byte) 16, new MtsManagerInfoMarshaller());
		commandType2ObjectMap21.put((byte) 17, new MtsWorkerInfoMarshaller());
		commandType2ObjectMap21.put((byte) 18, new MtsReqWorkerInfoMarshaller());
		commandType2ObjectMap21.put((byte) 19, new MtsReqWorkerCapMarshaller());
		commandType2ObjectMap21.put((byte) 20, new MtsWorkerCapMarshaller());
		commandType2ObjectMap21.put((byte) 21, new MtsReqActorViewMarshaller());
		commandType2ObjectMap21.put((byte) 22, new MtsActorViewMarshaller());
		commandType2ObjectMap21.put((byte) 50, new MtsCmdMarshaller());

		commandType2ObjectMap20.put((byte) 0, new melletec.jmtc.marshaller.v20.MtsAckMarshaller());
		commandType2ObjectMap20.put((byte) 1, new melletec.jmtc.marshaller.v20.MtsTaskNewMarshaller());
		commandType2ObjectMap20.put((byte) 2, new melletec.jmtc.marshaller.v20.MtsTaskDeleteMarshaller());
		commandType2ObjectMap20.put((byte) 3, new melletec.jmtc.marshaller.v20.MtsTaskModifyMarshaller());
		commandType2ObjectMap20.put((byte) 4, new melletec.jmtc.marshaller.v20.MtsTaskStopMarshaller());
		commandType2ObjectMap20.put((byte) 5, new melletec.jmtc.marshaller.v20.MtsTaskPauseMarshaller());
		commandType2ObjectMap20.put((byte) 6, new melletec.jmtc.marshaller.v20.MtsTaskResultMarshaller());
		commandType2ObjectMap20.put((byte) 7, new melletec.jmtc.marshaller.v20.MtsReqTaskStateMarshaller());
		commandType2ObjectMap20.put((byte) 10, new melletec.jmtc.marshaller.v20.MtsActorCheckInMarshaller());
		commandType2ObjectMap20.put((byte) 11, new melletec.jmtc.marshaller.v20.MtsActorCheckOutMarshaller());
		commandType2ObjectMap20.put((byte) 12, new melletec.jmtc.marshaller.v20.MtsReqActorInfoMarshaller());
		commandType2ObjectMap20.put((byte) 13, new melletec.jmtc.marshaller.v20.MtsActorInfoMarshaller());
		commandType2ObjectMap20.put((byte) 14, new melletec.jmtc.marshaller.v20.MtsReqActorStateMarshaller());
		commandType2ObjectMap20.put((byte) 15, new melletec.jmtc.marshaller.v20.MtsActorStateMarshaller());
		commandType2ObjectMap20.put((byte) 16, new melletec.jmtc.marshaller.v20.MtsManagerInfoMarshaller());
		commandType2ObjectMap20.put((byte) 50, new melletec.jmtc.marshaller.v20.MtsCmdMarshaller());
	}

	public String marshal(ICommand mtsObject) {
		IMtsCommandMarshaller marshaller = getMarshaller(mtsObject.getProtocolVersion(), mtsObject.getCommandType());
		return marshaller.marshal(this, mtsObject);
	}

	public ICommand unmarshal(String rawText) throws Exception {
		ICommand command = null;
		Iterator<String> it = commandMap.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			if (StringUtil.right(rawText, 50).lastIndexOf(key) > 0) {
				String versionTag = rawText.substring(0, rawText.indexOf('>'));
				IMtsCommandMarshaller commandMarshaller = getMarshaller(versionTag, commandMap.get(key));
				command = commandMarshaller.createCommand();
				command.setProtocolVersion(commandMarshaller.getProtocolVersion());
				try {
					commandMarshaller.unmarshal(this, command, rawText);
				} catch (Exception e) {
					logger.error("格式不正确，解析报文出错！", e);
					throw new Exception("格式不正确，解析报文出错！");
				}
				break;
			}
		}
		return command;
	}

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
