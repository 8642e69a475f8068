/*
 * Gson TypeToken subclass that keeps the full generic type ArrayList<LocalVideoInfo> at runtime.
 */
package unnamed;

import com.selvanex.teldedex.router.editor.export.LocalVideoInfo;

import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

final class LocalVideoListType extends TypeToken<ArrayList<LocalVideoInfo>> {
    LocalVideoListType() {
    }
}
