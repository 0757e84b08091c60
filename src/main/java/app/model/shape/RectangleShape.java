package app.model.shape;

import android.graphics.PointF;

import animation.content.Content;
import animation.content.RectangleContent;
import animation.transform.AnimatableFloatValue;
import animation.transform.AnimatablePointValue;
import animation.transform.AnimatableValue;

/**
 * Immutable description of an animated rectangle with a corner radius. Unlike EllipseShape, it has
 * no hidden flag.
 */
public class RectangleShape implements ShapeContent {
  private final String name;
  private final AnimatableValue<PointF, PointF> position;
  private final AnimatablePointValue size;
  private final AnimatableFloatValue cornerRadius;
  private final boolean reversed;

  public RectangleShape(String name,
                        AnimatableValue<PointF, PointF> position,
                        AnimatablePointValue size,
                        AnimatableFloatValue cornerRadius,
                        boolean reversed) {
    this.name = name;
    this.position = position;
    this.size = size;
    this.cornerRadius = cornerRadius;
    this.reversed = reversed;
  }

  /**
   * Each call makes a new RectangleContent tied to the given drawable and layer.
   */
  @Override
  public Content toContent(com.airbnb.lottie.f_2 drawable, com.airbnb.lottie.model.layer.a_2 layer) {
    return new RectangleContent(drawable, layer, this);
  }

  public AnimatableFloatValue getCornerRadius() {
    return cornerRadius;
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

  /**
   * Leaves out name, corner radius and direction, so two different rectangles can print the same
   * text.
   */
  @Override public String toString() {
    return "RectangleShape{" + "position=" + position + ", size=" + size + '}';
  }
}
