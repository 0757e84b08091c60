/*
 * Binds device sync entries into a RecyclerView, with one extra view fixed at adapter position 0
 * and each device shifted one row down. Each device row gets a logo and label chosen by its type
 * string, connected markers when it has a device id, and two taps wired to the presenter. A
 * throttled tap on the row item saves a token or, for Gtech, reports connection state, and a tap
 * on the dot opens device settings. Row click subscriptions live in a shared CompositeDisposable
 * and are tracked per holder so that rebinding replaces them. All of them are disposed on detach.
 */
package devicesync;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.Model.UserDeviceSyncModel;
import com.selvedex.wacare.Setting.SettingConnect.SettingConnectViewHolder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import util.Optional;
import rxview.ViewClicks;

public class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Compared with getDeviceType() by exact, case-sensitive equals; a type matching none of these
     * gets no logo or label change and no tap action.
     */
    private final String fitbitType = "Fitbit";
    private final String googleFitType = "GoogleFitsdk";
    private final String garminType = "Garmin";
    private final String samsungType = "Samsung";
    private final String gtechType = "Gtech";
    /**
     * Keys handed to presenter.saveDeviceToken, one per non-Gtech type.
     */
    private final String fitbitTokenKey = "FitbitToken";
    private final String googleFitTokenKey = "GoogleFitToken";
    private final String samsungTokenKey = "SamsungToken";
    private final String garminTokenKey = "GarminToken";
    private final String gtechTokenKey = "GTechToken";

    private ArrayList<UserDeviceSyncModel> devices;
    private Context context;
    private DeviceSyncPresenter presenter;
    private WaCareCore app;
    private View footerView;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Lets a rebind of a recycled holder find and drop the subscription from its previous bind.
     */
    private final Map<SettingConnectViewHolder, Disposable> holderClicks = new HashMap<>();

    public DeviceListAdapter(DeviceSyncPresenter presenter, Context context, View footerView, ArrayList<UserDeviceSyncModel> devices) {
        this.context = context;
        this.presenter = presenter;
        // Throws ClassCastException unless the application object is a WaCareCore, which supplies
        // the isNotEmpty checks used below.
        this.app = (WaCareCore) context.getApplicationContext();
        this.footerView = footerView;
        this.devices = devices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Type 0 reuses the single footerView passed in; every other type inflates a fresh device
        // row.
        switch (viewType) {
            case 0:
                return new FooterViewHolder(this.footerView);

            case 1:
            default:
                View view = inflater.inflate(R.layout.setting_connect_device_item, parent, false);
                return new SettingConnectViewHolder(view);
        }
    }


    /**
     * This implementation specifically casts the holder to a SettingConnectViewHolder().
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view at position 0 carries no device data, so it is left untouched.
        if (isFooterPosition(position)) {
            return;
        }

        // Position 0 holds the extra view, so device rows are shifted by one
        bindDeviceItem((SettingConnectViewHolder) holder, position - 1);
    }

    @Override
    public int getItemCount() {
        // Add 1 for the extra view at position 0
        return devices.size() + 1;
    }

    /**
     * @param position the position of the item within the adapter
     * @return 0 for the extra view at position 0 and 1 for all other items
     */
    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            return 0;
        }

        return 1;
    }

    /**
     * With 3 devices, getItemCount is 4 and positions 1 to 3 map to devices 0 to 2.
     */
    public boolean isFooterPosition(int position) {
        return position == 0;
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    private void bindDeviceItem(SettingConnectViewHolder holder, int position) {
        if (app.isNotEmpty(devices.get(position).getDeviceType())) {
            android.widget.TextView name = holder.itemView.findViewById(R.id.tv_connectName);
            switch (devices.get(position).getDeviceType()) {
                case googleFitType:
                    holder.getConnectLogin().setImageResource(R.drawable.ic_googlefit);
                    name.setText(R.string.settingConnect_textView_googleFit);
                    break;
                case fitbitType:
                    holder.getConnectLogin().setImageResource(R.drawable.ic_fitbit);
                    name.setText(R.string.settingConnect_textView_fitbit);
                    break;
                case garminType:
                    holder.getConnectLogin().setImageResource(R.drawable.ic_garmin_01);
                    name.setText(R.string.settingConnect_textView_garmin);
                    break;
                case samsungType:
                    holder.getConnectLogin().setImageResource(R.drawable.ic_picture_samsunglogo_172x88);
                    name.setText(R.string.settingConnect_textView_samsung);
                    break;
                case gtechType:
                    holder.getConnectLogin().setImageResource(R.drawable.ic_gtechlogo_list_200x120);
                    name.setText(R.string.settingConnect_textView_gtech);
                    break;
            }
        }

        // A non-empty device id counts as connected. Without one, both markers go INVISIBLE, which
        // keeps their layout space, and the row can always be tapped.
        if (app.isNotEmpty(devices.get(position).getDeviceId())) {
            holder.getConnectDot().setVisibility(View.VISIBLE);
            holder.getSuccessConnect().setVisibility(View.VISIBLE);

            // Optional turns a null entry or null type into an empty string, so equals never runs
            // on null.
            String type = Optional.ofNullable(devices.get(position))
                    .map(UserDeviceSyncModel::getDeviceType)
                    .orElse("");

            //已連線時只有 deviceType = Gtech 的項目可點擊
            holder.getConnectItem().setClickable(type.equals(gtechType));
            holder.getConnectItem().setEnabled(type.equals(gtechType));

        } else {
            holder.getConnectDot().setVisibility(View.INVISIBLE);
            holder.getSuccessConnect().setVisibility(View.INVISIBLE);
            holder.getConnectItem().setClickable(true);
            holder.getConnectItem().setEnabled(true);
        }

        // Both branches are set because holders are recycled, and a previous row's marker would
        // otherwise remain.
        if (devices.get(position).isMainDevice()) {
            holder.getMainDevice().setVisibility(View.VISIBLE);
        } else {
            holder.getMainDevice().setVisibility(View.INVISIBLE);
        }

        // CompositeDisposable.remove also disposes the old subscription, so taps stop reaching the
        // position from the previous bind.
        Disposable previous = holderClicks.remove(holder);
        if (previous != null) {
            disposables.remove(previous);
        }
        // throttleFirst passes a tap and drops any others for 3 seconds: taps at 0 s, 1 s and 3.5
        // s deliver only those at 0 s and 3.5 s.
        Disposable clicks = ViewClicks.clicks(holder.getConnectItem())
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribe(o -> onDeviceTapped(position, o));
        holderClicks.put(holder, clicks);
        addDisposable(clicks);

        // Not throttled; setting a listener again on rebind replaces the old one, so no tracking
        // is needed.
        holder.getConnectDot().setOnClickListener(v -> onItemClick(position, holder, v));
    }

    /**
     * The four token types send their key and type string to the presenter. Gtech instead sends
     * whether its device id is non-empty, the same test that shows the connected dot.
     */
    private void onDeviceTapped(int position, Object o) {
        if (app.isNotEmpty(devices.get(position).getDeviceType())) {
            switch (devices.get(position).getDeviceType()) {
                case googleFitType:
                    presenter.saveDeviceToken(
                            googleFitTokenKey,
                            devices.get(position).getDeviceType()
                    );
                    break;
                case fitbitType:
                    presenter.saveDeviceToken(
                            fitbitTokenKey,
                            devices.get(position).getDeviceType()
                    );
                    break;
                case garminType:
                    presenter.saveDeviceToken(
                            garminTokenKey,
                            devices.get(position).getDeviceType()
                    );
                    break;
                case samsungType:
                    presenter.saveDeviceToken(
                            samsungTokenKey,
                            devices.get(position).getDeviceType()
                    );
                    break;
                case gtechType:
                    presenter.setGTechClickable(app.isNotEmpty(devices.get(position).getDeviceId()));
                    break;
            }
        }
    }


    /**
     * The row's connect menu view serves as the anchor; empty types are ignored.
     */
    private void onItemClick(int position, SettingConnectViewHolder holder, View v) {
        if (app.isNotEmpty(devices.get(position).getDeviceType())) {
            presenter.openDeviceSettings(holder.getConnectMenu(), devices.get(position).getDeviceType());
        }
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // clear() disposes every subscription but leaves the container usable, so later binds can
        // add new ones.
        disposables.clear();
        holderClicks.clear();
    }

    /**
     * Keeps the given list reference itself and rebinds every row.
     */
    public void setDevices(ArrayList<UserDeviceSyncModel> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }
}
