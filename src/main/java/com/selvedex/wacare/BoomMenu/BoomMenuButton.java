package com.selvedex.wacare.BoomMenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A button that opens a menu of the pieces added through addBuilder; choosing one calls that
 * piece's listener with its index.
 */
public class BoomMenuButton extends FrameLayout {
    private final List<BoomPieceFactory.Builder> builders = new ArrayList<>();
    private PiecePlaceEnum piecePlaceEnum = PiecePlaceEnum.DOT_1;
    private ButtonPlaceEnum buttonPlaceEnum = ButtonPlaceEnum.SC_1;
    private int buttonRadius;
    private int normalColor = Color.WHITE;
    private int highlightedColor = Color.WHITE;

    public BoomMenuButton(Context context) {
        this(context, null);
    }

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> openMenu());
    }

    public void setPiecePlaceEnum(PiecePlaceEnum piecePlaceEnum) { this.piecePlaceEnum = piecePlaceEnum; }

    public PiecePlaceEnum getPiecePlaceEnum() { return piecePlaceEnum; }

    public void setButtonPlaceEnum(ButtonPlaceEnum buttonPlaceEnum) { this.buttonPlaceEnum = buttonPlaceEnum; }

    public void setButtonRadius(int buttonRadius) { this.buttonRadius = buttonRadius; }

    public void setNormalColor(int normalColor) { this.normalColor = normalColor; }

    public void setHighlightedColor(int highlightedColor) { this.highlightedColor = highlightedColor; }

    public void addBuilder(BoomPieceFactory.Builder builder) { builders.add(builder); }

    public BoomPieceFactory.Builder getBuilder(int index) { return builders.get(index); }

    public void openMenu() {
        int count = Math.min(builders.size(), piecePlaceEnum.pieceNumber());
        CharSequence[] labels = new CharSequence[count];
        for (int i = 0; i < count; i++) {
            BoomPieceFactory.Builder b = builders.get(i);
            labels[i] = b.normalText != null ? b.normalText : (b.normalTextRes != 0 ? getContext().getString(b.normalTextRes) : "");
        }
        new AlertDialog.Builder(getContext()).setItems(labels, (dialog, which) -> {
            BoomMenuClickListener listener = builders.get(which).listener;
            if (listener != null) {
                listener.onMenuItemSelected(which);
            }
        }).show();
    }
}
