package app.model.shape;

import android.graphics.PointF;

import animation.content.Content;
import animation.content.EllipseContent;
import animation.transform.AnimatablePointValue;
import animation.transform.AnimatableValue;

/**
 * Immutable description of an animated ellipse. Drawing goes through the content built by
 * toContent, not through this class.
 */
public class EllipseShape implements ShapeContent {
  private final String name;
  private final AnimatableValue<PointF, PointF> position;
  private final AnimatablePointValue size;
  private final boolean hidden;
  private final boolean reversed;

  public EllipseShape(
      String name,
      AnimatableValue<PointF, PointF> position,
      AnimatablePointValue size,
      boolean hidden,
      boolean reversed) {
    this.name = name;
    this.position = position;
    this.size = size;
    this.hidden = hidden;
    this.reversed = reversed;
  }

  /**
   * Each call makes a new EllipseContent tied to the given drawable and layer, so one shape can
   * back several contents.
   */
  @Override
  public Content toContent(com.airbnb.lottie.f_2 drawable, com.airbnb.lottie.model.layer.a_2 layer) {
    return new EllipseContent(drawable, layer, this);
  }

  public String getName() {
    return name;
  }

  public AnimatableValue<PointF, PointF> getPosition() {
    return position;
  }

  public AnimatablePointValue getSize() {
    return size;
  }

  public boolean isReversed() {
    return reversed;
  }

  public boolean isHidden() {
    return hidden;
  }
}
