/*
 * RecyclerView adapter that shows phone-number strings as tappable rows, with each row's height
 * set from the screen height. onCreateViewHolder inflates a row, and the ViewHolder keeps its text
 * and container views. onBindViewHolder fills in the text, sets the height and attaches a click
 * handler. A tap builds an emergency-contact entry from the tapped number and the shared name,
 * appends it to the contact list given at construction, and passes the list to
 * SettingSelectRelation before finishing the current screen.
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

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.Model.EmergencyContactListModel;
import com.selvedex.wacare.Setting.Model.GetEmergencyContactResponseModel;
import com.selvedex.wacare.Setting.SettingSelectRelation;

import java.util.ArrayList;
import java.util.List;

public class HomeModel extends RecyclerView.Adapter<HomeModel.ViewHolder> {

    private ArrayList<String> contacts;
    private Context context;
    private WaCareCore waCareCore;
    private String name;
    private int selectedPosition = -1;
    private EmergencyContactListModel contactListModel =new EmergencyContactListModel();

    public HomeModel(Context mContext, EmergencyContactListModel model, String name, ArrayList<String> contacts) {
        context = mContext;
        this.contacts = contacts;
        this.name = name;
        contactListModel = model;
        // The application object must be a WaCareCore or this cast throws; it supplies the screen
        // size used for row height.
        waCareCore = (WaCareCore) mContext.getApplicationContext();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private LinearLayout contentLayout;


        public ViewHolder(View v) {

            super(v);
            textView = (TextView) v.findViewById(R.id.layTextViewEmergency);
            contentLayout = (LinearLayout)v.findViewById(R.id.lin_item_content);

        }
    }

    @Override
    public HomeModel.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_emergency_contact_item, parent, false);
        HomeModel.ViewHolder holder = new HomeModel.ViewHolder(view);

        return holder;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String listData = contacts.get(position);
        holder.textView.setText(contacts.get(position));
        // Row height is 3/40 of the screen height. Multiplying before dividing keeps integer
        // division from losing more, so a 1600-pixel screen gives 1600 * 3 / 40 = 120.
        int teen = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;
        holder.contentLayout.getLayoutParams().height = teen;
        // The lambda captures the position at bind time; when a holder is rebound, the next bind
        // replaces this listener.
        holder.contentLayout.setOnClickListener(view -> openSelectRelation(position,view));
    }

    // Adds the tapped number as a new contact and opens the relation picker.
    private void openSelectRelation(int position,View v){
        // True when splitting on commas leaves more than one part, so "123,456" gives two.
        boolean isMultiplePhone = (contacts.get(position).split(",").length>1);
        new StringBuilder().append("isMultiplePhone: "+ isMultiplePhone);
        Intent intent = new Intent();
        List<GetEmergencyContactResponseModel.PayLoad.EmergencyInfo.EmergencyModel> emergencyUserList = new ArrayList<>();
        if(contactListModel.getEmergencyList()!=null)
            emergencyUserList= contactListModel.getEmergencyList();

        ArrayList<String> phoneList= new ArrayList<>();
        // The whole tapped string, trimmed, becomes the entry's single phone value.
        phoneList.add(contacts.get(position).toString().trim());

        GetEmergencyContactResponseModel.PayLoad.EmergencyInfo.EmergencyModel item = new GetEmergencyContactResponseModel.PayLoad.EmergencyInfo.EmergencyModel();
        item.setPhone(phoneList);
        item.setName(name);
        emergencyUserList.add(item);

        EmergencyContactListModel emergencyContactLis = new EmergencyContactListModel();
        emergencyContactLis.setEmergencyList(emergencyUserList);

        intent.putExtra("GetPhoneContactModel", emergencyContactLis);
        intent.setClass(v.getContext(), SettingSelectRelation.class);
        // The context must be an Activity, because the next line casts it to close this screen
        // once the relation picker is started.
        v.getContext().startActivity(intent);
        ((Activity)v.getContext()).finish();
    }
}
