/*
 * Lists family friends for an album-sharing screen, each row showing a photo, a nickname and a
 * share button tagged with that friend's family ID. A tap opens a confirmation dialog when the
 * mode is "SHARE" and the family is absent from the grant list given to setSharedFamilies;
 * otherwise it calls the album share API and hides the button. The dialog's next step closes the
 * hosting activity with RESULT_OK, so the context passed in must be an Activity.
 */
package app.family.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import observer.ApiObserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import album.AlbumRepository;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class FamilyShareAdapter extends RecyclerView.Adapter<FamilyShareAdapter.FamilyShareViewHolder> {

    private Context context;
    private WaCareCore core;
    private List<FamilyFriend> families;
    private JsonArray sharedFamilies;
    private String shareMode;
    /**
     * The album ID goes with every share request; shareMode decides on each tap whether the grant
     * check and the dialog come first.
     */
    private String albumId;

    public FamilyShareAdapter (Context context, List<FamilyFriend> families, String shareMode, String albumId) {
        this.families = families;
        this.context = context;
        this.core = (WaCareCore) this.context.getApplicationContext();
        this.shareMode = shareMode;
        this.albumId = albumId;
    }

    private void shareAlbum(String familyId) {
        // Only onNext acts, showing the shared-with-friends toast; subscription, error and
        // completion do nothing here.
        ApiObserver<HttpResult> apiObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult stringHttpResult) {
                CommonHelper.showToast(context, context.getString(R.string.familyChartAndShareShareWithFriends_TextView_isShare), Toast.LENGTH_LONG);
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        //加入現在操作的用戶代碼
        familyId = familyId + "," + core.getClientModel().getClientID();
        // The current user's client ID is appended after a comma, so family "F1" with client "C9"
        // is sent as "F1,C9".
        AlbumRepository.getInstance().shareAlbum(apiObserver, albumId, familyId);
    }

    private void showShareDialog() {
        Dialog shareDialog = new Dialog(context);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View dialogView = layoutInflater.inflate(R.layout.album_share_alert, null, false);

        shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shareDialog.setContentView(dialogView);
        shareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        LinearLayout dialogLayout = (LinearLayout) shareDialog.findViewById(R.id.album_share_layout);
        TextView cancelTextView = (TextView) shareDialog.findViewById(R.id.tv_cancel);
        TextView nextStepTextView = (TextView) shareDialog.findViewById(R.id.tv_next_step);

        // The dialog takes a quarter of the screen height and eleven twelfths of the width, e.g.
        // 990 px on a 1080-pixel-wide screen.
        dialogLayout.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 1 / 4;
        dialogLayout.getLayoutParams().width = core.loadScreenInfo().getScreenWidth() * 11 / 12;

        cancelTextView.setOnClickListener(view1 -> dismissDialog(shareDialog, view1));
        nextStepTextView.setOnClickListener(view1 -> finishWithShare(shareDialog, view1));
        shareDialog.show();
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.cancel();
    }

    /**
     * Closes the dialog, then ends the hosting activity with RESULT_OK and an empty intent; the
     * cast throws unless the adapter was built with an Activity context.
     */
    private void finishWithShare(Dialog dialog, View view) {
        dialog.cancel();
        Intent returnIntent = new Intent();
        ((Activity) context).setResult(Activity.RESULT_OK, returnIntent);
        ((Activity) context).finish();
    }

    @Override
    public void onBindViewHolder(@NonNull FamilyShareViewHolder holder, int position) {
        String familyId = families.get(position).getFamilyId();
        holder.nicknameView.setText(families.get(position).getNickname());
        // The family ID rides on the view's tag, so the click handler reads it back from the
        // tapped view.
        holder.shareView.setTag(familyId);
        // A recycled row may have been hidden by an earlier share, so the button is shown again.
        holder.shareView.setVisibility(View.VISIBLE);
        holder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because of the short-circuit, isShared runs only in "SHARE" mode, so other modes
                // never read the grant list; in "SHARE" mode it has to be set before the first
                // tap.
                if (shareMode.equals("SHARE") && !isShared(view.getTag().toString())) {
                    showShareDialog();
                } else {
                    shareAlbum(view.getTag().toString());
                    view.setVisibility(View.GONE);
                }
            }
        });

        WaCareCore.loadImageWithGlide(context, families.get(position).getUserPicUri(), holder.photoView, null);
    }

    @NonNull
    @Override
    public FamilyShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View item = inflater.inflate(R.layout.family_photo_album_share_family_item, parent, false);
        return new FamilyShareViewHolder(item);
    }

    public void setSharedFamilies(JsonArray familyIds) {
        // The list is only read on tap, so no redraw is triggered here.
        sharedFamilies = familyIds;
    }

    /**
     * Matches objects whose granteeId equals the ID as well as bare values, e.g.
     * [{"granteeId":"F1"}] with "F1" gives true; elements with no granteeId, or a non-primitive
     * one, are skipped.
     */
    private boolean isShared(String familyId) {
        for (JsonElement element : sharedFamilies) {
            // The grant list holds objects carrying granteeId, the family ID.
            JsonElement id = element.isJsonObject() ? element.getAsJsonObject().get("granteeId") : element;
            if (id != null && id.isJsonPrimitive() && id.getAsString().equals(familyId)) {
                return true;
            }
        }
        return false;
    }

    public void setFamilies(List<FamilyFriend> families) {
        this.families = families;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.families.size();
    }

    public static class FamilyShareViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView photoView;
        public TextView nicknameView;
        public TextView shareView;
        public LinearLayout layout;

        public FamilyShareViewHolder (View itemView) {
            super(itemView);
            nicknameView = itemView.findViewById(R.id.familyNickName);
            photoView = (CircleImageView) itemView.findViewById(R.id.familyPhoto);
            shareView = (TextView) itemView.findViewById(R.id.shareAlbum);
            layout = itemView.findViewById(R.id.familyPhotoShareFamilyItemLayout);
            // Row height is an eighth of the screen width held statically by the main activity,
            // e.g. 135 px for 1080.
            layout.getLayoutParams().height = WaCareMainActivity.screenWidth * 1 / 8;
        }
    }
}
