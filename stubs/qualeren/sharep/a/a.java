// The bundled crash reporter's configuration: ACRA's defaults.
package qualeren.sharep.a;

import org.acra.ACRAConfiguration;

public class a extends ACRAConfiguration {
}
