// Stand-in for the YouTube Android Player API's YouTubeInitializationResult, which no registry serves.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING, INTERNAL_ERROR
}
