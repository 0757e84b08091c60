/*
 * Receives the list position and row key after a deletion is reported as successful.
 */
package app.emotion2;

/**
 * 刪除感想成功後的回呼介面。
 */
public interface EmotionDeleteCallback {
    void onEmotionDeleted(int position, String rowKey);
}
