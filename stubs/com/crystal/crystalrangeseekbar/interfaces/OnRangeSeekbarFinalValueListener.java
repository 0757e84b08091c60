// Stand-in for Crystal Range Seekbar's OnRangeSeekbarFinalValueListener, which no registry serves.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
