/*
 * Animates chart items from a baseline to their values. buildAnimators reads the series from a
 * ChartView and computes start points on the zero line along the value axis. startAnimations then
 * builds one ValueAnimator per item plus one per series, starts them all, and adds a single end
 * animator that runs past the longest start delay. That end animator calls the ChartUpdateListener
 * on each frame; when it finishes, endListener cancels the rest, clears the list and runs
 * endAction. The animators list, series and endAnimator are shared state, and each new run cancels
 * and replaces the previous one. Setters return this for chaining and take effect on the next run.
 */
package app.chart5;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.animation.DecelerateInterpolator;

import com.selvedex.wacare.WilliamChart.util.ChartUtils;
import com.selvedex.wacare.WilliamChart.util.ChartView;

import java.util.ArrayList;

import chartmodel.ChartItem;
import chartmodel.ChartSeries;

public class ChartAnimator {

    /**
     * Total run time in ms; each item's duration and start delay are derived from it together with
     * stretch.
     */
    private long duration;

    /**
     * Spread factor for item timing: at 1 every item starts at once and runs the full duration,
     * while lower values stagger the starts and shorten each item.
     */
    private float stretch;

    /**
     * Holds the item and series animators of the current run; emptied when a run ends or a new one
     * starts.
     */
    private ArrayList<ValueAnimator> animators;

    private ArrayList<ChartSeries> series;

    private boolean animateIn;

    /**
     * Maps stagger position to item index; when null, item i takes the i-th delay.
     */
    private int[] order;

    private ChartUpdateListener listener;

    private Runnable endAction;

    /**
     * End animator of the current run, kept so a new run can detach its listener before cancelling
     * it.
     */
    private ValueAnimator endAnimator;

    private TimeInterpolator interpolator;

    private int groupDelay;
    
    private float scaleX;
    
    private float scaleY;
    
    /**
     * A value of -1 turns off the extra per-item animators in startAnimations.
     */
    private int seriesDelay;
    
    public ChartAnimator() {
        // Defaults to a 1000 ms run with scales of -1 (no remapping), stretch 1 and animateIn on.
        setDefaults(1000);
    }

