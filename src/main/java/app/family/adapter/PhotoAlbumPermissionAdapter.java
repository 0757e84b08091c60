/*
 * Shows a checklist of family members for album access. The constructor works out each row's
 * starting checked state from the model's old, new and change flags, and counts the checked rows.
 * The select button is enabled and orange only while at least one row is checked. A click flips
 * the model's change flag, records the new checked value, and updates the state array, the count
 * and the button. permissionsJson serializes the changed models for the caller. checkedStates is
 * sized once, so the list must keep its length.
 */
package app.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selvedex.wacare.Family.Model.AlbumPermissionModel;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

import java.util.List;

public class PhotoAlbumPermissionAdapter extends RecyclerView.Adapter<PhotoAlbumPermissionAdapter.PermissionHolder> {

    private Context context;
    public LayoutInflater inflater;

    private List<AlbumPermissionModel> permissions;
    private TextView selectButton;
    /**
     * Always equals the number of true entries in checkedStates; the click listener keeps it in
     * step.
     */
    private int checkedCount = 0;
    private Gson gson = new Gson();

    private boolean[] checkedStates;

    public PhotoAlbumPermissionAdapter(Context context, List<AlbumPermissionModel> perms, TextView selectBtn) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.permissions = perms;
        this.selectButton = selectBtn;
        checkedStates = new boolean[permissions.size()];
        for (int i = 0 ; i< permissions.size();i++){
            // An unchanged row is checked if it was checked before or is newly checked. A changed
            // row shows the opposite of its old state, e.g. old = true with change = true starts
            // unchecked.
            if(!permissions.get(i).isChange()){
                checkedStates[i] = permissions.get(i).isOldChecked()
                        || permissions.get(i).isNewChecked();
            }else{
                checkedStates[i] = !permissions.get(i).isOldChecked();
            }
            if (checkedStates[i])
                ++checkedCount;
        }
        this.updateSelectButton(checkedCount > 0);
    }

    private void updateSelectButton(boolean enabled) {
        if (enabled) {
            this.selectButton.setClickable(true);
            this.selectButton.setEnabled(true);
            this.selectButton.setBackgroundResource(R.color.waCareOrange);
        } else {
            this.selectButton.setClickable(false);
            this.selectButton.setEnabled(false);
            this.selectButton.setBackgroundResource(R.color.waCareGray);
        }
    }

    @Override
    public int getItemCount() {
        return permissions.size();
    }

    /**
     * Gson writes every field of each model, including the change and newChecked flags set by
     * clicks.
     */
    public String permissionsJson() {
        return gson.toJson(permissions);
    }

    @Override
    public void onBindViewHolder(PermissionHolder holder, int position) {
        holder.nameText.setText(
                permissions.get(position).getNickName()
        );

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The change flag flips on every click, so two clicks on one row leave it as it
                // was.
                if(permissions.get(position).isChange()){
                    permissions.get(position).setChange(false);
                }else{
                    permissions.get(position).setChange(true);
                }
                boolean newChecked = ((CheckBox) v).isChecked();
                AlbumPermissionModel perm = permissions.get(position);
                if (newChecked) {
                    perm.setNewChecked(true);
                } else {
                    perm.setNewChecked(false);
                }
                holder.checkBox.setChecked(newChecked);
                checkedStates[position] = newChecked;
                if(newChecked)
                    ++checkedCount;
                else
                    --checkedCount;
                updateSelectButton(checkedCount > 0);

            }
        });

        // setChecked does not fire the OnClickListener, so restoring a recycled row's state here
        // leaves checkedCount alone.
        holder.checkBox.setChecked(checkedStates[position]);
    }

    @Override
    public PermissionHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.family_photo_album_permission_item, parent, false);

        return new PermissionHolder(itemView);
    }

    public static class PermissionHolder extends RecyclerView.ViewHolder {

        public LinearLayout layout;
        public TextView nameText;
        public CheckBox checkBox;

        public PermissionHolder(View itemView) {
            super(itemView);

            layout = (LinearLayout) itemView.findViewById(R.id.familyPhotoAlbumPermissionLayout);
            // The row height is 1/8 of the screen width, e.g. 135 px on a 1080 px wide screen.
            layout.getLayoutParams().height = WaCareMainActivity.screenWidth * 1/8;

            nameText = (TextView) itemView.findViewById(R.id.fmailyUid);
            checkBox = (CheckBox) itemView.findViewById(R.id.fmailyUidCheckBox);
        }
    }

}
