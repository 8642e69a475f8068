/*
 * Supplies the context and the means of starting activities that a permission request needs.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public interface PermissionHost {

     Context getContext();

     void startActivity(Intent intent);
}
