/*
 * Parses the feed stream from FeedParserBase as UTF-8 XML with an RSSHandler and returns the news
 * list the handler collected.
 */
package cat.bcn.onaparcarresidents.ui.screens.information.news.parser;

import android.util.Log;
import android.util.Xml;

import cat.bcn.onaparcarresidents.ui.entities.News;

import java.util.List;

public class FeedParserCustom extends FeedParserBase {


    public FeedParserCustom(String feedUrl) {
        super(feedUrl);
    }

    @Override
    public List<News> parse() {

        final RSSHandler theRssHandler = new RSSHandler();

        try {
            // Any parse or stream failure is logged and swallowed, so the caller gets the
            // handler's list instead of an exception.
            Xml.parse(this.getInputStream(), Xml.Encoding.UTF_8, theRssHandler);
        } catch (Exception e) {
            Log.d("DOONAMIS", "PARSE");
            e.printStackTrace();
        }

        return theRssHandler.getMessages();
    }
}
