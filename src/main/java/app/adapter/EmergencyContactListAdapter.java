/*
 * Shows emergency contacts between a caller-supplied header view and footer view, and lets the
 * user delete contacts while edit mode is on. Row types are 0 for the header, 1 for contacts and 2
 * for the footer, and contact rows read contacts at position minus one. A delete tap removes the
 * contact locally, publishes the shortened list through the list model and SettingEmergency, then
 * sends the whole remaining list to the server through UserInfoRepository. The server's answer
 * decides whether the removal is animated or the list is fully redrawn.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ActivityLauncher;

import observer.ApiObserver;

import app.net.NetworkUtil;

import api.UserInfoRepository;

import com.google.gson.Gson;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.Model.EmergencyContactListModel;
import com.selvedex.wacare.Setting.Model.GetEmergencyContactResponseModel;
import com.selvedex.wacare.Setting.SettingEmergency;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class EmergencyContactListAdapter extends RecyclerView.Adapter<EmergencyContactListAdapter.EmergencyViewHolder> {
    private Context context;

    /**
     * Toggled by setEditMode; controls only whether each row's delete icon is visible.
     */
    private boolean editMode = false;
    private EmergencyContactListModel contactListModel = new EmergencyContactListModel();
    ;
    /**
     * When true, getItemCount reports just the header and footer, so no contact rows are shown.
     */
    private boolean showPlaceholder = false;
    private ActivityLauncher listener = null;
    private WaCareCore core;
    // Initialize an empty ArrayList for the contacts
    private ArrayList<GetEmergencyContactResponseModel.PayLoad.EmergencyInfo.EmergencyModel> contacts = new ArrayList<>();

    private View headerView;
    private View footerView;

    /**
     * headerView and footerView are used directly as the header and footer rows rather than
     * inflated; the application context must be WaCareCore for the cast.
     */
    public EmergencyContactListAdapter(Context context, View headerView, View footerView, boolean showPlaceholder, ActivityLauncher listener) {
        super();
        this.headerView = headerView;
        this.footerView = footerView;
        this.context = context;
        this.showPlaceholder = showPlaceholder;
        this.core = (WaCareCore) context.getApplicationContext();
        this.listener = listener;
    }

    public class EmergencyViewHolder extends RecyclerView.ViewHolder {

        public EmergencyViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public EmergencyContactListAdapter.EmergencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Initialize a ViewHolder for each item in the desired layout
        if (viewType == 0) {
            // Reuse the header view given to the constructor
            return new EmergencyViewHolder(headerView);
        }
        if (viewType == 2) {
            // Reuse the footer view given to the constructor
            return new EmergencyViewHolder(footerView);
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.setting_emergency_main_item, parent, false);
        return new EmergencyViewHolder(view);
    }

    /**
     * These fields are overwritten on every bind and only hold the views of the row bound last;
     * each row's own listener captures what it needs.
     */
    private LinearLayout contentLayout;
    private TextView nameView;
    private TextView relationView;
    private ImageView deleteIcon;

    private void onDeleteClick(int position, View view) {
        deleteContact(position);
    }

    @Override
    public void onBindViewHolder(EmergencyViewHolder holder, int position) {
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            // Do not bind data for the header or footer views
            return;
        }

        // For example, adapter position 1 reads contacts index 0.
        int actualPosition = position - 1; // Adjust for header

        contentLayout = (LinearLayout) holder.itemView.findViewById(R.id.lin_info_block);
        nameView = (TextView) holder.itemView.findViewById(R.id.tv_emergency_contact_name);
        relationView = (TextView) holder.itemView.findViewById(R.id.tv_relationship);
        deleteIcon = (ImageView) holder.itemView.findViewById(R.id.iv_delete);

        nameView.setText(contacts.get(actualPosition).getName());

        relationView.setText( WaCareCore.getArrayItemOrNA(contacts.get(actualPosition).getRelation() , R.array.settingSelectRelation_textView_optionsArray));

        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        // Row height is 3/40 of the screen height; a 2400-pixel-tall screen gives 180 pixels.
        params.height = (core.loadScreenInfo().getScreenHeight()) * 3 / 40;

        // 根據 editMode 設定可見性
        if (editMode) {
            deleteIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space, so row content does not shift when edit mode
            // changes.
            deleteIcon.setVisibility(View.INVISIBLE);
        }

        // Passes the adapter position, which counts the header; deleteContact subtracts one. The
        // position is looked up from the contact when the icon is tapped.
        final GetEmergencyContactResponseModel.PayLoad.EmergencyInfo.EmergencyModel contact = contacts.get(actualPosition);
        deleteIcon.setOnClickListener((view) -> onDeleteClick(contacts.indexOf(contact) + 1, view));

    }

    @Override
    public int getItemCount() {
        // With 3 contacts this returns 5: position 0 is the header, 1 to 3 are contacts and 4 is
        // the footer.
        return showPlaceholder ? 2 : contacts.size() + 2; // 加上 header 和 footer 的数量
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 0;
        }
        if (isFooterPosition(position)) {
            return 2;
        }
        return 1;
    }

    /**
     * Appends to the existing contacts rather than replacing them, so repeated calls accumulate.
     */
    public void addContacts(ArrayList<GetEmergencyContactResponseModel.PayLoad.EmergencyInfo.EmergencyModel> contactList) {
        this.contacts.addAll(contactList);
        notifyDataSetChanged();
    }

    /**
     * Expects the header-counted adapter position and removes index position - 1. Any exception,
     * such as an out-of-range position, is printed and no request is sent.
     */
    public void deleteContact(int position) {
        try {
            new StringBuilder().append("Delete position:").append(position);
            // Update it with a removal operation
            contacts.remove(position - 1);

            contactListModel.setEmergencyList(contacts);
            // Removing the last contact asks the listener to open another page; the update request
            // is still sent afterwards.
            if(contacts.size() < 1){
                listener.openPage(null, "", 0);
            }
            SettingEmergency.setContactListModel(contactListModel);
            patchContactProfile(contactListModel, position);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void patchContactProfile(EmergencyContactListModel emergencyContactListModel, int position) {


        new StringBuilder().append("emergencyContactListModel: ").append(new Gson().toJson(emergencyContactListModel));
        ApiObserver<HttpResult<EmergencyContactListModel>> observer = new ApiObserver<HttpResult<EmergencyContactListModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<EmergencyContactListModel> payload) {
                new StringBuilder().append("patchContactProfileInEncryptAPI onNext: ").append(new Gson().toJson(payload));
                if (payload.getStatusCode() > 0 ) {

                    // position is the header-counted value from deleteContact. The range refresh
                    // rebinds every remaining contact row so rows below the removed one show
                    // shifted data; with 2 contacts left the count is 4 and rows 1 and 2 are
                    // refreshed.
                    notifyItemRemoved((position));
                    notifyItemRangeChanged(1, getItemCount()-2);
                    SettingEmergency.clickEditContactButton();

                } else {
                    // The contact was already removed locally before the request, so this redraw
                    // shows the list without it.
                    Toast.makeText(context, payload.getMessage(), Toast.LENGTH_SHORT).show();//呼叫api含有錯誤訊息傳回
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {

                new StringBuilder().append("onError: ").append(e);
                Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
            }
        };

        UserInfoRepository.getInstance().updateEmergencyContact(observer,
                context,
                core,
                core.getClientModel().getClientID(),
                emergencyContactListModel,
                false);
    }


    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

    public boolean isFooterPosition(int position) {
        // The footer sits right after the last contact, so its position moves with
        // contacts.size().
        return position == contacts.size() + 1;
    }

    // 更新 editMode 并刷新 RecyclerView
    public void setEditMode(boolean editMode) {
        // A full refresh makes every visible row re-read editMode.
        this.editMode = editMode;
        notifyDataSetChanged();
    }

}
