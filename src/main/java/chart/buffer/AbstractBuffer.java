/*
 * Holds a fixed-size float array that subclasses fill in order through index, plus phase
 * multipliers they apply to their output; reset rewinds the write position without clearing
 * values.
 */
package chart.buffer;

public abstract class AbstractBuffer<T> {
   protected float phaseX = 1f;
   protected float phaseY = 1f;
    protected int fromIndex = 0;
    protected int toIndex = 0;
    protected int index = 0;
    public final float[] buffer ;

    public AbstractBuffer(int size) {
        buffer = new float[size];

    }

    public void reset() {
        this.index = 0;
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public int size() {
        return buffer.length;
    }

}
