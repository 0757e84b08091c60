/*
 * Shows the user's albums as single-choice radio rows inside a dialog, or one "add album" row when
 * there are no albums. Tapping a row's name or its radio button stores that row's index in
 * selectedPosition and rebinds every row, so only that row stays checked. The getSelected methods
 * then read the id, name or share type at that index, and return "" until a row has been picked.
 * The empty-list row instead starts the album setting screen for a result and cancels the dialog.
 */
package app.family.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.Family.FamilyPhotoAlbumAlbumSetting;
import com.selvedex.wacare.Family.Model.MyAlbumDataModel;
import com.selvedex.wacare.Family.Model.MyAlbumPayLoad;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

public class AlbumSelectAdapter extends RecyclerView.Adapter<AlbumSelectAdapter.AlbumViewHolder> {

    private MyAlbumDataModel albumModel;
    private Context context;
    private WaCareCore core;
    private Dialog dialog;
    /**
     * -1 means no row has been picked; each getter checks for it before indexing the album list.
     */
    private int selectedPosition = -1;

    public AlbumSelectAdapter(MyAlbumDataModel albumModel, Context context, Dialog dialog) {
        this.albumModel = albumModel;
        this.context = context;
        this.core = (WaCareCore) context.getApplicationContext();
        this.dialog = dialog;
    }

    private void onItemSelected(View view) {
        // The tag was set to the row's index during binding, so tapping the third row stores 2.
        selectedPosition = (int) view.getTag();
        // A full refresh is needed because the row that was checked before must be rebound to
        // clear its radio button.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the placeholder can be shown: 0 albums gives 1
        // row, 3 albums give 3 rows.
        return albumModel.getAlbumData().size() != 0 ? albumModel.getAlbumData().size() : 1;
    }

    public String getSelectedAlbumId() {
        return selectedPosition == -1 ? "" : albumModel.getAlbumData().get(selectedPosition).getAlbumId();
    }

    public String getSelectedAlbumName() {
        return selectedPosition == -1 ? "" : albumModel.getAlbumData().get(selectedPosition).getAlbumName();
    }

    public String getSelectedShareType() {
        return selectedPosition == -1 ? "" : albumModel.getAlbumData().get(selectedPosition).getShareType();
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        // Row height is one eighth of the screen width, e.g. 1080 px wide gives 135 px.
        holder.albumNameView.getLayoutParams().height = core.loadScreenInfo().getScreenWidth() * 1 / 8;
        // The check is on the list size, not the position, because the single row of an empty list
        // is position 0 and must not index the list.
        if (albumModel.getAlbumData().size() == 0) {
            holder.noAlbumView.setVisibility(View.VISIBLE);
            holder.radioButton.setVisibility(View.GONE);
            holder.albumNameView.setText(context.getResources().getString(R.string.familyPhotoAlbumMainAlert_TextView_addAlbum));
            holder.albumNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 到新增相簿
                    Intent intent = new Intent(context, FamilyPhotoAlbumAlbumSetting.class);
                    // An empty "MyAlbum" extra goes to the setting screen, and request code 5 tags
                    // the result. The context must be an Activity for this cast.
                    intent.putExtra("MyAlbum", "");
                    ((Activity)context).startActivityForResult(intent, 5);
                    dialog.cancel();
                }
            });
        } else {
            holder.noAlbumView.setVisibility(View.GONE);
            holder.radioButton.setVisibility(View.VISIBLE);
            holder.albumNameView.setText(albumModel.getAlbumData().get(position).getAlbumName());
            // Recycled holders are reset here, so only the stored position shows as checked.
            holder.radioButton.setChecked(position == selectedPosition);
            // Both views carry the index, so either click listener can hand it to onItemSelected.
            holder.albumNameView.setTag(position);
            holder.radioButton.setTag(position);

            holder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemSelected(view);
                }
            });
            holder.albumNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemSelected(view);
                }
            });
        }
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_family_photo_to_alert_item, parent, false);
        return new AlbumViewHolder(view);
    }

    public static class AlbumViewHolder extends RecyclerView.ViewHolder {

        private TextView albumNameView, noAlbumView;
        private RadioButton radioButton;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            albumNameView = itemView.findViewById(R.id.albumNameItem);
            radioButton = itemView.findViewById(R.id.albumNameRadioButton);
            noAlbumView = itemView.findViewById(R.id.noAlbumTextView);
        }
    }
}
