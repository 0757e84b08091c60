package emoji;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.selvedex.wacare.supernova_emoji_library.Helper.EmojiconEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Ties an emoji button to a text input: a tap opens a panel of face emoji at the bottom of the
 * screen in place of the soft keyboard, a tap on an emoji types it at the cursor, and a second tap
 * on the button brings the keyboard back.
 */
public class EmojiKeyboardHelper {
    private static final int FIRST_FACE = 0x1F600;
    private static final int LAST_FACE = 0x1F64F;

    private final Activity activity;
    private final View rootView;
    private final EmojiconEditText editText;
    private final ImageView emojiButton;
    private PopupWindow panel;

    public EmojiKeyboardHelper(Activity activity, View rootView, EmojiconEditText editText, ImageView emojiButton) {
        this.activity = activity;
        this.rootView = rootView;
        this.editText = editText;
        this.emojiButton = emojiButton;
    }

    public void init() {
        emojiButton.setOnClickListener(v -> {
            if (panel != null && panel.isShowing()) {
                panel.dismiss();
                showKeyboard();
            } else {
                showPanel();
            }
        });
    }

    private void showPanel() {
        if (panel == null) panel = new PopupWindow(buildGrid(), ViewGroup.LayoutParams.MATCH_PARENT,
                rootView.getHeight() / 3);
        panel.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        hideKeyboard();
        editText.requestFocus();
        panel.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private GridView buildGrid() {
        List<String> faces = new ArrayList<>();
        for (int cp = FIRST_FACE; cp <= LAST_FACE; cp++) faces.add(new String(Character.toChars(cp)));
        GridView grid = new GridView(activity);
        grid.setNumColumns(8);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, faces));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            int start = Math.max(editText.getSelectionStart(), 0);
            int end = Math.max(editText.getSelectionEnd(), 0);
            editText.getText().replace(Math.min(start, end), Math.max(start, end), faces.get(position));
        });
        return grid;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void showKeyboard() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
