package animation.transform;

import animation.keyframe.TransformContent;

import android.graphics.PointF;

import animation.content.Content;
import app.model.shape.ContentModel;

/**
 * Holds the animatable parts of a layer transform. Any part may be null, and the no-argument
 * constructor leaves all nine of them null.
 */
public class AnimatedTransform implements ContentModel {
    private final AnimatablePathValue<PointF, PointF> position;
    private final AnimatablePointValue anchorPoint;
    private final AnimatableScaleValue scale;
    private final AnimatableFloatValue rotation;
    private final AnimatableIntegerValue opacity;
    private final AnimatableFloatValue skewAngle;
    private final AnimatableFloatValue skew;
    private final AnimatableFloatValue startOpacity;
    private final AnimatableFloatValue endOpacity;

    public AnimatedTransform() {
        this(null, null, null, null, null, null, null, null,null);
    }

    /**
     * Parameter order differs from field order: anchorPoint comes before position, so keep callers
     * in this order when adding parts.
     */
    public AnimatedTransform(AnimatablePointValue anchorPoint, AnimatablePathValue<PointF, PointF> position,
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
    public Content toContent(com.airbnb.lottie.f_2 drawable, com.airbnb.lottie.model.layer.a_2 layer) {
        return null;
    }

    /**
     * Each call returns a new TransformContent built on this model, so its null parts reach that
     * content unchanged.
     */
    public TransformContent createContent() {
        return new TransformContent(this);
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

    public AnimatablePathValue<PointF, PointF> getPosition() {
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
