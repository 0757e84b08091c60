/*
 * Lists photo history grouped by date. Each row shows a date title and a horizontal RecyclerView
 * backed by a new AlbumTimelineAdapter over that group's photos. The user, album and family ids
 * and the start time are fixed at construction and handed to every inner adapter, together with
 * the group's date. updateAlbums swaps the outer list and redraws every row.
 */
package app.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.Family.Model.PhotoHistoryModel;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

import java.util.List;

public class PhotoAlbumHistoryAdapter2 extends RecyclerView.Adapter<PhotoAlbumHistoryAdapter2.AlbumHistoryHolder> {

    private Context context;
    private String familyId;
    private String albumId;
    public LayoutInflater inflater;
    private String startTime;
    private String userId;

    private List<PhotoHistoryModel> albums;

    public PhotoAlbumHistoryAdapter2(Context context, List<PhotoHistoryModel> items, String userId, String albumId, String fid, String startTime) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.albums = items;
        this.familyId = fid;
        this.albumId = albumId;
        this.startTime = startTime;
        this.userId = userId;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public void onBindViewHolder(AlbumHistoryHolder holder, int position) {

        // A new layout manager and inner adapter are made on each bind. A recycled row therefore
        // never shows the previous group's photos, but its horizontal scroll position starts over
        // each time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        holder.photoRecycler.setLayoutManager(layoutManager);

        AlbumTimelineAdapter itemAdapter = new AlbumTimelineAdapter(context, albums.get(position).getAlbumPhotoModel(),userId,  albumId, familyId, albums.get(position).getDateTime(), startTime, "");
        holder.photoRecycler.setAdapter(itemAdapter);

        holder.titleText.setText(
                albums.get(position).getDisplayDate(context)
        );
    }

    @Override
    public AlbumHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.family_photo_album_history_item, parent, false);

        return new AlbumHistoryHolder(itemView);
    }

    public static class AlbumHistoryHolder extends RecyclerView.ViewHolder {

        public LinearLayout layoutContainer;
        public TextView titleText;
        public RecyclerView photoRecycler;

        public AlbumHistoryHolder(View itemView) {
            super(itemView);

            this.layoutContainer = (LinearLayout) itemView.findViewById(R.id.familyPhotoAlbumHistoryItemLayout);

            this.titleText = (TextView) itemView.findViewById(R.id.familyPhotoAlbumHistoryTitle);

            // The row height is 2/3 of the screen width, e.g. 720 px on a 1080 px wide screen.
            this.layoutContainer.getLayoutParams().height = WaCareMainActivity.screenWidth * 2 / 3;

            this.photoRecycler = (RecyclerView) itemView.findViewById(R.id.familyPhotoAlbumHistoryRecyclerView);

        }
    }

    /**
     * Stores the list by reference, and notifyDataSetChanged rebinds every row, rebuilding each
     * inner adapter.
     */
    public void updateAlbums(List<PhotoHistoryModel> items) {
        this.albums = items;
        this.notifyDataSetChanged();
    }
}
