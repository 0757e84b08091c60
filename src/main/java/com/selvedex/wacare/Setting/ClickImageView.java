/*
 * Image view that darkens itself while pressed. Each constructor installs the same touch listener.
 * The listener applies a color filter when a press starts and removes it when the press ends or is
 * cancelled.
 */
package com.selvedex.wacare.Setting;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

// 想對誰點選變灰 就宣告此元件
public class ClickImageView extends AppCompatImageView {
    public ClickImageView(Context context) {
        super(context);
        setupTouchListener();
    }

    public ClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouchListener();
    }

    public ClickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTouchListener();
    }

    // 點選圖片變灰色的效果
    private void applyGrayscaleFilter() {
        ColorMatrix matrix = new ColorMatrix();
        // Each of red, green and blue is lowered by 80 and alpha is left unchanged; for example, a
        // pixel (200, 150, 50) becomes (120, 70, 0), because channels clamp at zero.
        matrix.set(new float[]{
                1, 0, 0, 0, -80,
                0, 1, 0, 0, -80,
                0, 0, 1, 0, -80,
                0, 0, 0, 1, 0
        });
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        setColorFilter(filter);
    }

    // 用來監聽點選到了嗎 變化觸控狀態
    private void setupTouchListener() {
        setOnTouchListener(touchListener);
    }

    // 按的時候呼叫上面函數 否則點完清除濾鏡
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    applyGrayscaleFilter();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // 釋放/取消按下變回透明
                    setColorFilter(null);
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling and
            // any click listener still run; returning true would swallow clicks.
            return false;
        }
    };
}
