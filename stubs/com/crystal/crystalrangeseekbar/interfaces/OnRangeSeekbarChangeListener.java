// Stand-in for Crystal Range Seekbar's OnRangeSeekbarChangeListener, which no registry serves.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
