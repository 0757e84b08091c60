/*
 * Shows a vertical list in which each row is one dated group of album photos: the title comes from
 * the item's display date, and a horizontal nested RecyclerView shows its photos through an
 * AlbumTimelineAdapter. The two ids, album key, member key and extra given to the constructor are
 * passed unchanged to every row's timeline adapter along with that row's date. setItems replaces
 * the list and rebinds all rows.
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

import java.util.ArrayList;
import java.util.List;

public class FamilyPhotoAlbumHistoryAdapter extends RecyclerView.Adapter<FamilyPhotoAlbumHistoryAdapter.FamilyHistoryViewHolder> {
  private List<PhotoHistoryModel> items;
  private Context context;
  public LayoutInflater inflater;
  private String ownerId = "";
  private String viewerId = "";
  private String albumKey = "";
  private String memberKey = "";
  private String extra;

  public FamilyPhotoAlbumHistoryAdapter(Context context, String ownerId, String viewerId, String albumKey, String memberKey, String extra) {
    this.context = context;
    this.inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.items = new ArrayList<>();
    this.ownerId = ownerId;
    this.viewerId = viewerId;
    this.albumKey = albumKey;
    this.memberKey = memberKey;
    this.extra = extra;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(FamilyPhotoAlbumHistoryAdapter.FamilyHistoryViewHolder holder,
      int position) {
    // Every bind builds a fresh horizontal layout manager and timeline adapter, so a recycled row
    // never keeps the previous row's photos.
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    holder.listView.setLayoutManager(linearLayoutManager);
    AlbumTimelineAdapter timelineAdapter = new AlbumTimelineAdapter(context, items.get(position).getAlbumPhotoModel(), ownerId, viewerId, albumKey,
        items.get(position).getDateTime(), memberKey, extra);
    holder.listView.setAdapter(timelineAdapter);
    holder.titleView.setText(items.get(position).getDisplayDate(context));
  }

  @Override
  public FamilyPhotoAlbumHistoryAdapter.FamilyHistoryViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    // Inflates with the parent's context and attachToRoot false, as RecyclerView attaches the row
    // itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_photo_album_history_item, parent, false);

    return new FamilyHistoryViewHolder(view);
  }

  public void setItems(List<PhotoHistoryModel> newItems) {
    // Keeps the given list reference, not a copy, and rebinds every row.
    items = newItems;
    notifyDataSetChanged();
  }

  public static class FamilyHistoryViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout itemLayout;
    public TextView titleView;
    public RecyclerView listView;

    public FamilyHistoryViewHolder(View view) {
      super(view);
      itemLayout = view.findViewById(R.id.familyPhotoAlbumHistoryItemLayout);
      titleView = view.findViewById(R.id.familyPhotoAlbumHistoryTitle);
      // Row height is two thirds of the screen width, e.g. 1080 * 2 / 3 = 720.
      itemLayout.getLayoutParams().height = WaCareMainActivity.screenWidth * 2 / 3;
      listView = view.findViewById(R.id.familyPhotoAlbumHistoryRecyclerView);
    }
  }
}
