package channel;

import android.content.Context;

import com.selvedex.wacare.SQLite.Family.RoomServer.data.RoomServer;
import com.selvedex.wacare.SQLite.Family.RoomServer.repository.RoomServerDataBase;

import java.util.List;
import java.util.Random;

/**
 * Picks the room server a new call is held on: one of the stored room servers, at random so calls
 * spread over them. Its id goes into the call model, where the call managers look it up again.
 */
public class ChannelNameBuilder {
    private final Random random = new Random();

    /** The id of the chosen room server, or "" when none is stored. */
    public String build(Context context) {
        List<RoomServer> servers = RoomServerDataBase.getDatabase(context).roomServerDao().getAll();
        if (servers == null || servers.isEmpty()) {
            return "";
        }
        return servers.get(random.nextInt(servers.size())).getRoomServerId();
    }
}
