package com.selvedex.wacare.OverridePalette;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that ends its last allowed line with an ellipsis when multi-line text runs past
 * maxLines, which a plain TextView does not always do for spanned or long text.
 */
public class EllipsizeTextView extends AppCompatTextView
{
    private static final String ELLIPSIS = "\u2026";
    private CharSequence fullText;
    private boolean trimming = false;

    public EllipsizeTextView(Context context)
    {
        super(context);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type)
    {
        if (!trimming)
        {
            fullText = text;
        }
        super.setText(text, type);
    }

    public CharSequence getFullText()
    {
        return fullText;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        int maxLines = getMaxLines();
        if (layout == null || fullText == null || maxLines <= 0 || layout.getLineCount() <= maxLines
                || getEllipsize() != TextUtils.TruncateAt.END)
        {
            return;
        }
        int end = layout.getLineEnd(maxLines - 1);
        int lineStart = layout.getLineStart(maxLines - 1);
        float width = layout.getWidth() - getPaint().measureText(ELLIPSIS);
        while (end > lineStart && getPaint().measureText(fullText, lineStart, end) > width)
        {
            end--;
        }
        CharSequence cut = fullText.subSequence(0, end);
        while (cut.length() > 0 && Character.isWhitespace(cut.charAt(cut.length() - 1)))
        {
            cut = cut.subSequence(0, cut.length() - 1);
        }
        final CharSequence shown = TextUtils.concat(cut, ELLIPSIS);
        if (TextUtils.equals(shown, getText()))
        {
            return;
        }
        // Set after this layout pass, since changing the text asks for a new layout.
        post(() -> {
            trimming = true;
            setText(shown);
            trimming = false;
        });
    }
}
