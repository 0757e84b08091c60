/*
 * Binds the footer row of a RecyclerView list: it finds a hint text and an add-family text in the
 * item view and gives both a minimum height in proportion to the screen height that DeviceDao
 * loads.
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
public class SettingCreditCardDetailFooterHolder extends RecyclerView.ViewHolder {

    private TextView tvHint, tvAddFamily;

    public SettingCreditCardDetailFooterHolder(Context context, @NonNull View itemView) {
        super(itemView);
        WaCareCore waCareCore = (WaCareCore) context.getApplicationContext();
        DeviceDAOModel deviceDAOModel = new DeviceDao(context).loadDevice();

        tvHint = itemView.findViewById(R.id.tv_hint);
        tvAddFamily = itemView.findViewById(R.id.tv_add_family);


        // Multiplying before dividing keeps integer precision, so a screen height of 1600 gives
        // 1600 * 60 / 800 = 120 pixels. The loaded device record is used without a null check.
        tvHint.setMinHeight(deviceDAOModel.getScreenHeight() * 60 / 800);
        tvAddFamily.setMinHeight(deviceDAOModel.getScreenHeight() * 60 / 800);
    }
}
