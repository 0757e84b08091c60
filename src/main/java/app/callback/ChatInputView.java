package app.callback;

import android.view.View;

public interface ChatInputView {

    void setMessageText(String message);

    void setSendEnabled(boolean enable);

    void hideKeyboard();

    void setLoading(boolean error);

    void clearMessageBoxFocus(View messageBox);

    /**
     * Receives the character limit that applies to the message box.
     */
    void setMaxLength(int maxMessageCharacters);
}
