package app.listener;

/**
 * Told which light type the user recommended from the light list.
 */
public interface LightRecommendListener {
    void onLightRecommend(String lightType);
}
