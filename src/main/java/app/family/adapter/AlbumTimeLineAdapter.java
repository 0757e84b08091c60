/*
 * Shows an album's photos as fixed-size thumbnails in a RecyclerView, with one row per entry of
 * the model's data list. Each bound thumbnail is loaded through WaCareCore.loadImageWithGlide,
 * which also gets the row's own progress bar. Tapping any thumbnail opens FamilyPhotoAlbumHistory
 * for the whole album as an activity that returns a result. setAlbumPhotoModel swaps the model and
 * redraws every row.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selvedex.wacare.Family.FamilyPhotoAlbumHistory;
import com.selvedex.wacare.Family.FamilyPhotoAlbumPhotoSlide;
import com.selvedex.wacare.Family.Model.AlbumPhotoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

public class AlbumTimeLineAdapter extends RecyclerView.Adapter<AlbumTimeLineAdapter.TimeLineViewHolder> {
    /**
     * Source of every row: getItemCount and onBindViewHolder both index its data list, so row i
     * shows getData().get(i).
     */
    private AlbumPhotoModel albumPhotoModel;
    private Context context;
    private WaCareCore core;
    private Gson gson;

    public AlbumTimeLineAdapter(Context context, AlbumPhotoModel albumPhotoModel) {
        this.context = context;
        this.albumPhotoModel = albumPhotoModel;
        // The application object must be a WaCareCore, or this cast throws ClassCastException when
        // the adapter is built.
        this.core = (WaCareCore)context.getApplicationContext();
        gson = new Gson();
    }

    public static class TimeLineViewHolder extends RecyclerView.ViewHolder{
        public ImageView photoImage;
        public FrameLayout timeLineLayout;
        public ProgressBar progressBar;

        public TimeLineViewHolder (View view) {
            super(view);
            photoImage = view.findViewById(R.id.timeLineImageView);
            timeLineLayout = view.findViewById(R.id.albunTimeLineLayout);
            progressBar = view.findViewById(R.id.familyPhotoAlbumTimeLineBar);

            // Each cell is sized from the screen width alone, so it keeps the same shape on any
            // device. A screenWidth of 1000 gives a frame 458 high and 479 wide once the int casts
            // truncate.
            timeLineLayout.getLayoutParams().height = (int) (WaCareMainActivity.screenWidth * 0.4583333333333333);
            timeLineLayout.getLayoutParams().width = (int) (WaCareMainActivity.screenWidth * 0.4791666666666667);
        }
    }

    @NonNull
    @Override
    public TimeLineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_time_line_item , parent , false);

        return new TimeLineViewHolder(view);
    }

    // 設置相簿照片
    @Override
    public void onBindViewHolder(TimeLineViewHolder holder, final int positiopn) {
        WaCareCore.loadImageWithGlide(context ,albumPhotoModel.getData().get(positiopn).getUri() , holder.photoImage , holder.progressBar);

        holder.photoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped position is not sent; the whole model goes over as Gson JSON with
                // viewTypes[0] and an empty nickname. The constructor's context must be an
                // Activity, because the launch casts it to call startActivityForResult with
                // request code 234.
                Intent history = new Intent(context , FamilyPhotoAlbumHistory.class);
                history.putExtra("albumPhotoType" , FamilyPhotoAlbumPhotoSlide.viewTypes[0]);
                history.putExtra("albumPhotoModel" , gson.toJson(albumPhotoModel));
                history.putExtra("titleNickName","");
                ((Activity)context).startActivityForResult(history,234);
            }
        });
    }

    @Override
    public int getItemCount() {
        return albumPhotoModel.getData().size();
    }

    /**
     * Replaces the model and redraws all rows with notifyDataSetChanged, since no per-item change
     * is worked out.
     */
    public void setAlbumPhotoModel(AlbumPhotoModel albumPhotoModel) {
        this.albumPhotoModel = albumPhotoModel;
        notifyDataSetChanged();
    }
}
