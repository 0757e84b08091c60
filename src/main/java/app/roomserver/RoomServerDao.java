/*
 * Contract for stored room-server records: clear them, bulk insert, list all, and look up by
 * server id.
 */
package app.roomserver;

import com.selvedex.wacare.SQLite.Family.RoomServer.data.RoomServer;

import java.util.ArrayList;
import java.util.List;

public interface RoomServerDao {
    void deleteAll();

    void insertAll(ArrayList<RoomServer> roomServers);

    List<RoomServer> getAll();

    RoomServer findByServerId(String roomServerId);
}
