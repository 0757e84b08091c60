package com.selvedex.wacare.BoomMenu;

/**
 * Told which piece of a BoomMenuButton's menu was chosen.
 */
public interface BoomMenuClickListener {
    void onMenuItemSelected(int index);
}
