/*
 * Immutable Lottie content model for an ellipse: it holds a name, an animatable center position,
 * an animatable size and the hidden and reversed flags, and toContent turns them into the
 * library's drawable ellipse content.
 */
package app.model.shape;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.EllipseContent;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.content.CircleShape;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

public class EllipseShape implements ContentModel {
  private final String name;
  private final AnimatableValue<PointF, PointF> position;
  /**
   * x is the width and y is the height.
   */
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

  @Override
  public Content toContent(LottieDrawable drawable, BaseLayer layer) {
    // Each call wraps the stored values in a new library CircleShape and a new EllipseContent tied
    // to the given drawable and layer.
    return new EllipseContent(drawable, layer, new CircleShape(name, position, size, hidden, reversed));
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
