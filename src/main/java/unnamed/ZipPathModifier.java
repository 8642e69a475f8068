/*
 * Rewrites engine file paths through a name map, resolving zip-relative entries against an
 * unpacked directory.
 */
package unnamed;

import teldedex.engine.base.IQFilePathModifier;

import android.text.TextUtils;

import com.selvanex.mobile.engine.storage.EngineStorage;

import java.util.Map;

public final class ZipPathModifier implements IQFilePathModifier {
    final Map fileMap;
    final String zipDir;

    public ZipPathModifier(Map map, String str) {
        fileMap = map;
        zipDir = str;
    }

    @Override
    public final String ModifyPaht(String oldPath) {
        // Unmapped or empty entries keep the old path. For example, "zip:a.png" with dir /k
        // becomes /k/a.png, and "black" becomes the engine's black image. Any other mapped value
        // also keeps the old path.
        String newPaht = (String) fileMap.get(oldPath);
        if (TextUtils.isEmpty(newPaht)) {
            return oldPath;
        }
        if (newPaht.startsWith("zip:")) {
            return zipDir + "/" + newPaht.replace("zip:", "");
        }
        return newPaht.equals("black") ? EngineStorage.getRootPath() + "engine/ini/black.png" : oldPath;
    }
}
