/*
 * RecyclerView adapter for the photos attached to a post. It holds two path lists: photoPaths,
 * which is displayed and sets the item count, and clearPaths. addPhotos appends to both, and
 * removePhoto drops the same index from both. Each row is a square sized from the screen width and
 * loads its image through CommonHelper. Tapping a row's close icon removes that row, and when the
 * last photo goes the adapter calls the RefreshCallback. Callers read the live lists back through
 * the getters.
 */
package com.selvedex.wacare.Expert.fenmeViaPost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import app.expert3.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

public class FenmeViaPostPhotoAdapter extends RecyclerView.Adapter<FenmeViaPostPhotoAdapter.ViewHolder> {

    private Context context;
    private List<String> photoPaths;
    /**
     * Indexed like photoPaths. addPhotos only extends it when clearPhotos passes
     * isNotEmptyCollection.
     */
    private List<String> clearPaths;
    private RefreshCallback listener;
    private WaCareCore app;

    public FenmeViaPostPhotoAdapter(Context context, List<String> photoPaths, List<String> clearPaths, RefreshCallback listener) {
        this.context = context;
        // A list that fails isNotEmptyCollection is replaced with a new ArrayList. A non-empty
        // list is kept and changed in place by later adds and removes.
        this.photoPaths = !CommonHelper.isNotEmptyCollection(photoPaths) ? new ArrayList<>() : photoPaths;
        this.clearPaths = !CommonHelper.isNotEmptyCollection(clearPaths) ? new ArrayList<>() : clearPaths;
        // The cast needs the application object to be a WaCareCore, which supplies the screen
        // width in onBindViewHolder.
        app = (WaCareCore) this.context.getApplicationContext();
        this.listener = listener;
    }

    private void onItemCloseClick(int position, View view) {
        removePhoto(position);
    }


    @Override
    public int getItemCount() {
        return photoPaths.size();
    }

    public void addPhotos(List<String> photos, List<String> clearPhotos) {
        // For an empty batch the method returns at once, and clearPhotos is ignored too.
        if (CommonHelper.isEmptyCollection(photos)) {
            return;
        }

        int currentSize = this.photoPaths.size();
        this.photoPaths.addAll(photos);

        if (CommonHelper.isNotEmptyCollection(clearPhotos)) {
            this.clearPaths.addAll(clearPhotos);
        }
        // Example: with 2 existing photos and 3 new ones, this inserts the range starting at 2
        // with count 3, then marks items changed from 2 with count getItemCount(), here 5.
        notifyItemRangeInserted(currentSize, photos.size());
        notifyItemRangeChanged(currentSize, getItemCount());
    }

    /**
     * Both getters return the live lists. A caller that edits them changes the adapter's data
     * without notifying it.
     */
    public List<String> getClearPaths() {
        return clearPaths;
    }

    public List<String> getPhotoPaths() {
        return photoPaths;
    }

    @Override
    public void onBindViewHolder(FenmeViaPostPhotoAdapter.ViewHolder viewHolder, int i) {

        // Rows are square, with side equal to screen width × 110 / 480 in integer math. A
        // 1080-pixel-wide screen gives 118800 / 480 = 247 pixels.
        viewHolder.flFenmeViaPostItemLayout.getLayoutParams().width = app.loadScreenInfo().getScreenWidth() * 110 / 480;
        viewHolder.flFenmeViaPostItemLayout.getLayoutParams().height = app.loadScreenInfo().getScreenWidth() * 110 / 480;

        String imagePath = photoPaths.get(i);
        CommonHelper.loadAvatar(context, imagePath, viewHolder.ivFenmeViaPostItemPhoto, viewHolder.pbLoadingImage);
        // The spinner is hidden right after loadAvatar is called, whether or not the image has
        // finished loading.
        viewHolder.pbLoadingImage.setVisibility(View.GONE);

        // Tapping the close icon removes the item at the position this row was bound with.
        viewHolder.ivFenmeViaPostItemClose.setOnClickListener(v -> onItemCloseClick(i, v));
    }

    @Override
    public FenmeViaPostPhotoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.health_forum_post_photo_item, parent, false);
        return new FenmeViaPostPhotoAdapter.ViewHolder(v);
    }

    public void removePhoto(int position) {
        // Each list is trimmed only if it has that index. An index past the end of clearPaths
        // still removes the photo from photoPaths.
        if (CommonHelper.isNotEmptyCollection(photoPaths) && photoPaths.size() > position) {
            photoPaths.remove(position);
        }
        if (CommonHelper.isNotEmptyCollection(clearPaths) && clearPaths.size() > position) {
            clearPaths.remove(position);
        }

        // Example: removing index 1 of 3 photos reports a removal at 1, then a change from 1 with
        // count 2, the new size.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, photoPaths.size());

        // The RefreshCallback fires only when the last photo has been removed.
        if (CommonHelper.isEmptyCollection(photoPaths)) {
            listener.onRefresh();
        }
    }



    static public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_fenmeViaPostItemPhoto)
        AppCompatImageView ivFenmeViaPostItemPhoto;
        @BindView(R.id.pb_loading_image)
        ProgressBar pbLoadingImage;
        @BindView(R.id.iv_fenmeViaPostItemClose)
        AppCompatImageView ivFenmeViaPostItemClose;
        @BindView(R.id.fl_fenmeViaPostItemLayout)
        FrameLayout flFenmeViaPostItemLayout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
