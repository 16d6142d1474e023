/*
 * Shows news items as RecyclerView rows. Each row shows the title, the description rendered as
 * HTML with its image tags removed, and an optional picture taken from the description's first src
 * attribute. Tapping a row passes its item to the listener given at construction.
 */
package cat.bcn.onaparcarresidents.ui.screens.information.news;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.commons.AbstractAdapter;
import cat.bcn.onaparcarresidents.ui.commons.AbstractViewHolder;
import cat.bcn.onaparcarresidents.ui.entities.News;

import com.squareup.picasso.Picasso;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class NewsAdapter extends AbstractAdapter<News, NewsAdapter.NewsViewHolder> {

    private static final String REGEX_IMAGE = "<img .*?/>";
    private static final String EMPTY_STRING = "";

    private final Context context;
    private final Contract.View.OnItemClickListener callback;


    NewsAdapter(Context context, Contract.View.OnItemClickListener callback) {
        super(R.layout.item_list_news);
        this.context = context;
        this.callback = callback;
    }


    @Override
    public NewsViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        // Passing false together with parent applies the parent's layout params but leaves
        // attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResources[0], parent, false);
        return new NewsViewHolder(view);
    }

    public class NewsViewHolder extends AbstractViewHolder<News> {

        @BindView(R.id.image_rss) ImageView imageRSS;
        @BindView(R.id.label_news_title) TextView labelTitle;
        @BindView(R.id.label_news_description) TextView labelDescription;


        NewsViewHolder(View view) {
            super(view);
        }


        @Override
        public void bindData(int position, News element) {
            // The first src="..." value anywhere in the description becomes the image URL. For
            // example, '<p>Hi</p><img src="a.jpg"/>' loads a.jpg. With no src the image view is
            // set to GONE, so a reused row does not keep showing the previous item's picture.
            Pattern p = Pattern.compile("src=\"(.*?)\"");
            Matcher m = p.matcher(element.getDescription());
            if (m.find()) {
                imageRSS.setVisibility(View.VISIBLE);
                Picasso.with(context).load(m.group(1)).into(imageRSS);

            } else {
                imageRSS.setVisibility(View.GONE);
            }

            // Only tags that start '<img ' and end '/>' on one line are stripped, so the example
            // above shows just 'Hi'. Any other image markup stays in the text passed to
            // Html.fromHtml.
            String content = element.getDescription().replaceAll(REGEX_IMAGE, EMPTY_STRING);
            labelTitle.setText(element.getTitle());
            labelDescription.setText(Html.fromHtml(content));
        }

        @Override
        public void bindEvents(int position, News element) {
            itemView.setOnClickListener((v) -> callback.openDetail(element));
        }
    }
}
