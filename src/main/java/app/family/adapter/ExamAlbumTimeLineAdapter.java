/*
 * Shows exam photos as fixed-size cells, each loaded with Glide through the WaCareCore helper.
 * Tapping a cell opens the photo slideshow activity, passing the tapped index, the album details
 * and the whole photo list as JSON. That activity is started for a result with request code 105 on
 * the hosting Activity. The photo list is held by reference, so the caller must notify the adapter
 * when it changes.
 */
package app.family.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.dorteNia.ExamPhotoAlbumPhotoSlideActivity;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;

import java.util.List;

public class ExamAlbumTimeLineAdapter extends RecyclerView.Adapter<ExamAlbumTimeLineAdapter.AlbumTimeLineHolder> {

    private Context context;

    private List<Exam> photos;

    private String startTime;
    private String albumName;
    private String albumId;
    private WaCareCore core;
    private String familyId;

    public ExamAlbumTimeLineAdapter(Context context, List<Exam> items, String albumName, String fid, String albumId, String startTime) {
        this.context = context;
        this.core = (WaCareCore) context.getApplicationContext();
        this.albumName = albumName;
        this.familyId = fid;
        this.albumId = albumId;
        this.startTime = startTime;
        this.photos = items;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(AlbumTimeLineHolder holder, int position) {
        // A row with a blank uri gets no image load, and its image, tag and click listener are cleared.
        if (CommonHelper.isBlank(photos.get(position).getUri())) {
            holder.photoImage.setImageDrawable(null);
            holder.itemView.setTag(null);
            holder.itemView.setOnClickListener(null);
            return;
        }

        WaCareCore.loadImageWithGlide(context,
                photos.get(position).getUri(),
                holder.photoImage,
                holder.loadingBar);

        // The tag is rewritten on every bind, so a recycled view always carries its current
        // position; openSlideshow parses it back from the tag's string form.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this::openSlideshow);
    }

    @Override
    public AlbumTimeLineHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.album_time_line_item, parent, false);

        return new AlbumTimeLineHolder(itemView);
    }

    /**
     * The context must be an Activity for the cast below. The result comes back to that activity's
     * onActivityResult with request code 105.
     */
    private void openSlideshow(View view) {

        Intent intent = new Intent(context, ExamPhotoAlbumPhotoSlideActivity.class);
        intent.putExtra("position", Integer.parseInt(view.getTag().toString()));
        intent.putExtra("albumName", albumName);
        intent.putExtra("startTime", startTime);
        intent.putExtra("albumId", albumId);
        intent.putExtra("familyId", familyId);
        // The full list is serialized, blank-uri rows included, so the passed position still
        // indexes the same photo on the other side.
        intent.putExtra("albumPhotoModelitem", new Gson().toJson(photos));

        ((Activity)context).startActivityForResult(intent, 105);

    }

    public static class AlbumTimeLineHolder extends RecyclerView.ViewHolder {

        public ImageView photoImage;
        public FrameLayout itemLayout;
        public ProgressBar loadingBar;
        public AlbumTimeLineHolder(View itemView) {
            super(itemView);

            this.photoImage = (ImageView)itemView.findViewById(R.id.timeLineImageView);
            this.itemLayout = (FrameLayout)itemView.findViewById(R.id.albunTimeLineLayout);
            this.loadingBar = (ProgressBar)itemView.findViewById(R.id.albunTimeLineImageProgressbar);

            // Both sides scale with screen width: on a 1080 px wide screen the cell is about 495
            // px tall and 517 px wide.
            this.itemLayout.getLayoutParams().height = (int)(WaCareMainActivity.screenWidth * 0.4583333333333333);
            this.itemLayout.getLayoutParams().width = (int)(WaCareMainActivity.screenWidth * 0.4791666666666667);

        }
    }
}
