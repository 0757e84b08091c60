/*
 * Holds parallel arrays of gradient stop positions and colors; lerp blends two other gradients and
 * overwrites this instance's arrays in place, so its getters then return the blended values.
 */
package app.model.shape;

import com.airbnb.lottie.utils.GammaEvaluator;
import com.airbnb.lottie.utils.MiscUtils;

/**
 * Data class for interpolating a list of colors for use with a gradient.
 */
public class GradientColor {
  private final float[] positions;
  private final int[] colors;

  public GradientColor(float[] positions, int[] colors) {
    this.positions = positions;
    this.colors = colors;
  }

  public int[] getColors() {
    return colors;
  }

  public float[] getPositions() {
    return positions;
  }

  public int getCount() {
    return colors.length;
  }


  /**
   * Only the color counts of gc1 and gc2 are compared; this instance's arrays and both position
   * arrays need at least that many entries. Positions blend linearly, so 0.2 and 0.6 at progress
   * 0.5 give 0.4; colors go through GammaEvaluator.
   */
  public void lerp(GradientColor gc1, GradientColor gc2, float progress) {
    if (gc1.colors.length != gc2.colors.length) {
      throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary (" +
          gc1.colors.length + " vs " + gc2.colors.length + ")");
    }

    for (int i = 0; i < gc1.colors.length; i++) {
      positions[i] = MiscUtils.lerp(gc1.positions[i], gc2.positions[i], progress);

      int color1 = gc1.colors[i];
      int color2 = gc2.colors[i];
      colors[i] = GammaEvaluator.evaluate(progress, color1, color2);
    }
  }
}
