package com.selvedex.wacare.RichEditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A rich text editor: a WebView holding one contenteditable body. The page reports every change
 * of its HTML back through a JavaScript interface, so getHtml() answers without a round trip.
 */
public class RichEditor extends WebView {

    public interface OnEditorTextChangeListener {
        void onTextChange(String text);
    }

    private static final String PAGE = "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
            + "<style>html,body{margin:0;padding:0;}"
            + "#editor{outline:0;min-height:20px;word-wrap:break-word;}"
            + "#editor:empty:before{content:attr(placeholder);color:#9e9e9e;}"
            + "img{max-width:100%;}</style></head><body>"
            + "<div id=\"editor\" contenteditable=\"true\"></div><script>"
            + "var RE={e:document.getElementById('editor'),"
            + "changed:function(){RichEditorBridge.onTextChange(RE.e.innerHTML);},"
            + "setHtml:function(h){RE.e.innerHTML=h;RE.changed();},"
            + "insertHtml:function(h){RE.e.focus();document.execCommand('insertHTML',false,h);RE.changed();}};"
            + "RE.e.addEventListener('input',RE.changed);"
            + "</script></body></html>";

    private final List<String> pendingScripts = new ArrayList<>();
    private boolean pageReady;
    private String contents = "";
    private OnEditorTextChangeListener textChangeListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "RichEditorBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageReady = true;
                for (String script : pendingScripts) {
                    evaluateJavascript(script, null);
                }
                pendingScripts.clear();
            }
        });
        loadDataWithBaseURL("file:///android_asset/", PAGE, "text/html", "UTF-8", null);
    }

    private class Bridge {
        @JavascriptInterface
        public void onTextChange(final String html) {
            // Called on the bridge thread; the listener hears it on the UI thread.
            post(() -> {
                contents = html == null ? "" : html;
                if (textChangeListener != null) {
                    textChangeListener.onTextChange(contents);
                }
            });
        }
    }

    private void exec(String script) {
        if (pageReady) {
            evaluateJavascript(script, null);
        } else {
            pendingScripts.add(script);
        }
    }

    public void setOnTextChangeListener(OnEditorTextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public String getHtml() {
        return contents;
    }

    public void setHtml(String html) {
        contents = html == null ? "" : html;
        exec("RE.setHtml(" + JSONObject.quote(contents) + ");");
    }

    public void insertHtml(String html) {
        exec("RE.insertHtml(" + JSONObject.quote(html == null ? "" : html) + ");");
    }

    public void setPlaceholder(String placeholder) {
        exec("RE.e.setAttribute('placeholder'," + JSONObject.quote(placeholder == null ? "" : placeholder) + ");");
    }

    public void setEditorHeight(int px) {
        exec("RE.e.style.minHeight='" + px + "px';");
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // WebView's own constructor may set padding before this class's fields exist.
        if (pendingScripts == null) {
            return;
        }
        exec("document.body.style.padding='" + top + "px " + right + "px " + bottom + "px " + left + "px';");
    }
}
