/*
 * Mutable holder of four String identifiers for manager, actor, worker and message, whose setters
 * store values as given without checks.
 */
package melletec.jmtc;

public class MtsHeader {

	/**
	 * All four fields stay null until their setter runs.
	 */
	private String managerID;
	private String actorID;
	private String workerID;
	private String messageID;

	public String getManagerID() {
		return managerID;
	}

	public void setManagerID(String value) {
		this.managerID = value;
	}

	public String getActorID() {
		return actorID;
	}

	public void setActorID(String value) {
		this.actorID = value;
	}

	public String getWorkerID() {
		return workerID;
	}

	public void setWorkerID(String value) {
		this.workerID = value;
	}

	public String getMessageID() {
		return messageID;
	}

	public void setMessageID(String value) {
		this.messageID = value;
	}
}
