/*
 * Shows a header view followed by gallery photos, with position 0 reserved for the header, so list
 * item i sits at adapter position i+1. Each photo loads through WaCareCore's Glide helper while a
 * progress bar shows. Its close button removes that item from the caller's list, updates the
 * affected rows and then calls listener.openPage(null, null, 301). The adapter and the caller
 * share one list, so changes are visible on both sides.
 */
package app.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ActivityLauncher;

import com.selvedex.wacare.Family.Model.FamilyMissionGalleryModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;

public class FamilyGalleryAdapter extends RecyclerView.Adapter<FamilyGalleryAdapter.PhotoViewHolder> {

    private Context context;
    /**
     * Wrapped directly in a PhotoViewHolder for view type 0. That constructor looks up
     * fraPhotoContent and resizes it, so this view must contain that id.
     */
    private View headerView;
    private ArrayList<FamilyMissionGalleryModel> items;

    private WaCareCore waCareCore;
    /**
     * The header offset added to the count and subtracted from every item index.
     */
    private int headerCount = 1;
    private ActivityLauncher listener;

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout photoContainer;
        public ImageView photo, closeButton;
        public ProgressBar progressBar;

        public PhotoViewHolder(View view){
            super(view);

            photoContainer = (FrameLayout)view.findViewById(R.id.fraPhotoContent);
            photo = (ImageView) view.findViewById(R.id.ivPhoto);
            closeButton = (ImageView)view.findViewById(R.id.ivClose);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

            // Sets each tile to a quarter of the screen width using integer arithmetic; for
            // example, 1080 pixels gives 270.
            photoContainer.getLayoutParams().width = waCareCore.loadScreenInfo().getScreenWidth() * 1 / 4;
        }
    }

    public FamilyGalleryAdapter(Context context, View headView,  ArrayList<FamilyMissionGalleryModel> items, ActivityLauncher listener) {
        this.headerView = headView;
        this.context = context;
        this.items = items;
        this.waCareCore = (WaCareCore) context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row for the header.
        return items.size() + headerCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 0;
        }
        return 1;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhotoViewHolder vh;

        if (viewType == 0)
            vh = new PhotoViewHolder(headerView);
        else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_gallery_item, parent, false);
            vh = new PhotoViewHolder(itemView);
        }
        return vh;
    }

    public void addItem(FamilyMissionGalleryModel model){
        items.add(model);
        // Redraws everything instead of a single insert.
        notifyDataSetChanged();
    }

    /**
     * Takes an adapter position and subtracts the header offset; for example, position 3 removes
     * items[2]. The range change makes the following rows rebind so their click handlers pick up
     * the shifted positions.
     */
    public void removeItem(int position){
            items.remove(position - 1);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, items.size());
            listener.openPage(null,null, 301);
    }

    /**
     * Returns the live list, not a copy, so a caller's changes skip the notify calls.
     */
    public ArrayList<FamilyMissionGalleryModel> getItems(){
        return items;
    }

    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:

                break;
            case 1:
                // Guards against a header position reaching the photo branch, where position-1
                // would be -1.
                if (this.isHeaderPosition(position))
                    return;
                holder.progressBar.setVisibility(View.VISIBLE);
                // Subtracts the header offset to get the list index.
                WaCareCore.loadImageWithGlide(context,items.get(position-1).getPhotoUri(), holder.photo, holder.progressBar);

                holder.photoContainer.setOnClickListener(v -> {
                    onPhotoClick(v);
                });

                // Captures the position at bind time; it stays correct after a removal only
                // because removeItem rebinds the rows after it.
                holder.closeButton.setOnClickListener(v -> onRemoveClick(position, v));
                break;
        }
    }

    /**
     * Taps on a photo have no effect here.
     */
    private static void onPhotoClick(View v){
        // Taps on a photo do nothing.
    }

    private void onRemoveClick(int position, View v){
        removeItem(position);
    }
}
