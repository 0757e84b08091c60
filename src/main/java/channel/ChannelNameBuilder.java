package channel;

import android.content.Context;

import com.selvedex.wacare.SQLite.Family.RoomServer.data.RoomServer;
import com.selvedex.wacare.SQLite.Family.RoomServer.repository.RoomServerDataBase;

import java.util.List;

/**
 * Names the room server a new call goes to: the id of the first server stored locally, which the
 * call APIs take as roomServer and the call screens look up again by id. Empty when none is stored.
 */
public class ChannelNameBuilder {

    public String build(Context context) {
        List<RoomServer> servers = RoomServerDataBase.getInstance(context).roomServerDao().getAll();
        if (servers == null || servers.isEmpty()) {
            return "";
        }
        return servers.get(0).getRoomServerId();
    }
}
