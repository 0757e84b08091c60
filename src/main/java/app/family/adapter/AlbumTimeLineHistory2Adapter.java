/*
 * Shows an album's photos as fixed-size thumbnails in a RecyclerView, loading each one through
 * WaCareCore.loadImageWithGlide with its own progress bar. A tap on any thumbnail opens
 * FamilyPhotoAlbumHistory2 and passes both the whole album and its first entry as Gson JSON. The
 * launch uses plain startActivity, so no result comes back. The model can be swapped later with
 * setAlbumPhotoModel, which redraws every row.
 */
package app.family.adapter;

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
import com.selvedex.wacare.Family.FamilyPhotoAlbumHistory2;
import com.selvedex.wacare.Family.FamilyPhotoAlbumPhotoSlide;
import com.selvedex.wacare.Family.Model.AlbumPhotoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

public class AlbumTimeLineHistory2Adapter extends RecyclerView.Adapter<AlbumTimeLineHistory2Adapter.TimeLineViewHolder> {
    private AlbumPhotoModel albumPhotoModel;
    private Context context;
    private WaCareCore core;
    private Gson gson;
    private String title;

    public AlbumTimeLineHistory2Adapter(Context context, AlbumPhotoModel albumPhotoModel , String title) {
        this.context = context;
        this.albumPhotoModel = albumPhotoModel;
        // The application object must be a WaCareCore, or this cast throws ClassCastException at
        // construction.
        this.core = (WaCareCore)context.getApplicationContext();
        gson = new Gson();
        this.title = title;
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

            // Cell size comes from the screen width only. With a screenWidth of 1000 the frame is
            // 458 high and 479 wide after truncation to int.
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
        // Row i shows the URI of getData().get(i); getItemCount counts the same list, so the index
        // stays in range while the model is unchanged.
        WaCareCore.loadImageWithGlide(context ,albumPhotoModel.getData().get(positiopn).getUri() , holder.photoImage , holder.progressBar);
        holder.photoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context , FamilyPhotoAlbumHistory2.class);
                intent.putExtra("albumPhotoType" , FamilyPhotoAlbumPhotoSlide.viewTypes[2]);
                intent.putExtra("albumPhotoModel" , gson.toJson(albumPhotoModel));
                // This is always the first entry of the album, not the tapped one. It exists
                // whenever a thumbnail is on screen, because each row stands for one entry of that
                // list.
                intent.putExtra("albumItem" , gson.toJson((Object) albumPhotoModel.getData().get(0)));

                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return albumPhotoModel.getData().size();
    }

    /**
     * Replaces the model and redraws every row with notifyDataSetChanged, without computing which
     * items changed.
     */
    public void setAlbumPhotoModel(AlbumPhotoModel albumPhotoModel) {
        this.albumPhotoModel = albumPhotoModel;
        notifyDataSetChanged();
    }
}
