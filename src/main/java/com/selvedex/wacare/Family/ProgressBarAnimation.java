/*
 * An Animation that moves a ProgressBar's progress linearly from a start value to an end value;
 * each frame the framework calls applyTransformation, which sets the progress for that point in
 * the run.
 */
package com.selvedex.wacare.Family;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class ProgressBarAnimation extends Animation {
    private ProgressBar progressBar;
    private float startValue;
    private float endValue;
    public ProgressBarAnimation(ProgressBar progressBar,float startValue,float endValue){
        super();
        this.progressBar= progressBar;
        this.startValue=startValue;
        this.endValue=endValue;
    }
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // For start 20, end 80 and interpolatedTime 0.5 this gives 50; the int cast drops the
        // fraction, so 49.9 is set as 49.
        float value= startValue+(endValue-startValue)*interpolatedTime;
        progressBar.setProgress((int)value);
    }
}
