/*
 * Builds the menu row list in a family member's profile header, pairing each label in items with
 * the icon at the same index of the TypedArray. Positions 0 to 2 get click actions: location,
 * photo album, and either SolreRoList or the chat room. The album and the third row each choose
 * their target by whether the shown user is the signed-in client. The isSelf computed in the
 * constructor only sizes the row width through MenuViewHolder. The click branches compare userInfo
 * again at bind time, so setUserInfo changes them. openLocation checks runtime permissions, and
 * for the client's own location also GPS, before opening a location screen.
 */
package app.family.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.Family.FamilyPhotoAlbumFriendMain;
import com.selvedex.wacare.Family.FamilyPhotoAlbumMain;
import com.selvedex.wacare.Family.SolreRoSearch.SolreRoList;
import com.selvedex.wacare.Family.Location.FamilyFriendLocation;
import com.selvedex.wacare.Family.Location.FamilyLocation;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.chatroom.expertSingle.FamilyChatRoomActivity;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.List;

import util.Optional;

public class FamilyHeaderAdapter extends RecyclerView.Adapter<FamilyHeaderAdapter.MenuViewHolder> {

    private List<String> items;
    /**
     * Read by position alongside items, so it needs at least as many entries as items.
     */
    private TypedArray icons;
    private UserInfoModel userInfo;
    private boolean isSelf;

    private WaCareCore waCareCore;
    private Context context;

    public FamilyHeaderAdapter(Context context, List<String> items, TypedArray icons, UserInfoModel userInfo){
        this.context = context;
        waCareCore = (WaCareCore) context.getApplicationContext();
        this.items = items;
        this.icons = icons;
        // A null user is replaced with an empty model so the field is never null after
        // construction.
        this.userInfo = Optional.ofNullable(userInfo).orElse(new UserInfoModel());
        // Computed once here and handed to every holder for sizing; setUserInfo does not update
        // it.
        this.isSelf = waCareCore.getClientModel().getClientID().equals(this.userInfo.getUserId());
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.health_history_header_adapter, parent, false);
        return new MenuViewHolder(view, isSelf, waCareCore);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        // The default -1 is what getResourceId returns when the array has no resource at that
        // index.
        holder.icon.setImageResource(icons.getResourceId(position, -1));
        holder.label.setText(items.get(position));
        // The last row hides both divider lines; the else branch restores them because holders are
        // recycled.
        if(position == items.size()-1) {
            holder.topLine.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        // Only positions 0 to 2 are assigned a click listener here.
        switch (position) {
            case 0:
                holder.addFriendLayout.setOnClickListener(this::onLocationClick);
                break;
            case 1:
                // Recomputed from the current userInfo so a user set through setUserInfo decides
                // which album opens.
                boolean isSelf = userInfo.getUserId().equals(waCareCore.getClientModel().getClientID());
                if (isSelf) {
                    holder.addFriendLayout.setOnClickListener(this::openPhotoAlbum);
                } else {
                    holder.addFriendLayout.setOnClickListener(this::openFriendPhotoAlbum);
                }

                break;
            case 2:
                boolean isSelf2 = userInfo.getUserId().equals(waCareCore.getClientModel().getClientID());
                if (isSelf2) {
                    holder.addFriendLayout.setOnClickListener(this::openSolreRoList);
                } else {
                    holder.addFriendLayout.setOnClickListener(this::openChatRoom);
                }

                break;
            default: break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Unlike the constructor, no empty model replaces null here, and no notify call is made; bound
     * click listeners read the field when tapped, so they use the new user.
     */
    public void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
    }

    private void openChatRoom(View view) {
        Intent intent = new Intent();
        intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfo);
        intent.setClass(context, FamilyChatRoomActivity.class);
        context.startActivity(intent);
    }

    private void openSolreRoList(View view) {
        Intent intent = new Intent();
        intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfo);
        intent.setClass(context, SolreRoList.class);
        context.startActivity(intent);
    }

    /**
     * The client's own album is opened without a user extra, unlike the friend album below.
     */
    private void openPhotoAlbum(View view) {
        Intent intent = new Intent();
        intent.setClass(context, FamilyPhotoAlbumMain.class);
        context.startActivity(intent);
    }

    private void openFriendPhotoAlbum(View view) {
        Intent intent = new Intent();
        intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfo);
        intent.setClass(context, FamilyPhotoAlbumFriendMain.class);
        context.startActivity(intent);
    }

    private void onLocationClick(View view) {
        openLocation();
    }

    /**
     * For the client's own profile, missing permissions trigger a request with code 4; otherwise
     * GPS must be on before FamilyLocation opens. For another user only the storage check applies,
     * with request code 5. The method ends after a request, so the result goes to the activity's
     * permission callback.
     */
    private void openLocation() {
        final int hasWriteStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final int hasLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent();

        if(userInfo.getUserId().equals(waCareCore.getClientModel().getClientID())){
            // Storage permission only counts below Android Q, e.g. on API 30 with location granted
            // the request is skipped even without storage permission.
            if(((hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) && (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)) || hasLocationPermission != PackageManager.PERMISSION_GRANTED){
                // The context must be an Activity for this cast.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 4);
            }else {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // With GPS off the user gets a toast and the location settings screen instead of
                // the map; a null LocationManager falls through to opening FamilyLocation.
                if (locationManager != null && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Toast.makeText(context, context.getResources().getString(R.string.familyChartAndShareMain_Toast_noGetLoaction), Toast.LENGTH_SHORT).show();
                    context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }else{
                    intent.setClass(context, FamilyLocation.class);
                    context.startActivity(intent);
                }
            }
        }else {
            // Opens the friend's location when storage is granted or the device is on Q or later;
            // location permission is not checked on this path.
            if(!((hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) && (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q))){
                intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfo);
                intent.setClass(context, FamilyFriendLocation.class);
                context.startActivity(intent);
            }else {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
            }
        }
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView label;
        private FrameLayout topLine;
        private FrameLayout bottomLine;
        private LinearLayout addFriendLayout;

        public MenuViewHolder(View view, boolean isSelf, WaCareCore waCareCore) {
            super(view);

            addFriendLayout = view.findViewById(R.id.addfriendadapterlayout);
            icon = view.findViewById(R.id.icon_picture);
            label = view.findViewById(R.id.icon_Word);
            topLine = view.findViewById(R.id.topline);
            bottomLine = view.findViewById(R.id.bottonline);

            // change with according screen width
            int itemHeight = waCareCore.loadScreenInfo().getScreenWidth()*240/480;
            int itemHeightFriend = waCareCore.loadScreenInfo().getScreenWidth()*160/480;
            addFriendLayout.getLayoutParams().width = !isSelf ? itemHeightFriend : itemHeight;

        }
    }
}
