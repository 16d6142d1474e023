/*
 * SAX handler that turns RSS item elements into News objects. startDocument creates the list and
 * text buffer, characters accumulates element text, and startElement opens a new News on each
 * item. endElement copies the trimmed text into the title, link or description, and appends the
 * News to the list when its item closes.
 */
package cat.bcn.onaparcarresidents.ui.screens.information.news.parser;

import cat.bcn.onaparcarresidents.ui.entities.News;
import cat.bcn.onaparcarresidents.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class RSSHandler extends DefaultHandler {

    private List<News> messages;
    private News currentMessage;
    private StringBuilder builder;

    List<News> getMessages() {
        return this.messages;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        builder.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        super.endElement(uri, localName, name);
        // Until the first item starts, currentMessage is null, so channel-level title, link and
        // description are not stored.
        if (this.currentMessage != null) {
            if (localName.equalsIgnoreCase("title")) {
                currentMessage.setTitle(builder.toString().trim());
            } else if (localName.equalsIgnoreCase("link")) {
                currentMessage.setLink(builder.toString().trim());
            } else if (localName.equalsIgnoreCase("description")) {
                currentMessage.setDescription(builder.toString().trim());
            } else if (localName.equalsIgnoreCase("item")) {
                messages.add(currentMessage);
            }
        }
        Logger.print("VALUE: " + builder.toString());
        // The buffer is cleared at every closing tag so the next element's text starts empty;
        // characters may be called several times for one element, which is why text is appended
        // rather than set.
        builder.setLength(0);
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        messages = new ArrayList<>();
        builder = new StringBuilder();
    }

    @Override
    public void startElement(String uri, String localName, String name,
                             Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);
        Logger.print(localName + " -- " + name);
        if (localName.equalsIgnoreCase("item")) {
            this.currentMessage = new News();
        }
    }


}
