/*
 * Shows the user's albums in a two-column RecyclerView grid after two fixed slots. Position 0
 * holds the caller's header view and position 1 is bound as an add-album tile, so album i sits at
 * position i + 2. Odd positions inflate the left-column layout and even ones the right. Item views
 * send clicks through this adapter's onClick to the registered OnItemClickListener, with the
 * adapter position stored in the view's tag. setAlbums copies entries into the adapter's own model
 * and redraws everything, while removeAlbum uses item-level notifications.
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

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.MyAlbumPayLoad;
import com.selvedex.wacare.Family.Model.MyAlbumDataModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

import util.Optional;

public class MyAlbumAdapter extends RecyclerView.Adapter<MyAlbumAdapter.AlbumViewHolder> implements View.OnClickListener {

    private MyAlbumDataModel albumList;
    private Context context;
    private OnItemClickListener listener = null;
    private View headerView;
    /**
     * Slots ahead of the first album, the header and the add-album tile; getItemCount adds it, and
     * onBindViewHolder and removeAlbum offset by it.
     */
    private int headerCount = 2;

    private WaCareCore app;

    public MyAlbumAdapter(Context context, View headerView) {
        this.headerView = headerView;
        this.context = context;
        this.albumList = new MyAlbumDataModel();
        app = (WaCareCore) this.context.getApplicationContext();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        public ImageView cover;
        public LinearLayout container;
        public FrameLayout coverFrame;
        public ImageView statIcon;
        public TextView nameText;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.myAlbumImageView);
            container = itemView.findViewById(R.id.myAlbumLayout2);
            coverFrame = itemView.findViewById(R.id.myAlbumCoverFrameLayout);
            statIcon = itemView.findViewById(R.id.myAlbumStatIcon);
            nameText = itemView.findViewById(R.id.albumName);
        }
    }

    @Override
    public int getItemCount() {
        return albumList.getAlbumData().size() + headerCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 0;   // header
        }
        // After the header, position 1 and every odd position use the left layout and even
        // positions the right, e.g. album 0 at position 2 goes on the right and album 1 at
        // position 3 on the left.
        switch (position % 2) {
            case 1:
                return 1;   // left item
            case 0:
                return 2;   // right item
        }
        return 1;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The value passed on is the adapter position written during binding, which is two
            // more than the album index.
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setAlbums(MyAlbumDataModel would) {
        this.albumList.getAlbumData().clear();
        // Copies the entries into the adapter's own list, so later changes to the passed model's
        // list do not appear here.
        this.albumList.getAlbumData().addAll(would.getAlbumData());
        notifyDataSetChanged();
    }

    public MyAlbumDataModel getAlbumList() {
        return albumList;
    }

    public boolean isAddButtonPosition(int position) {
        return position == albumList.getAlbumData().size() + headerCount;
    }

    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        if (isHeaderPosition(position)) {

        } else if (isAddButtonPosition(position)) {

        } else {    //個人相簿
            final int index = position - headerCount;

            //元件
            LinearLayout container = holder.container;
            FrameLayout coverFrame = holder.coverFrame;
            TextView albumName = holder.nameText;
            ImageView albumCover = holder.cover;
            ImageView statIcon = holder.statIcon;

            //資訊
            String albumCoverUrl;
            String shareType;
            String albumNameInfo;

            // Cell size follows the screen width, e.g. 1080 px gives 540 x 495 px, about two cells
            // across.
            container.getLayoutParams().width = (int) (WaCareMainActivity.screenWidth * 0.5);
            container.getLayoutParams().height = (int) (WaCareMainActivity.screenWidth * 0.4583333333333333);
            // Set on every bind, so the tag follows the current position after removals shift
            // items.
            holder.itemView.setTag(position);

            // Position 1 is the add-album tile: it reuses the left item layout but shows a fixed
            // label, no cover and no status icon.
            if (position == 1) {
                statIcon.setVisibility(ImageView.GONE);
                albumName.setText(context.getResources().getString(R.string.familyPhotoAlbumMain_TextView_addAlbum));
                albumCover.setImageDrawable(null);
            } else {
                // A missing entry or field falls back to an empty string, and the blank check
                // below then clears the cover.
                albumCoverUrl = Optional.ofNullable(albumList.getAlbumData().get(index))
                        .map(MyAlbumPayLoad::getAlbumCover)
                        .orElse("");

                if (CommonHelper.isBlank(albumCoverUrl)) {
                    albumCover.setImageBitmap(null);
                } else {
                    WaCareCore.loadImageWithGlide(context, albumCoverUrl, albumCover, null);
                }

                coverFrame.setVisibility(FrameLayout.VISIBLE);
                statIcon.setVisibility(ImageView.VISIBLE);

                shareType = Optional.ofNullable(albumList.getAlbumData().get(index))
                        .map(MyAlbumPayLoad::getShareType)
                        .orElse("");
                albumNameInfo = Optional.ofNullable(albumList.getAlbumData().get(index))
                        .map(MyAlbumPayLoad::getAlbumName)
                        .orElse("");

                // SHARE and PUBLIC share one icon; any other value sets no image, so the icon
                // keeps whatever it last showed.
                switch (shareType) {
                    case "SHARE":
                    case "PUBLIC":
                        statIcon.setImageResource(R.drawable.unpublic);
                        break;
                    case "PRIVATE":
                        statIcon.setImageResource(R.drawable.lock);
                        break;
                }

                albumName.setText(albumNameInfo);
            }
        }
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case 0:
                return new AlbumViewHolder(headerView);
            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_album_left_item, parent, false);
                itemView.setOnClickListener(this);
                return new AlbumViewHolder(itemView);
            case 2:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_album_right_item, parent, false);
                itemView.setOnClickListener(this);
                return new AlbumViewHolder(itemView);
        }

        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_album_left_item, parent, false);
        itemView.setOnClickListener(this);
        return new AlbumViewHolder(itemView);
    }

    public void removeAlbum(int position) {
        albumList.getAlbumData().remove(position);
        // position is the album index, and the notifications shift it past the two fixed slots.
        // The range change rebinds every later item so its click tag drops by one; e.g. removing
        // album 1 of 5 removes adapter position 3 and rebinds 3 items from position 3.
        notifyItemRemoved(position + headerCount);
        notifyItemRangeChanged(position + headerCount, albumList.getAlbumData().size() - position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
