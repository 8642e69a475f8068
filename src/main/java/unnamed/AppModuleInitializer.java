/*
 * ModuleInitializer whose init step receives a Context and does nothing with it.
 */
package unnamed;

import android.content.Context;

public class AppModuleInitializer implements ModuleInitializer {
    public void init(Context context) {
    }
}
