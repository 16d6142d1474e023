package cat.bcn.onaparcarresidents.ui.screens.information.news.parser;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Base of the feed parsers: keeps the feed URL and opens it for reading.
 */
public abstract class FeedParserBase implements FeedParser {

    private static final int TIMEOUT_MILLIS = 20000;

    private final URL feedUrl;
    /**
     * Set when the URL given could not be parsed. It is thrown by getInputStream, on the thread that
     * reads the feed, instead of by the constructor.
     */
    private final MalformedURLException urlError;

    protected FeedParserBase(String feedUrl) {
        URL url = null;
        MalformedURLException error = null;
        try {
            url = new URL(feedUrl);
        } catch (MalformedURLException e) {
            error = e;
        }
        this.feedUrl = url;
        this.urlError = error;
    }

    /**
     * Opens a new connection to the feed. The caller closes the stream.
     */
    protected InputStream getInputStream() throws IOException {
        if (feedUrl == null) {
            throw urlError;
        }
        URLConnection connection = feedUrl.openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        return connection.getInputStream();
    }
}
