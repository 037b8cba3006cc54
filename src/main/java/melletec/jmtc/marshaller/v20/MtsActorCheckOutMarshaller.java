/*
 * Converts an MtsActorCheckOut command, which holds only an actor ID and IP, to and from a version
 * 2.0 XML message with a single mtsActorCheckout element.
 */
package melletec.jmtc.marshaller.v20;

import java.io.StringReader;

import melletec.jmtc.IMtsFormat;
import melletec.jmtc.command.CommandTypes;
import melletec.jmtc.command.ICommand;
import melletec.jmtc.command.MtsActorCheckOut;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class MtsActorCheckOutMarshaller extends BaseCommandMarshaller {
    @Override
    public byte getCommandType() {
        return CommandTypes.MTS_ACTOR_CHECKOUT;
    }

    @Override
    public ICommand createCommand() {
        return new MtsActorCheckOut();
    }

    @Override
    public String marshal(IMtsFormat format, ICommand command) {
        MtsActorCheckOut mtsActorCheckOut = (MtsActorCheckOut) command;

        StringBuilder sbMessage = new StringBuilder();
        sbMessage.append("<mts version=\"2.0\">");
        sbMessage.append("<mtsActorCheckout>");
        // Both values go through the inherited appendXmlNode, the same helper the other version
        // 2.0 marshallers use for text fields.
        appendXmlNode(sbMessage, "actorID", mtsActorCheckOut.getActorID());
        appendXmlNode(sbMessage, "actorIP", mtsActorCheckOut.getActorIP());
        sbMessage.append("</mtsActorCheckout>");
        sbMessage.append("</mts>");

        return sbMessage.toString();
    }

    @Override
    public void unmarshal(IMtsFormat format, ICommand command, String commandText) throws Exception {
        MtsActorCheckOut actorCheckOut = (MtsActorCheckOut) command;

        // 禁止解析外部实体
        SAXReader reader = new SAXReader();
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document doc = reader.read(new StringReader(commandText));
        if (doc == null) {
            return;
        }

        // The mtsActorCheckout child of the root is required; without it the next line throws
        // NullPointerException. A missing actorID or actorIP child sets that field to null.
        Element element = doc.getRootElement().element("mtsActorCheckout");
        actorCheckOut.setActorID(element.elementTextTrim("actorID"));
        actorCheckOut.setActorIP(element.elementTextTrim("actorIP"));
    }
}
