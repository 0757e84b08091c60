package com.selvedex.wacare.Setting.GTechScanningAdd;

/**
 * GTech Scanning Add Page UI Callback Interface.
 * <p>
 * This interface defines the View layer callbacks used by
 * {@link GTechScanningAddPresenter}.
 * It establishes a contract between the Presenter and the UI component,
 * allowing the Presenter to trigger UI state changes and navigation
 * without directly accessing Android UI components.
 */
public interface GTechScanningAddView {
    /**
     * Displays an error message to the user.
     *
     * @param msg the error message to be displayed
     */
    void showError(String msg);

    /**
     * Navigates to the GTech Whiz device scanning list screen.
     * <p>
     * This method is triggered after device subscription and synchronization
     * are successfully completed.
     */
    void navigateToDeviceList();

    /**
     * Hides the loading indicator from the user interface.
     * <p>
     * Called when there are no devices to subscribe or when an error
     * message is shown.
     */
    void hideLoading();
}
