package cat.bcn.onaparcarresidents.ui.screens.information.news.parser;

import cat.bcn.onaparcarresidents.ui.entities.News;

import java.util.List;

/**
 * Implementations choose their feed source themselves; parse takes no input.
 */
public interface FeedParser {

    /**
     * Parser used to parse the RSS feed and return the news.
     *
     * @return the news list.
     */
    List<News> parse();
}
