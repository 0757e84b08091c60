/*
 * Callback contract for a map screen: lifecycle hooks, refresh and clear, polyline taps, location
 * updates, messages, and delivery of facility points with a latitude and longitude.
 */
package app.ui;

import facility.FacilityModel;

import java.util.ArrayList;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Polyline;

public interface MapActionListener {
    void onRefresh();
    void onPolylineTapped(Polyline polyline, GeoPoint geoPoint);
    void onStart2();
    void onStop2();
    void onPause2();
    void onDetach();
    void onPointsReady(ArrayList<FacilityModel> points, Double lat, Double lng);
    void onMessage(String message);
    void onClear();
    void onLocationChanged(double lat, double lon);
}
