/*
 * Receives the outcome of a PermissionRequest: either the granted permissions or the list of
 * denied ones.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public interface PermissionCallback {

    void onAllGranted();

    void onGranted(@NonNull List<String> permissions);

    void onDenied(@NonNull List<String> permissions);
}
