/*
 * Lists a friend's albums in a RecyclerView behind a caller-supplied header view at position 0.
 * Album positions are offset by headerCount. Odd positions use the left-item layout and even
 * positions the right-item layout, so albums alternate sides: position 1 left, 2 right, 3 left.
 * Each album view stores its adapter position as a tag, and the adapter, as the click listener of
 * those views, forwards taps with that position to the listener set through
 * setOnItemClickListener.
 */
package app.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.Family.Model.MyAlbumDataModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

public class FriendAlbumAdapter extends RecyclerView.Adapter<FriendAlbumAdapter.AlbumViewHolder>
        implements View.OnClickListener {
  private View headerView;
  private Context context;
  private MyAlbumDataModel albumData;
  /**
   * Number of leading non-album rows; album index = position - headerCount.
   */
  private int headerCount = 1;
  private WaCareCore app;

  public FriendAlbumAdapter(Context context, View headerView) {
    this.headerView = headerView;
    this.context = context;
    this.albumData = new MyAlbumDataModel();
    this.app = ((WaCareCore)context.getApplicationContext());
  }

  @Override
  public int getItemCount() {
    // One header row plus one row per album.
    return albumData.getAlbumData().size() + headerCount;
  }

  @Override
  public int getItemViewType(int position) {
    if (isHeader(position)) return 0;
    // Parity picks the layout: 1 maps to the left item, 2 to the right item, and 0 is already
    // taken by the header.
    if (position % 2 == 1) {
      return 1;
    } else if (position % 2 == 0) {
      return 2;
    } else {
      return 1;
    }
  }

  @Override
  public void onClick(View view) {
    if (itemClickListener != null) {
      // The tag holds the adapter position including the header, so the listener must subtract
      // headerCount to index the album list.
      itemClickListener.onItemClick(view, (int) view.getTag());
    }
  }

  public void setAlbums(MyAlbumDataModel myAlbumDataModel) {
    // Clears and refills the list returned by albumData.getAlbumData() with the given albums, then
    // rebinds everything.
    albumData.getAlbumData().clear();
    albumData.getAlbumData().addAll(myAlbumDataModel.getAlbumData());
    notifyDataSetChanged();
  }

  public boolean isFooter(int position) {
    return position == albumData.getAlbumData().size() + headerCount;
  }

  public boolean isHeader(int position) {
    return position == 0;
  }

  /** override 這段，做資料繫結的工作；header 與 footer 不繫結 */
  @Override
  public void onBindViewHolder(AlbumViewHolder holder, int position) {
    if (isHeader(position)) {
      // header 不需繫結
    } else if (isFooter(position)) {
      // footer 不需繫結
    } else {
    // Converts the adapter position to the album index, e.g. position 3 gives album 2.
    int index = position - headerCount;

        // Card width is half the screen width and height about 0.479 of it, e.g. 1080 gives 540 by
        // 517 after the int cast.
        holder.layout.getLayoutParams().width = (int) (WaCareMainActivity.screenWidth * 0.5);
        holder.layout.getLayoutParams().height =
            (int) (WaCareMainActivity.screenWidth * 0.4791666666666667);

      if (albumData.getAlbumData().get(index).getAlbumCover() != null &&
          albumData.getAlbumData().get(index).getAlbumCover().equals("")) {}
      // The cover URL is handed as is to the shared Glide loader, with null as its last argument.
      WaCareCore.loadImageWithGlide(context,
          albumData.getAlbumData().get(index).getAlbumCover(),
          holder.coverImage,
          null);
      holder.coverFrame.setVisibility(View.VISIBLE);
      holder.statIcon.setVisibility(View.GONE);
      holder.nameText.setText(albumData.getAlbumData().get(index).getAlbumName());
      // Read back by onClick to report which row was tapped.
      holder.itemView.setTag(position);
    }
  }

  /**
   * 建立view holder，依 viewType 使用 header、my album left item 或 my album right item 的 layout
   *
   * @param viewType 0 為 header，1 為左側，2 為右側
   */
  @Override
  public FriendAlbumAdapter.AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = null;
    switch (viewType) {
      case 0:
        // Position 0 reuses the single header view supplied to the constructor.
        return new AlbumViewHolder(headerView);
      case 1:
        view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.my_album_left_item, parent, false);
        view.setOnClickListener(this);
        return new AlbumViewHolder(view);
      case 2:
        view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.my_album_right_item, parent, false);
        view.setOnClickListener(this);
        return new AlbumViewHolder(view);
      // Any other type falls back to the left-item layout.
      default:
      view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.my_album_left_item, parent, false);
      view.setOnClickListener(this);
      return new AlbumViewHolder(view);
    }
  }

  public class AlbumViewHolder extends RecyclerView.ViewHolder {
    public ImageView coverImage;
    public FrameLayout coverFrame;
    public ImageView statIcon;
    public TextView nameText;
    public LinearLayout layout;

    public AlbumViewHolder(View itemView) {
      super(itemView);

      coverImage = itemView.findViewById(R.id.myAlbumImageView);
      layout = itemView.findViewById(R.id.myAlbumLayout2);
      coverFrame = itemView.findViewById(R.id.myAlbumCoverFrameLayout);
      statIcon = itemView.findViewById(R.id.myAlbumStatIcon);
      nameText = itemView.findViewById(R.id.albumName);
    }
  }

  public interface OnItemClickListener {
    /**
     * item 点击监听
     *
     * @param view 点击的 view
     * @param position item position
     */
    void onItemClick(View view, int position);
  }

  /** 条目点击事件 */
  private OnItemClickListener itemClickListener = null;

  /** 设置条目点击监听 */
  public void setOnItemClickListener(OnItemClickListener listener) {
    // While the listener is null, onClick does nothing.
    this.itemClickListener = listener;
  }
}
