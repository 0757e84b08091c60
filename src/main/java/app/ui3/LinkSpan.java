/*
 * Clickable text span styled by the key passed to the constructor. Every key is underlined,
 * "wacareWiKi" is also bold, "wacareWiKi" and "text" share one color, and any other key gets a
 * second color. Subclasses supply onClick.
 */
package app.ui3;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class LinkSpan extends ClickableSpan {

    private String text;

    protected LinkSpan(String text){
        this.text=text;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        // Switching on a null String throws NullPointerException, so text must not be null.
        switch (text){
            case "wacareWiKi":
                Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                paint.setTypeface(font);
                // bold, then the same color as "text"
            case "text":
                paint.setColor(Color.parseColor("#F08327"));
                break;
            default:
                paint.setColor(Color.parseColor("#0066FF"));
                break;
        }
        paint.setUnderlineText(true);
    }
}
