/*
 * RecyclerView adapter that shows each attachment Uri as a row with its file name, size and a
 * Picasso thumbnail. The list is held by reference, so the item count and rows follow changes made
 * by its owner once the adapter is notified. The two listeners passed in are wired to every row by
 * the holder: a long click on the row and a click on the thumbnail.
 */
package cat.bcn.onaparcarresidents.ui.screens.information.support;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.utils.UtilsForImage;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AttachmentsAdapter extends RecyclerView.Adapter<AttachmentsAdapter.ViewHolder> {


    private ArrayList<Uri> fileUris;
    private View.OnLongClickListener mLongClickListener;
    private View.OnClickListener mThumbnailClickListener;
    private Context mContext;

    public AttachmentsAdapter(ArrayList<Uri> fileUris, View.OnLongClickListener mLongClickListener,
                       View.OnClickListener mThumbnailClickListener, Context mContext) {
        this.fileUris = fileUris;
        this.mContext = mContext;
        this.mLongClickListener = mLongClickListener;
        this.mThumbnailClickListener = mThumbnailClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_upload_image, parent, false);
        // Return a new holder instance
        return new ViewHolder(view);
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Name and size are resolved through UtilsForImage from the Uri and context on every bind,
        // not cached per row.
        holder.tvFileName.setText(UtilsForImage.getFileNameFromUri(fileUris.get(position), mContext));
        holder.tvFileSize.setText(UtilsForImage.getFileSizeStringFromUri(fileUris.get(position), mContext));

        // Set the Tag
        holder.itemView.setTag(position);

        // Set the image from the Uri
        Picasso.with(mContext).load(fileUris.get(position)).into(holder.thumbnailPreview);
        // The row carries its position and the thumbnail its Uri as tags, which lets the shared
        // listeners tell which attachment was pressed.
        holder.thumbnailPreview.setTag(fileUris.get(position));
    }

    @Override
    public int getItemCount() {
        return fileUris.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnailPreview;
        TextView tvFileName;
        TextView tvFileSize;

        public ViewHolder(View itemView) {

            super(itemView);
            thumbnailPreview = (ImageView) itemView.findViewById(R.id.ivThumbnail);
            tvFileName = (TextView) itemView.findViewById(R.id.tvFileName);
            tvFileSize = (TextView) itemView.findViewById(R.id.tvFileSize);
            // ViewHolder is an inner class, so it reads the adapter's listener fields; the same
            // two listener instances serve every row.
            itemView.setOnLongClickListener(mLongClickListener);
            thumbnailPreview.setOnClickListener(mThumbnailClickListener);
        }
    }
}
