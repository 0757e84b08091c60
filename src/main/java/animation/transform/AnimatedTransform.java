/*
 * Holds up to nine animatable parts of a layer transform: position, anchor point, scale, rotation,
 * opacity, skew, skew angle, and start and end opacity. Any part may be null. The no-argument
 * constructor leaves them all null. toContent yields no drawing content. The animation is built by
 * createContent, which repackages the parts into an AnimatableTransform and wraps it in a fresh
 * TransformKeyframeAnimation. The getters hand back the stored parts unchanged.
 */
package animation.transform;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.keyframe.TransformKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableScaleValue;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

public class AnimatedTransform implements ContentModel {
    /**
     * Position is typed as any AnimatableValue producing PointF, while the anchor must be a point
     * value so createContent can read its keyframes.
     */
    private final AnimatableValue<PointF, PointF> position;
    private final AnimatablePointValue anchorPoint;
    private final AnimatableScaleValue scale;
    private final AnimatableFloatValue rotation;
    private final AnimatableIntegerValue opacity;
    private final AnimatableFloatValue skewAngle;
    private final AnimatableFloatValue skew;
    private final AnimatableFloatValue startOpacity;
    private final AnimatableFloatValue endOpacity;

    public AnimatedTransform() {
        // Every part is null, so createContent builds an animation with no anchor and no animated
        // values.
        this(null, null, null, null, null, null, null, null,null);
    }

    /**
     * The anchor point comes before position here, and skewAngle before skew. Both orders differ
     * from the AnimatableTransform call in createContent.
     */
    public AnimatedTransform(AnimatablePointValue anchorPoint, AnimatableValue<PointF, PointF> position,
                             AnimatableScaleValue scale, AnimatableFloatValue rotation, AnimatableIntegerValue opacity,
                             AnimatableFloatValue skewAngle, AnimatableFloatValue skew,AnimatableFloatValue startOpacity,AnimatableFloatValue endOpacity) {
        this.anchorPoint = anchorPoint;
        this.position = position;

        this.scale = scale;

        this.rotation = rotation;

        this.opacity = opacity;
        this.skewAngle = skewAngle;
        this.skew = skew;
        this.startOpacity=startOpacity;
        this.endOpacity=endOpacity;
    }

    @Override
    public Content toContent(LottieDrawable drawable, BaseLayer layer) {
        // No Content is produced for the drawable or layer. The transform animation is reached
        // only through createContent.
        return null;
    }

    /**
     * Each call returns a new TransformKeyframeAnimation built on this model, so its null parts reach that
     * content unchanged.
     */
    public TransformKeyframeAnimation createContent() {
        // AnimatableTransform takes the anchor as an AnimatablePathValue, so one is rebuilt from
        // the same keyframe list. A null anchor stays null.
        AnimatablePathValue anchor = anchorPoint == null ? null : new AnimatablePathValue(anchorPoint.getKeyframes());
        // Arguments follow the AnimatableTransform constructor order: opacity, then start and end
        // opacity, then skew ahead of skewAngle.
        return new TransformKeyframeAnimation(new AnimatableTransform(anchor, position, scale, rotation, opacity,
                startOpacity, endOpacity, skew, skewAngle));
    }
    public AnimatablePointValue getAnchorPoint() {
        return anchorPoint;
    }
    public AnimatableFloatValue getEndOpacity() {
        return endOpacity;
    }
    public AnimatableIntegerValue getOpacity() {
        return opacity;
    }

    public AnimatableValue<PointF, PointF> getPosition() {
        return position;
    }

    public AnimatableFloatValue getRotation() {
        return rotation;
    }

    public AnimatableScaleValue getScale() {
        return scale;
    }

    public AnimatableFloatValue getSkew() {
        return skew;
    }

    public AnimatableFloatValue getSkewAngle() {
        return skewAngle;
    }

    public AnimatableFloatValue getStartOpacity() {
        return startOpacity;
    }

}
