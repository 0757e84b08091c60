/*
 * Shows a vertical list in which each row is one dated group of exam photos: the row title is the
 * item's display date, and a horizontal nested RecyclerView shows that group's photos through an
 * ExamAlbumTimeLineAdapter given the row's date. setItems swaps the whole list and rebinds all
 * rows.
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

import com.selvedex.wacare.Family.dorteNia.Model.ExamPhotoAlbumModel;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PhotoAlbumHistoryAdapter extends RecyclerView.Adapter<PhotoAlbumHistoryAdapter.PhotoAlbumHistoryViewHolder> {
  private List<ExamPhotoAlbumModel> items;
  private Context context;
  public LayoutInflater inflater;
  private String ownerId = "";
  private String viewerId = "";
  private String albumKey = "";

  /**
   * ownerId, viewerId and albumKey are handed unchanged to every row's ExamAlbumTimeLineAdapter.
   */
  public PhotoAlbumHistoryAdapter(Context context, String ownerId, String viewerId, String albumKey) {
    this.context = context;
    this.inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.items = new ArrayList<>();
    this.ownerId = ownerId;
    this.viewerId = viewerId;
    this.albumKey = albumKey;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(@NotNull PhotoAlbumHistoryAdapter.PhotoAlbumHistoryViewHolder holder,
      int position) {
    // A new layout manager and adapter are attached on every bind, so a recycled row never shows
    // the previous row's photos.
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    holder.listView.setLayoutManager(linearLayoutManager);
    // Each row passes its own photo list and date alongside the shared constructor values.
    ExamAlbumTimeLineAdapter timelineAdapter = new ExamAlbumTimeLineAdapter(context,
        items.get(position).getExamPhotoModelList(), ownerId, viewerId, albumKey,
        items.get(position).getDateTime());
    holder.listView.setAdapter(timelineAdapter);
    holder.titleView.setText(items.get(position).getDisplayDate(context));
  }

  @Override
  public PhotoAlbumHistoryAdapter.PhotoAlbumHistoryViewHolder onCreateViewHolder(@NotNull ViewGroup parent,
      int viewType) {
    // Inflates with the parent's context and attachToRoot false, as RecyclerView attaches the row
    // itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_photo_album_history_item, parent, false);

    return new PhotoAlbumHistoryViewHolder(view);
  }

  public void setItems(List<ExamPhotoAlbumModel> newItems) {
    // Keeps the given list reference, not a copy, and rebinds every row.
    items = newItems;
    notifyDataSetChanged();
  }

  public static class PhotoAlbumHistoryViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout itemLayout;
    public TextView titleView;
    public RecyclerView listView;

    public PhotoAlbumHistoryViewHolder(View view) {
      super(view);
      itemLayout = view.findViewById(R.id.familyPhotoAlbumHistoryItemLayout);
      titleView = view.findViewById(R.id.familyPhotoAlbumHistoryTitle);
      // Row height is two thirds of the screen width, e.g. 1080 * 2 / 3 = 720.
      itemLayout.getLayoutParams().height = WaCareMainActivity.screenWidth * 2 / 3;
      listView = view.findViewById(R.id.familyPhotoAlbumHistoryRecyclerView);
    }
  }
}
