/*
 * Shared activity base that hooks ActivityStateRestorer into state saving and restoring and
 * ActivityLifecycleHelper into post-create and destroy. It also makes the home button act as back
 * and makes getSupportActionBar fail fast.
 */
package base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import state.ActivityStateRestorer;
import lifecycle.ActivityLifecycleHelper;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public ActionBar getSupportActionBar() {
        ActionBar actionBar = super.getSupportActionBar();

        if (actionBar == null) {
            // Throws instead of returning null, so a subclass whose theme or layout provides no
            // action bar fails here rather than at a later use.
            throw new NullPointerException("Action bar was not initialized");
        }

        return actionBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStateRestorer.restore(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityLifecycleHelper.release(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActivityLifecycleHelper.attach(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes into outState before super runs, so the restorer's entries share the bundle that
        // the framework then fills and later hands back to onCreate.
        ActivityStateRestorer.save(this, outState);
        super.onSaveInstanceState(outState);
    }
}
