package app.callback;

import android.view.View;

public interface ChatInputView {

    void setMessageText(String message);

    void setSendEnabled(boolean enable);

    void hideKeyboard();

    void setLoading(boolean error);

    void clearMessageBoxFocus(View messageBox);

    /**
     * Receives the number of lines that the message box grows to (the message adapter hands 4).
     */
    void setMaxLength(int maxMessageCharacters);
}
