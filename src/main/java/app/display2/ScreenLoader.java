package app.display2;

import android.content.Context;

import com.selvedex.wacare.MainPage.Model.WaCareScreenModel;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;

/**
 * Reads the screen size stored for this device.
 */
public class ScreenLoader {

	private final Context context;

	public ScreenLoader(Context context) {
		this.context = context;
	}

	public WaCareScreenModel getScreenInfo() {
		DeviceDAOModel device = new DeviceDao(context).loadDevice();
		WaCareScreenModel screen = new WaCareScreenModel();
		screen.setScreenHeight(device.getScreenHeight());
		screen.setScreenWidth(device.getScreenWidth());
		return screen;
	}
}
