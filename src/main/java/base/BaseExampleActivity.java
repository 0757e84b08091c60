/*
 * Adds an ExampleActivityDelegate that builds the options menu, handles its items and keeps its
 * state across recreation. When the delegate consumes an item, the menu is rebuilt and subclasses
 * are told through onOptionsChanged.
 */
package base;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import delegate.ExampleActivityDelegate;

public abstract class BaseExampleActivity extends BaseActivity {

    private final ExampleActivityDelegate delegate = new ExampleActivityDelegate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.restoreState(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return delegate.createOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Items the delegate does not handle fall through to BaseActivity, which turns the home
        // button into a back press.
        if (delegate.handleMenuItem(item)) {
            supportInvalidateOptionsMenu();
            onOptionsChanged();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        delegate.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    protected abstract void onOptionsChanged();
}
