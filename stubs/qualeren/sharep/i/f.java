// Stand-in for the stats service's client (no server here): logs the start it would report.
package qualeren.sharep.i;

import android.app.Application;
import android.util.Log;

public class f {
    public void a(Application app, String gameId, String channel) {
        Log.i("StatService", "start: package " + app.getPackageName() + ", gameid " + gameId + ", channel " + channel);
    }
}
