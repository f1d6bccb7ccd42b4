// The crash reporter ACRA, bundled under another name: hands on to the real one, ch.acra:acra.
package qualeren.sharep.org.acra;

import android.app.Application;

public class ACRA {
    public static void init(Application app, qualeren.sharep.a.a config) {

        org.acra.ACRA.init(app, config);
    }
}
