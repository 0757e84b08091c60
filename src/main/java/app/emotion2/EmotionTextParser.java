/*
 * Finds @{key:value} tags in emotion text, either returning the first tag's value or removing
 * every tag.
 */
package app.emotion2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 從感想內容文字中提取與移除 @{key:value} 標記。
 */
public class EmotionTextParser {
    /**
     * The non-greedy groups make each tag end at its first colon and first closing brace; for
     * example, "@{id:42} hi" gives key id and value 42.
     */
    private static String tagPattern = "@\\{(.+?):(.+?)\\}";

    /**
     * 從內容中提取 tag 的值。
     */
    public static String extractTagValue(String text) {
        if (text != null) {
            Pattern pattern = Pattern.compile(tagPattern);
            Matcher matcher = pattern.matcher(text);
            if (matcher.find()) {
                // Only the first tag's value is returned; null text or text without a tag gives an
                // empty string.
                return matcher.group(2);
            }
        }
        return "";
    }

    /**
     * 移除內容中的 tag 標記，回傳純文字。
     */
    public static String stripTags(String text) {
        if (text != null) {
            Pattern pattern = Pattern.compile(tagPattern);
            Matcher matcher = pattern.matcher(text);
            if (matcher.find()) {
                // replaceAll removes every tag, not only the first. Null input is returned as
                // null.
                text = matcher.replaceAll("");
            }
        }
        return text;
    }
}
