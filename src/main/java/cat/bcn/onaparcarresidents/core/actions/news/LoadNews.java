/*
 * Loads news items from a feed URL without any injected service: each call builds a new
 * FeedParserCustom for the URL in Params and wraps its parse result in a Single.
 */
package cat.bcn.onaparcarresidents.core.actions.news;

import cat.bcn.onaparcarresidents.core.actions.BaseAction;
import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.ui.entities.News;
import cat.bcn.onaparcarresidents.ui.screens.information.news.parser.FeedParser;
import cat.bcn.onaparcarresidents.ui.screens.information.news.parser.FeedParserCustom;

import io.reactivex.Single;

import java.util.List;

public class LoadNews extends BaseAction<List<News>, LoadNews.Params> {

    public LoadNews() {
    }

    @Override
    protected Single<List<News>> createAction(Params params) {
        FeedParser parser = new FeedParserCustom(params.url);
        return createEmitter(parser);
    }

    private Single<List<News>> createEmitter(FeedParser parser) {
        // parse runs only when the Single is subscribed, on the subscribing thread; in RxJava 2 an
        // exception thrown by parse, or a null result passed to onSuccess, reaches the subscriber
        // as an error.
        return Single.create(emitter -> emitter.onSuccess(parser.parse()));
    }

    public static final class Params extends BaseParams {

        private final String url;

        private Params(String url) {
            this.url = url;
        }

        public static Params create(String url) {
            return new Params(url);
        }
    }
}
