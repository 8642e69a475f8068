/*
 * Gives the engine root path exactly as EnginePaths.getRootPath returns it.
 */
package com.selvanex.mobile.engine.storage;

import com.selvanex.mobile.engine.path.EnginePaths;

public class EngineStorage {
    public static String getRootPath() {
        return EnginePaths.getRootPath();
    }
}
