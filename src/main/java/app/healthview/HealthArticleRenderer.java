/*
 * Contract for filling a header made of a Lottie animation and three text views, and for binding
 * one article model into a supplied view.
 */
package app.healthview;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.selvedex.wacare.Home.Model.HealthArticleModel;

public interface HealthArticleRenderer {

    void renderHeader(
            LottieAnimationView lottieView,
            TextView titleView,
            TextView nameView,
            TextView heartRate1
    );

    void renderArticle(View articleView, HealthArticleModel article);
}
