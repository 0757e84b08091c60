// Stand-in for WebRTC's StatsReport, which no registry serves (nor its native library): one statistics report of a peer connection.
package org.webrtc;

public class StatsReport {
    public final String id;
    public final String type;
    public final double timestamp;

    public StatsReport(String id, String type, double timestamp) {
        this.id = id;
        this.type = type;
        this.timestamp = timestamp;
    }
}
