/*
 * Lists contacts picked from the phone and routes a tap to the next step of adding an emergency
 * contact. A contact with more than one phone number opens SettingEmergencyContactMultiple with
 * that contact and the current emergency list model. A contact with one number is appended to the
 * current emergency list, wrapped in a new EmergencyContactListModel and sent to
 * SettingSelectRelation. The list starts empty and is filled by addContacts or setContacts.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.Model.EmergencyContactListModel;
import com.selvedex.wacare.Setting.Model.GetEmergencyContactResponseModel;
import com.selvedex.wacare.Setting.SettingEmergencyContactMultiple;
import com.selvedex.wacare.Setting.SettingSelectRelation;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactAdapter extends RecyclerView.Adapter<PhoneContactAdapter.ContactViewHolder> {
    private Context context;
    private EmergencyContactListModel contactListModel = new EmergencyContactListModel();;
    private WaCareCore core;
    private List<GetEmergencyContactResponseModel.PayLoad.EmergencyInfo.EmergencyModel> contacts;
    private int selectedIndex = -1;

    /**
     * contactListModel carries the emergency contacts entered so far; a tap passes it on as is or
     * extends its list.
     */
    public PhoneContactAdapter(Context context, EmergencyContactListModel contactListModel) {
        this.context = context;
        this.contacts = new ArrayList<>();
        this.contactListModel = contactListModel;
        this.core = (WaCareCore) context.getApplicationContext();
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private LinearLayout contentLayout;

        public ContactViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_emergency_contact_name);
            contentLayout = itemView.findViewById(R.id.lin_item_content);
        }
    }

    private void onContactClick(int position, View view) {
        // getPhone() must not be null; a single number and an empty list both take the
        // single-number path.
        boolean isMultiplePhone = contacts.get(position).getPhone().size() > 1;

        new StringBuilder().append("isMultiplePhone: ").append(isMultiplePhone);
        Intent intent = new Intent();
        if (isMultiplePhone){
            intent.setClass(view.getContext(), SettingEmergencyContactMultiple.class);
            intent.putExtra(core.getExtraTagModel().getMultipleContactTag(), contacts.get(position));
            intent.putExtra("EmergencyContactListModel", contactListModel);
        }
        else {
            List<GetEmergencyContactResponseModel.PayLoad.EmergencyInfo.EmergencyModel> emergencyList = new ArrayList<>();

            if (contactListModel.getEmergencyList() != null){
                // Uses the existing list when present; otherwise the fresh list stays, so the new
                // model holds only the tapped contact.
                emergencyList = contactListModel.getEmergencyList();//get the input emergency contact
            }

            emergencyList.add(contacts.get(position)) ;// add the select contact to list

            EmergencyContactListModel emergencyContactListModel = new EmergencyContactListModel();
            emergencyContactListModel.setEmergencyList(emergencyList);//set returned list
            intent.putExtra("GetPhoneContactModel", emergencyContactListModel);
            intent.setClass(view.getContext(), SettingSelectRelation.class);
        }
        // Started from the tapped view's context, so the adapter needs no Activity reference.
        view.getContext().startActivity(intent);
    }


    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {

        contacts.get(position).getPhone();
        holder.nameView.setText(contacts.get(position).getName());

        ViewGroup.LayoutParams params = holder.contentLayout.getLayoutParams();
        // Row height is 3/40 of the screen height.
        params.height = (core.loadScreenInfo().getScreenHeight()) * 3 / 40;

        // The listener captures the position at bind time, so rows must be rebound after the list
        // changes; both list setters redraw every row.
        holder.contentLayout.setOnClickListener((view)-> onContactClick(position, view));

    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Initialize a ViewHolder for each item in the desired layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_emergency_contact_item, parent, false);
        return new ContactViewHolder(view);
    }

    public void addContacts(List<GetEmergencyContactResponseModel.PayLoad.EmergencyInfo.EmergencyModel> contactList) {
        this.contacts.addAll(contactList);
        notifyDataSetChanged();
    }

    public void setContacts(List<GetEmergencyContactResponseModel.PayLoad.EmergencyInfo.EmergencyModel> contactList) {
        // Keeps the caller's list itself, so later addContacts calls append into that same list.
        this.contacts = contactList;
        notifyDataSetChanged();
    }
}
