package callback;

import android.text.Html;

/**
 * Turns a string resource's HTML markup into the plain text shown in dialog titles and buttons.
 */
public interface StringTranslator {
    default String translate(String html) {
        return String.valueOf(Html.fromHtml(html));
    }
}
