package emoji;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

/**
 * The emoji button of a text input: it opens a panel of emoji at the bottom of rootView, and a
 * picked emoji is inserted at the cursor of the input.
 */
public class EmojiKeyboardHelper {

    private static final int[] EMOJI = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60D, 0x1F618, 0x1F61C, 0x1F60E, 0x1F622, 0x1F62D, 0x1F620, 0x1F621, 0x1F631, 0x1F634,
            0x1F637, 0x1F914, 0x1F917, 0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F4AA, 0x2764, 0x1F494,
            0x1F389, 0x1F382, 0x1F33A, 0x1F31E, 0x2B50, 0x1F3C3, 0x1F6B6, 0x1F34E, 0x1F48A, 0x1F3E5};

    private final Activity activity;
    private final View rootView;
    private final EditText input;
    private final View emojiButton;
    private PopupWindow panel;

    public EmojiKeyboardHelper(Activity activity, View rootView, EditText input, View emojiButton) {
        this.activity = activity;
        this.rootView = rootView;
        this.input = input;
        this.emojiButton = emojiButton;
    }

    /** Hooks the button up to the panel. */
    public void init() {
        emojiButton.setOnClickListener(v -> toggle());
    }

    private void toggle() {
        if (panel != null && panel.isShowing()) {
            panel.dismiss();
            return;
        }
        String[] emoji = new String[EMOJI.length];
        for (int i = 0; i < EMOJI.length; i++) emoji[i] = new String(Character.toChars(EMOJI[i]));
        GridView grid = new GridView(activity);
        grid.setNumColumns(8);
        grid.setBackgroundColor(Color.WHITE);
        grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, emoji));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            int start = Math.max(input.getSelectionStart(), 0);
            int end = Math.max(input.getSelectionEnd(), 0);
            input.getText().replace(Math.min(start, end), Math.max(start, end), emoji[position]);
        });
        int height = rootView.getHeight() > 0 ? rootView.getHeight() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
        panel = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, height, false);
        panel.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        panel.setOutsideTouchable(true);
        panel.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }
}
