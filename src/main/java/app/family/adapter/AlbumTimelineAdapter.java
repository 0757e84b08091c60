/*
 * Shows an album's photos as fixed-size tiles in a RecyclerView, one tile per entry of the
 * AlbumPhotoModel's data list. Each bound tile loads its image through
 * WaCareCore.loadImageWithGlide while showing its progress bar. A tap opens
 * FamilyPhotoAlbumPhotoSlide with the tapped index, the album values given to the constructor, and
 * the whole photo list serialized to JSON, so the slide screen gets the same list and order the
 * grid shows.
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
import com.selvedex.wacare.Family.FamilyPhotoAlbumPhotoSlide;
import com.selvedex.wacare.Family.Model.AlbumPhotoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

public class AlbumTimelineAdapter extends RecyclerView.Adapter<AlbumTimelineAdapter.PhotoViewHolder> {

    private Context context;
    private AlbumPhotoModel albumPhotoModel;
    private Gson gson;// 使用第三方Gson

    /**
     * albumName, familyId, albumId, startTime and viewType are copied unchanged into the slide
     * Intent when a photo is tapped.
     */
    private String albumName, familyId, albumId, startTime, viewType, albumTag;
    private WaCareCore core;

    public AlbumTimelineAdapter(Context context, AlbumPhotoModel albumPhotoModel, String albumName, String familyId,
                                String albumId, String startTime, String viewType, String albumTag) {
        this.context = context;
        // The application object must be a WaCareCore, otherwise this cast throws
        // ClassCastException.
        this.core = (WaCareCore) context.getApplicationContext();
        this.albumName = albumName;
        this.familyId = familyId;
        this.albumId = albumId;
        this.startTime = startTime;
        this.viewType = viewType;

        //相簿相片列表
        this.albumPhotoModel = albumPhotoModel;
        this.albumTag = albumTag;

        gson = new Gson();// 使用第三方Gson
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout layout;
        public ImageView imageView;
        public ProgressBar progressBar;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.timeLineImageView);
            layout = itemView.findViewById(R.id.albunTimeLineLayout);
            progressBar = itemView.findViewById(R.id.progressBar);

            // Tile size comes from WaCareMainActivity.screenWidth, not from the parent's width,
            // and the int cast truncates. A width of 1000 gives a tile 458 high and 479 wide.
            layout.getLayoutParams().height = (int) (WaCareMainActivity.screenWidth * 0.4583333333333333);
            layout.getLayoutParams().width = (int) (WaCareMainActivity.screenWidth * 0.4791666666666667);
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_time_line_item, parent, false);
        PhotoViewHolder vh = new PhotoViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        //載入圖片
        WaCareCore.loadImageWithGlide(context, albumPhotoModel.getData().get(position).getUri(), holder.imageView, holder.progressBar);

        //tag改為傳值用
        holder.itemView.setTag(position);

        //添加點撃事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context must be an Activity, because it is cast to call startActivityForResult
                // with request code 234, and the result goes back to that Activity.
                Intent it = new Intent(context, FamilyPhotoAlbumPhotoSlide.class);
                // The index comes from the view tag set at bind time, which is the adapter
                // position when that row was last bound.
                it.putExtra("position", Integer.parseInt(v.getTag().toString()));
                it.putExtra("albumName", albumName);
                it.putExtra("startTime", startTime);
                it.putExtra("albumId", albumId);
                it.putExtra("familyId", familyId);
                it.putExtra("viewType", viewType);
                // The full list is sent, not just the tapped photo, so the slide screen can page
                // through it starting at the given position.
                it.putExtra("albumPhotoModelitem", gson.toJson(albumPhotoModel.getData()));
                ((Activity) context).startActivityForResult(it, 234);
            }
        });
    }

    public int getItemCount() {
        // The count reads getData() directly, so after that list changes a notify method must be
        // called before the RecyclerView sees the new size.
        return albumPhotoModel.getData().size();
    }
}
