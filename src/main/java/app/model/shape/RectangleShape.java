/*
 * Immutable Lottie content model for a rectangle: it holds a name, an animatable center position,
 * an animatable width-and-height size, a corner radius and a reversed flag, and toContent builds
 * the library's rectangle content from them. This class shares its simple name with the library's
 * RectangleShape, so toContent has to name that one in full.
 */
package app.model.shape;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.RectangleContent;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

public class RectangleShape implements ContentModel {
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

  @Override
  public Content toContent(LottieDrawable drawable, BaseLayer layer) {
    // Each call creates a new library RectangleShape and a new RectangleContent bound to the given
    // drawable and layer.
    return new RectangleContent(drawable, layer,
        new com.airbnb.lottie.model.content.RectangleShape(name, position, size, cornerRadius, false));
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

  @Override public String toString() {
    // Lists only position and size; the name, corner radius and flag are left out.
    return "RectangleShape{" + "position=" + position + ", size=" + size + '}';
  }
}