    private final Animator.AnimatorListener endListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Stops anything still going once the end animator has finished, then drops the
            // animators so isRunning reports false.
            cancelAnimations();
            animators.clear();
            if (endAction != null) {
                endAction.run();
            }
        }
    };

    /**
     * Builds one move animator per series and item, from start[i][j] to end[i][j]. The item count
     * is taken from the first series, so start must be non-empty and every start and end entry
     * needs at least that many rows.
     */
    private ArrayList<ValueAnimator> createValueAnimators(ArrayList<float[][]> start, ArrayList<float[][]> end) {

        int length = start.size();   //How many series do I have?
        int items = start.get(0).length; //How many items do I have ? (assuming they are the same on all series)
        ArrayList<ValueAnimator> out = new ArrayList<ValueAnimator>(length * items);
        long itemDuration = computeDuration(items, duration, stretch);
        // Every item gets the same duration; only its start delay depends on index j, so item j of
        // each series moves in step.
        long[] startDelays = computeStartDelays(items, duration, stretch, order);
        ValueAnimator animator;

        for (int i = 0; i < length; i++) {
            for (int j = 0; j < items; j++) {

                animator = series.get(i).getItem(j).createMoveAnimator(start.get(i)[j][0], start.get(i)[j][1], end.get(i)[j][0],
                        end.get(i)[j][1]);



                animator.setStartDelay(startDelays[j]);
                animator.setDuration(itemDuration);
                animator.setInterpolator(interpolator);
                out.add(animator);
            }
        }

        return out;
    }

    private void setDefaults(int ms) {
        animators = new ArrayList<>();
        duration = ms;
        groupDelay = 1;
        seriesDelay = -1;
        interpolator = new DecelerateInterpolator();
        scaleX = -1f;
        scaleY = -1f;
        animateIn = true;
        stretch = 1f;
    }

    
    /**
     * Start points depend on orientation: on a vertical chart each item keeps its x and starts at
     * the zero position on y, and on a horizontal chart it keeps its y and starts at zero on x.
     * End points are each series' base values. animateIn picks the direction: true moves from the
     * zero line to the values, and false swaps the two lists.
     */
    private ArrayList<ChartSeries> buildAnimators(ChartView view) {

        series = view.getData();
        int length = series.size();   //How many series do I have?
        // get(0) throws if the view has no series.
        int items = series.get(0).getPointCount(); //How many items do I have ?
        ArrayList<float[][]> start = new ArrayList<float[][]>(length);
        ArrayList<float[][]> end = new ArrayList<float[][]>(length);



        for (int i = 0; i < length; i++) {

            float[][] currStart = new float[items][2];
            float[][] currEnd = series.get(i).getBaseValues();
            
            for (int j = 0; j < items; j++) {
                currStart[j][0] = view.getOrientation() == ChartView.Orientation.VERTICAL ? series.get(i).getItem(j).getX() :
                                                                                        view.getZeroPosition();
                currStart[j][1] = view.getOrientation() == ChartView.Orientation.HORIZONTAL ? series.get(i).getItem(j).getY() :
                                                                                        view.getZeroPosition();
            }

            start.add(currStart);
            end.add(currEnd);
        }

        // Only the start points are mapped; with the default scales of -1 they pass through
        // unchanged.
        start = mapToRect(start, new Rect((int)view.getInnerChartLeft(), (int)view.getInnerChartTop(), (int)view.getInnerChartRight(), 
                                                (int)view.getInnerChartBottom()), scaleX, scaleY);

        if (animateIn)
        {
            return startAnimations(start, end);
        }
        else
        {
            return startAnimations(end, start);
        }

    }

    /**
     * Rewrites the list in place and returns the same list. A set scale places every point at the
     * same fraction of the rect, whatever its current value: with left 10, right 110 and scaleX
     * 0.5 each x becomes 60, and with top 100, bottom 200 and scaleY 0.25 each y becomes 175,
     * since y is measured up from the bottom.
     */
    ArrayList<float[][]> mapToRect(ArrayList<float[][]> vector, Rect rect, float scaleX, float scaleY) {

        for (int i = 0; i < vector.size(); i++) {
            for (int j = 0; j < vector.get(i).length; j++) {
                // A scale of -1 leaves the coordinate unchanged
                if (scaleX != -1) vector.get(i)[j][0] = (rect.left + ((rect.right - rect.left) ) * (scaleX ));
                if (scaleY != -1) vector.get(i)[j][1] = (rect.bottom - (rect.bottom - rect.top) * (scaleY));

            }
        }

        return vector;
    }

    /**
     * Per-item duration is one slot of duration/items plus stretch times the rest. With 1000 ms
     * and 4 items, stretch 1 gives 250 + 750 = 1000, 0.5 gives 250 + 375 = 625 and 0 gives 250.
     * The first division is long integer division, so zero items throws ArithmeticException.
     */
    long computeDuration(int items, long duration, float stretch) {

        return (long) (duration / items + (duration - (float) (duration / items)) * stretch);
    }

    /**
     * At stretch 1 every delay is 0. Otherwise duration grows by duration*stretch, each slot is
     * duration/items, and delay i is reduced by the truncated delay*stretch. With 1000 ms, 4 items
     * and stretch 0.5: duration 1500, slot 375, delays 0, 188, 375, 563.
     */
    long[] computeStartDelays(int items, long duration, float stretch, int[] order) {

        long[] out = new long[items];

        if (stretch != 1) {
            duration = (long) (duration + (float) duration * stretch);
        }

        if (order == null) {
            order = new int[items];
            for (int i = 0; i < items; i++)
                order[i] = i;
        }

        for (int i = 0; i < items; i++) {
            long delay = i * (duration / items);
            // order[i] chooses which item gets the i-th delay, so order must hold each index from
            // 0 to items-1 once.
            out[order[i]] = delay - (long) ((float) delay * stretch);
        }

        return out;
    }

    /**
     * Cancels without clearing the list. The end listener and startAnimations clear it.
     */
    public void cancelAnimations() {
        for (ValueAnimator a : animators) {
            a.cancel();
        }
    }

    public ChartAnimator setGroupDelay(int ms) {
        groupDelay = ms;
        return this;
    }

    /**
     * Read only when the next run computes its durations and delays.
     */
    public ChartAnimator setStretch(float stretch) {
        this.stretch = stretch;
        return this;
    }


    /**
     * Counts only the item and series animators; the end animator is not in this list.
     */
    public boolean isRunning() {
        for (ValueAnimator a : animators) {
            if (a.isRunning()) {
                return true;
            }
        }

        return false;
    }

    private ArrayList<ChartSeries> startAnimations(ArrayList<float[][]> vectorStart, ArrayList<float[][]> vectorEnd) {

        // Earlier animators are cancelled and dropped, so only the new ones are started below.
        cancelAnimations();
        animators.clear();
        // The old end listener is removed first because cancel also reports the end, which would
        // run endListener and clear the animators about to be added.
        if (endAnimator != null) {
            endAnimator.removeListener(endListener);
            endAnimator.cancel();
        }
        animators.addAll(createValueAnimators(vectorStart, vectorEnd));
        long maxDelay = 0;
        ValueAnimator animateSeries;
        
        // Adds one animator per series, built with groupDelay and the series' item count, running
        // for the full duration.
        for (ChartSeries s : series)
        {
            animateSeries = s.createAnimator(groupDelay, s.getItemCount());
            animateSeries.setDuration(duration);
            animateSeries.setInterpolator(interpolator);
            animators.add(animateSeries);
        }
        
        
        // Extra per-item animators, built with seriesDelay and each item's offset, are added only
        // when seriesDelay is not -1.
        if (seriesDelay != -1)
        {
            for (ChartSeries s : series)
            {
                for (ChartItem i : s.getItems())
                {
                    animateSeries = i.createAnimator(seriesDelay, i.getOffset());
                    animateSeries.setDuration(duration);
                    animateSeries.setInterpolator(interpolator);
                    animators.add(animateSeries);
                }
            }
        }
       
        // maxDelay tracks the largest start delay of anything started, so the end animator runs a
        // full duration past the latest start.
        for (ValueAnimator a : animators) {

            if (maxDelay < a.getStartDelay()) {
                maxDelay = a.getStartDelay();
            }
            a.start();
        }
        final ValueAnimator endAnimation = ValueAnimator.ofInt(0, 1);
        // Redraws are driven by this one animator, which hands the series to the listener on each
        // frame. The listener is called without a null check, so setListener must come before a
        // run starts.
        endAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimation) {
                listener.onChartUpdate(series);

            }
        });

        endAnimation.addListener(endListener);
        endAnimation.setDuration(duration + maxDelay);
        endAnimator = endAnimation;
        endAnimation.start();
        // Returns the same series list whose items the animators move.
        return series;

    }

    /**
     * Sets the grow-in direction and starts a run from the view's current data.
     */
    public ArrayList<ChartSeries> animate(ChartView view) {
        animateIn = true;
        return buildAnimators(view);
    }

    /**
     * Uses the series field set by an earlier animate call, so animate must have run first; both
     * lists need one row per item for each series.
     */
    public ArrayList<ChartSeries> animateBetween(ArrayList<float[][]> vectorStart, ArrayList<float[][]> vectorEnd) {
        return startAnimations(vectorStart, vectorEnd);
    }

    public ChartAnimator setListener(ChartUpdateListener listener) {
        this.listener = ChartUtils.adapt(listener);
        return this;
    }

    public ChartAnimator setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = ChartUtils.adapt(interpolator);
        return this;
    }
}
