/*
 * Converts an actor check-out command to and from MTS XML holding only the actor's ID and IP.
 * marshal writes a fixed-version root with an mtsActorCheckout body and no header. unmarshal
 * parses the text with dom4j and copies the two trimmed values onto the command passed in.
 */
package melletec.jmtc.marshaller;

import java.io.StringReader;

import melletec.jmtc.IMtsFormat;
import melletec.jmtc.command.CommandTypes;
import melletec.jmtc.command.ICommand;
import melletec.jmtc.command.MtsActorCheckOut;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 节点退出消息MTC消息解析类
 * 
 */
public class MtsActorCheckOutMarshaller extends BaseCommandMarshaller {
    /*
     * (non-Javadoc)
     * 
     * @see melletec.jmtc.marshaller.IMtsCommandMarshaller#getCommandType()
     */
    @Override
    public byte getCommandType() {
        return CommandTypes.MTS_ACTOR_CHECKOUT;
    }

    /*
     * (non-Javadoc)
     * 
     * @see melletec.jmtc.marshaller.IMtsCommandMarshaller#createCommand()
     */
    @Override
    public ICommand createCommand() {
        return new MtsActorCheckOut();
    }

    /*
     * (non-Javadoc)
     * 
     * @see melletec.jmtc.marshaller.IMtsCommandMarshaller#marshal(melletec.jmtc.IMtsFormat, melletec.jmtc.command.ICommand)
     */
    @Override
    public String marshal(IMtsFormat mtsFormat, ICommand command) {
        // Only an MtsActorCheckOut is accepted; other command types throw a ClassCastException
        // here.
        MtsActorCheckOut mtsActorCheckOut = (MtsActorCheckOut) command;

        StringBuilder sbMessage = new StringBuilder();
        sbMessage.append("<mts version=\"2.1\">");

        // mtsActorCheckout部分
        sbMessage.append("<mtsActorCheckout>");
        // The output body holds just these two fields, with no header.
        appendXmlNode(sbMessage, "actorID", mtsActorCheckOut.getActorID());
        appendXmlNode(sbMessage, "actorIP", mtsActorCheckOut.getActorIP());
        sbMessage.append("</mtsActorCheckout>");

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
        MtsActorCheckOut actorCheckOut = (MtsActorCheckOut) command;
        // 禁止解析外部实体
        SAXReader reader = new SAXReader();
        // External entities and external DTD loading are switched off, so the parser reads only
        // the given text.
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // Parse errors propagate to the caller through the throws clause.
        Document doc = reader.read(new StringReader(commandText));
        if (doc != null) {
            // mtsActorCheckout部分
            Element element = doc.getRootElement().element("mtsActorCheckout");
            // mtsActorCheckout must exist under the root. A missing actorID or actorIP child
            // leaves the matching field null.
            actorCheckOut.setActorID(element.elementTextTrim("actorID"));
            actorCheckOut.setActorIP(element.elementTextTrim("actorIP"));
        }
    }
}
