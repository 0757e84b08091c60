/*
 * Shows an AlertDialog holding a WebView that loads a URL from the arguments, and reports the
 * accept and decline buttons to a WebDialogListener. onCreateDialog stores the activity as
 * context, binds the views, sizes the container from the screen height and starts loading the page
 * before the dialog is even built. loadUrl puts a fresh WebView into the container on each call
 * and toggles the progress bar from the page start and finish callbacks. Button colors, and an
 * optional underline on the decline button, are applied once the dialog is shown.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.selvedex.wacare.CommonUtility.BaseDialogFragment;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import app.display2.ScreenLoader;
import app.webview.SslErrorWebViewClient;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class WebViewDialogFragment extends BaseDialogFragment<WebViewDialogFragment.WebDialogListener> {

    public interface WebDialogListener {
        void onWebDialogDecline(WebViewDialogFragment dialog);
        void onWebDialogAccept(WebViewDialogFragment dialog);
    }

    /**
     * Set to the activity in onCreateDialog; setContentHeight and loadUrl rely on it, so they must
     * not run before that assignment.
     */
    private Context context;
    private ProgressBar progressBar;
    private FrameLayout contentLayout;
    private WaCareCore app;

    private void bindViews(View v) {
        // 取得 view 裡的元件
        contentLayout = v.findViewById(R.id.linDialogContent);
        progressBar = v.findViewById(R.id.progress_BPLoadingBar);
        // Puts the bar in front of its siblings so it is drawn over the page area.
        progressBar.bringToFront();
    }

    /**
     * Example: a 1600 px tall screen gives a minimum height of 1600 * 668 / 800 = 1336 px; the
     * integer division truncates.
     */
    private void setContentHeight(String urlStr) {
        // 測量螢幕尺寸
        ScreenLoader sl = new ScreenLoader(context.getApplicationContext());
        int WaCareScreenHeight = sl.getScreenInfo().getScreenHeight();

        // 設定元件尺寸
        contentLayout.setMinimumHeight(WaCareScreenHeight * 668 / 800);

        // 載入 URL
        loadUrl(urlStr);
    }

    /**
     * 依指示按下"確定"
     */
    private void onPositiveClick(DialogInterface dialogInterface, int id) {
        getListener().onWebDialogAccept(this);
    }

    /**
     * 依指示按下"取消"
     */
    private void onNegativeClick(DialogInterface dialogInterface, int id) {
        getListener().onWebDialogDecline(this);
    }

    /**
     * leftButtonColor and rightButtonColor are color resource ids resolved with
     * ResourcesCompat.getColor, so newInstance has to receive resource ids, not ARGB values.
     */
    private void styleButtons(AlertDialog dialog, int leftButtonColor, boolean isShowUnderLine, int rightButtonColor, DialogInterface dialogInterface) {
        //Cancel
        dialog.getButton(-2).setTextColor(ResourcesCompat.getColor(getResources(), leftButtonColor, null));
        if (isShowUnderLine) {
            //Under Line
            dialog.getButton(-2).getPaint().setFlags(dialog.getButton(-2).getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        // OK
        dialog.getButton(-1).setTextColor(ResourcesCompat.getColor(getResources(), rightButtonColor, null));
    }

    public static WebViewDialogFragment newInstance(String id, int title, String webUrl,
                                                    String positiveButtonText, String negativeButtonText,
                                                    int positiveButtonColor, int negativeButtonColor,
                                                    Boolean isShowUnderLine) {
        WebViewDialogFragment fragment = new WebViewDialogFragment();

        Bundle args = new Bundle();
        args.putString("id", id);
        args.putInt("title", title);
        args.putString("webUrl", webUrl);
        args.putString("positiveButtonText", positiveButtonText);
        args.putString("negativeButtonText", negativeButtonText);
        args.putInt("positiveColor", positiveButtonColor);
        args.putInt("negativeColor", negativeButtonColor);
        args.putBoolean("isShowUnderLine", isShowUnderLine);

        fragment.setArguments(args);
        return fragment;
    }

    public void loadUrl(String urlStr) {
        // Removing all children first leaves exactly one WebView in the container after each call
        // and discards the previous page.
        contentLayout.removeAllViews();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );

        final WebView webView = new WebView(context);
        webView.setLayoutParams(layoutParams);
        contentLayout.addView(webView);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript is on, LOAD_NO_CACHE makes loads skip the cache, and the database storage API
        // is off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDatabaseEnabled(false);
        webView.requestFocus();

        // Subclasses SslErrorWebViewClient and overrides the page start and finish callbacks to
        // show the progress bar while a page loads.
        webView.setWebViewClient(new SslErrorWebViewClient(context) {

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {
                // Raised again because loadUrl adds a new WebView after the bar was first brought
                // to the front.
                progressBar.bringToFront();
                progressBar.setVisibility(View.VISIBLE);
            }
        });

        // Fixed desktop browser user agent with an extra suffix, used by this WebView instead of
        // its default.
        String userAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW";

        webView.getSettings().setUserAgentString(userAgent);
        webView.loadUrl(urlStr);
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments() must be non-null here, so the fragment has to be created through
        // newInstance.
        final boolean isShowUnderLine = getArguments().getBoolean("isShowUnderLine");
        final int leftButtonColor = getArguments().getInt("negativeColor");
        final int rightButtonColor = getArguments().getInt("positiveColor");

        final String webUrl = getArguments().getString("webUrl");
        context = getActivity();
        app = (WaCareCore) context.getApplicationContext();

        // 取得 view 元件
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.webview_law_dialog, null);
        bindViews(v);
        // Must follow bindViews and the context assignment, since it uses contentLayout,
        // progressBar and context.
        setContentHeight(webUrl);

        // 取得基礎建構器
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // 將自定義元件放進建構器
        builder.setView(v);

        builder.setCancelable(false);
        builder.setPositiveButton(getArguments().getString("positiveButtonText"),
                (dialogInterface, i) -> onPositiveClick(dialogInterface, i)
        );
        builder.setNegativeButton(getArguments().getString("negativeButtonText"),
                (dialogInterface, i) -> onNegativeClick(dialogInterface, i)
        );

        final AlertDialog dialog = builder.create();

        // Colors and the underline can only be applied once the buttons exist, which is after the
        // dialog is shown.
        dialog.setOnShowListener(
                (dialogInterface) -> styleButtons(dialog, leftButtonColor, isShowUnderLine, rightButtonColor, dialogInterface));

        // requestFeature must run before the content is installed, which happens on first show.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

}
