/*
 * Check-out message that names the leaving actor by plain ID and IP strings, while the check-in
 * message wraps them in an info record. isActorCheckOut answers true, and both strings stay null
 * until their setters run.
 */
package melletec.jmtc.command;

/**
 * Actor节点签出消息，该类的实例由远程节点创建
 */
public class MtsActorCheckOut extends BaseCommand {

    public byte getCommandType() {
        return CommandTypes.MTS_ACTOR_CHECKOUT;
    }

    private String actorIP;

    private String actorID;

    public MtsActorCheckOut() {
    }

    public String getActorIP() {
        return actorIP;
    }

    public String getActorID() {
        return actorID;
    }

    public void setActorID(String actorID) {
        this.actorID = actorID;
    }

    public void setActorIP(String actorIP) {
        this.actorIP = actorIP;
    }

    public boolean isActorCheckOut() {
        return true;
    }
}
