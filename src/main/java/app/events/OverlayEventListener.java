/*
 * Overlay callback: reset, apply color, alpha and text-track effects, resize.
 */
package app.events;

import tracks.TextTrack;

public interface OverlayEventListener {
    void reset();

    void applyEffects(String color, float alpha, TextTrack[] effects);

    void resize(int width, int height);
}
