/*
 * Serializable label with a text value and a color string, both starting as empty strings. The
 * setters accept null, so readers must handle a null value or color.
 */
package com.selvedex.wacare.Expert.expertDetail.ExpertLibrary;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

/**
 * 提醒標籤
 */
public final class RemindLabelTagModel implements Serializable {
    @Nullable
    private String value ="";
    @Nullable
    private String color = "";

    @Nullable
    public final String getColor() {
        return this.color;
    }

    public final void setColor(@Nullable String color) {
        this.color = color;
    }

    @Nullable
    public final String getValue() {
        return this.value;
    }

    public final void setValue(@Nullable String value) {
        this.value = value;
    }
}
