package com.selvanex.mobile.engine.assets;

public class AssetsDirManager {
}
