package delegate;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/** Owns one checkable options item; its checked state survives re-creation. */
public final class ExampleActivityDelegate {
    private static final String KEY_CHECKED = "delegate.ExampleActivityDelegate.checked";
    private static final int ITEM_ID = View.generateViewId();

    private boolean checked;

    public void restoreState(Bundle state) {
        if (state != null) {
            checked = state.getBoolean(KEY_CHECKED, checked);
        }
    }

    public boolean createOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, ITEM_ID, Menu.NONE, "Example").setCheckable(true).setChecked(checked);
        return true;
    }

    /** True when the item was this delegate's own; its state is then toggled. */
    public boolean handleMenuItem(MenuItem item) {
        if (item.getItemId() != ITEM_ID) {
            return false;
        }
        checked = !checked;
        return true;
    }

    public void saveState(Bundle state) {
        state.putBoolean(KEY_CHECKED, checked);
    }
}
