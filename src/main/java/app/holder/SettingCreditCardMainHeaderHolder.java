/*
 * Binds the header row of a RecyclerView list by finding its hint text and giving it a minimum
 * height scaled from the screen height that DeviceDao loads.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.display2.DeviceDao;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SettingCreditCardMainHeaderHolder extends RecyclerView.ViewHolder {

    private TextView tvHint;


    public SettingCreditCardMainHeaderHolder(Context context, @NonNull View itemView) {
        super(itemView);
        WaCareCore waCareCore = (WaCareCore) context.getApplicationContext();
        DeviceDAOModel deviceDAOModel = new DeviceDao(context).loadDevice();

        tvHint = itemView.findViewById(R.id.tv_hint);

        // A screen height of 2400 gives 2400 * 60 / 800 = 180 pixels. The device record must not
        // be null here.
        tvHint.setMinHeight(deviceDAOModel.getScreenHeight() * 60 / 800);

    }
}
