/*
 * Shows a list of relation names and, when a row is tapped, writes that relation into the last
 * entry of the emergency contact list and sends the whole list to the server. onBindViewHolder
 * wires the tap, saveRelation stores the relation as the index of the row's text in the relation
 * options array, and patchContact posts the model through UserInfoRepository. On a positive status
 * code the observer shows a success toast, restarts SettingEmergency and finishes the current
 * screen, so the context given to the constructor must be an Activity.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import observer.ApiObserver;

import app.net.NetworkUtil;

import api.UserInfoRepository;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.Model.EmergencyContactListModel;
import com.selvedex.wacare.Setting.Model.GetEmergencyContactResponseModel.PayLoad.EmergencyInfo.EmergencyModel;
import com.selvedex.wacare.Setting.SettingEmergency;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class EmergencyContactAdapter extends RecyclerView.Adapter<EmergencyContactAdapter.ContactViewHolder> {
    private Context context;
    /**
     * Row labels; each string is both the shown text and the key looked up in the relation options
     * array when saving.
     */
    private List<String> items;
    private WaCareCore core;
    /**
     * Replaced by the caller's model in the constructor; saveRelation edits that model's list
     * before posting it.
     */
    private EmergencyContactListModel contactModel = new EmergencyContactListModel();
    private int selectedIndex = -1, offset = 0;

    public EmergencyContactAdapter(Context context, List<String> items, EmergencyContactListModel contactModel) {
        this.context = context;
        this.items = items;
        this.contactModel = contactModel;
        // The cast requires the application object to be WaCareCore, which supplies the screen
        // size and the client ID.
        this.core = (WaCareCore) context.getApplicationContext();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_emergency_contact_item, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, final int position) {
        holder.nameText.setText(items.get(position));
        // Row height is three fortieths of the screen height, e.g. 1600 px gives 1600 * 3 / 40 =
        // 120 px; multiplying first keeps integer division from losing precision.
        holder.contentLayout.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 3 / 40;
        // The lambda captures the position from this bind, so the listener is replaced on every
        // rebind of a recycled holder.
        holder.contentLayout.setOnClickListener(view -> {
            saveRelation(position,view);
        });
    }

    /**
     * The list must hold at least one entry, because only the last one (index size - 1) is edited;
     * every other contact is posted unchanged.
     */
    private void saveRelation(int position, View view) {
        List<EmergencyModel> emergencyModels = new ArrayList<>();
        emergencyModels = contactModel.getEmergencyList();
        //將修改完後的contactModel post去修改 此次的修改為修改聯絡人關係
        EmergencyModel item = emergencyModels.get(emergencyModels.size() - 1);
        // Stores the label's index in settingSelectRelation_textView_optionsArray, so the items
        // must use the same texts as that array.
        item.setRelation(WaCareCore.getArrayIndexOf(items.get(position), R.array.settingSelectRelation_textView_optionsArray));
        emergencyModels.set(emergencyModels.size() - 1, item);
        contactModel.setEmergencyList(emergencyModels);
        patchContact(contactModel);
    }

    /**
     * Posts the full contact list; the result is reported only through toasts and the screen
     * change below.
     */
    private void patchContact(EmergencyContactListModel emergencyContactListModel) {
        ApiObserver<HttpResult<EmergencyContactListModel>> contactProfileInEncryptAPIObserver =
                new ApiObserver<HttpResult<EmergencyContactListModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        NetworkUtil networkUtil = new NetworkUtil();
                        // The subscription's Disposable is passed with the context to NetworkUtil
                        // before any result arrives.
                        networkUtil.showOfflineToastAndDispose(context, d);
                    }
                    @Override
                    public void onNext(HttpResult<EmergencyContactListModel> emergencyContactListModelHttpResult) {
                        // A status code above zero counts as success; zero or below shows the
                        // server's message instead.
                        if (emergencyContactListModelHttpResult.getStatusCode() > 0) {
                            Toast.makeText(context, R.string.settingEmergencyPhoneContactRelationshipAdapter_Toast_success, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(context, SettingEmergency.class);
                            // NEW_TASK allows starting from a context that is not an Activity, and
                            // CLEAR_TOP brings an existing SettingEmergency forward and closes the
                            // screens above it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        } else {
                            Toast.makeText(context, emergencyContactListModelHttpResult.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Falls back to toString when the throwable has no message, so the toast
                        // still shows the error type.
                        Toast.makeText(context, e.getMessage() != null ? e.getMessage() : e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onComplete() {
                    }
                };

        UserInfoRepository userInfoRepository = UserInfoRepository.getInstance();
        // The request is sent under the current client's ID taken from WaCareCore.
        userInfoRepository.updateEmergencyContact(contactProfileInEncryptAPIObserver, context, core, core.getClientModel().getClientID()
                , emergencyContactListModel, false);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the label and the clickable row whose height is set on each bind.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private LinearLayout contentLayout;

        public ContactViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_name);
            contentLayout = itemView.findViewById(R.id.lin_item_content);
        }
    }
}
