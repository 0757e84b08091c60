package com.selvedex.wacare.CircularProgressButton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button whose progress picks its state: 0 is idle and shows the idle text (the layout's text
 * until set), -1 is the error state with the error text, 100 is done and shows the idle text again, and anything between
 * is working: the button then shows the progress, or "..." in indeterminate mode, and takes no
 * clicks.
 */
public class CircularProgressButton extends AppCompatButton {
    private static final int IDLE_STATE_PROGRESS = 0;
    private static final int ERROR_STATE_PROGRESS = -1;
    private static final int SUCCESS_STATE_PROGRESS = 100;

    private String idleText;
    private String errorText;
    private int progress = IDLE_STATE_PROGRESS;
    private boolean indeterminateProgressMode;

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        idleText = getText().toString();
        errorText = idleText;
    }

    public void setIndeterminateProgressMode(boolean indeterminateProgressMode) {
        this.indeterminateProgressMode = indeterminateProgressMode;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (progress == IDLE_STATE_PROGRESS) {
            setText(idleText);
        } else if (progress == ERROR_STATE_PROGRESS) {
            setText(errorText);
        } else if (progress >= SUCCESS_STATE_PROGRESS) {
            setText(idleText);
        } else {
            setText(indeterminateProgressMode ? "..." : progress + "%");
        }
        setClickable(progress <= IDLE_STATE_PROGRESS || progress >= SUCCESS_STATE_PROGRESS);
    }

    public String getIdleText() {
        return idleText;
    }

    public void setIdleText(String idleText) {
        this.idleText = idleText;
        if (progress == IDLE_STATE_PROGRESS) setText(idleText);
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
        if (progress == ERROR_STATE_PROGRESS) setText(errorText);
    }
}
