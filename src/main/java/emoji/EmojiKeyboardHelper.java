package emoji;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.selvedex.wacare.supernova_emoji_library.Helper.EmojiconEditText;

/**
 * The emoji button of a text box: a tap opens a panel of emoji at the bottom of the screen, a tap
 * on one types it into the box, another tap on the button closes the panel.
 */
public class EmojiKeyboardHelper {

    private static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE0E",
            "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDE34", "\uD83D\uDE37",
            "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDCAA", "\u2764\uFE0F", "\uD83C\uDF89"};

    private final Activity activity;
    private final View rootView;
    private final EmojiconEditText editText;
    private final View emojiButton;
    private PopupWindow popup;

    public EmojiKeyboardHelper(Activity activity, View rootView, EmojiconEditText editText, View emojiButton) {
        this.activity = activity;
        this.rootView = rootView;
        this.editText = editText;
        this.emojiButton = emojiButton;
    }

    public void init() {
        emojiButton.setOnClickListener(v -> toggle());
    }

    private void toggle() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            return;
        }
        GridView grid = new GridView(activity);
        grid.setNumColumns(6);
        grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, EMOJI));
        grid.setOnItemClickListener((parent, view, position, id) -> editText.insertEmoji(EMOJI[position]));
        popup = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setOutsideTouchable(true);
        popup.setTouchInterceptor((v, event) -> event.getAction() == MotionEvent.ACTION_OUTSIDE && isOverButton(event));
        popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private boolean isOverButton(MotionEvent event) {
        int[] loc = new int[2];
        emojiButton.getLocationOnScreen(loc);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= loc[0] && x < loc[0] + emojiButton.getWidth()
                && y >= loc[1] && y < loc[1] + emojiButton.getHeight();
    }
}
