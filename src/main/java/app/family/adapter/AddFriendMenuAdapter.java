/*
 * Builds a grid menu for adding friends. Each cell is sized from the screen dimensions held by the
 * application object, shows the icon and title at its position, and on click starts a screen
 * chosen by that position. The titles list and the icon TypedArray are read in parallel by
 * position, so their entries must line up, while the item count comes from titles alone. Positions
 * 1 and 2 open the same phone-friend screen and differ only in the integer extra they pass.
 */
package app.family.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.Family.FamilyAddFriendSearchFriend;
import com.selvedex.wacare.Family.FamilyAddfriendInvite;
import com.selvedex.wacare.Family.FamilyAddfriendPhoneFriend;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;

public class AddFriendMenuAdapter extends RecyclerView.Adapter<AddFriendMenuAdapter.MenuViewHolder> {

    private Context context;
    private ArrayList<String> titles;
    /**
     * Icon resources are read with the same position as titles, so the two must match entry for
     * entry; getItemCount uses titles only, so extra icons are never shown.
     */
    private TypedArray icons;
    private WaCareCore app;

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private ImageView iconView;
        private TextView titleText;
        private FrameLayout topLine;
        private FrameLayout bottomLine;
        public MenuViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.addfriendadapterlayout);
            iconView = view.findViewById(R.id.icon_picture);
            titleText = view.findViewById(R.id.icon_Word);
            topLine = view.findViewById(R.id.topline);
            bottomLine = view.findViewById(R.id.bottonline);
        }
    }

    public AddFriendMenuAdapter(Context AddMenuContext, ArrayList<String> AddMenutitles, TypedArray AddMenuicons) {
        this.context = AddMenuContext;
        this.titles = AddMenutitles;
        this.icons = AddMenuicons;
        // The cast requires the application object to be a WaCareCore, which supplies the screen
        // size used to size every cell during binding.
        app = (WaCareCore) context.getApplicationContext();
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        // Integer arithmetic multiplies before dividing, so a 1600 px high screen gives 1600*7/40
        // = 280 px per cell and a 1080 px wide one gives 1080/4 = 270 px, about four cells across.
        holder.itemLayout.getLayoutParams().height = app.loadScreenInfo().getScreenHeight() * 7 / 40;
        holder.itemLayout.getLayoutParams().width = app.loadScreenInfo().getScreenWidth() / 4;
        // If the array has no resource at this position, getResourceId returns the -1 default, and
        // that value goes straight to setImageResource.
        holder.iconView.setImageResource(icons.getResourceId(position, -1));
        holder.titleText.setText(titles.get(position));
        // Each case replaces the cell's click listener, so a recycled holder takes on the
        // destination of its new position; positions past 3 set no listener here.
        switch (position) {
            case 0:
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, FamilyAddFriendSearchFriend.class);
                        context.startActivity(intent);
                    }
                });
                break;
            case 1:
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();

                        String addFamilyFromTypeTag = "addFamilyFromType";
                        // The phone-friend entry passes type 2 under addFamilyFromType; the next
                        // case opens the same screen with type 1, and this extra is the only
                        // difference between the two intents.
                        int intentFromType = 2;
                        intent.putExtra(addFamilyFromTypeTag, intentFromType);

                        intent.setClass(context, FamilyAddfriendPhoneFriend.class);
                        context.startActivity(intent);
                    }
                });


                break;
            case 2:
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();

                        String addFamilyFromTypeTag = "addFamilyFromType";
                        int intentFromType = 1;
                        intent.putExtra(addFamilyFromTypeTag, intentFromType);
                        intent.setClass(context, FamilyAddfriendPhoneFriend.class);
                        context.startActivity(intent);
                    }
                });
                break;
            case 3:
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, FamilyAddfriendInvite.class);
                        context.startActivity(intent);
                    }
                });

                // The last menu cell drops both divider lines.
                holder.topLine.setVisibility(View.GONE);
                holder.bottomLine.setVisibility(View.GONE);


                break;
        }
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_popup_adapter, parent, false);
        return new MenuViewHolder(view);
    }
}
