// Stand-in for the xiaojinzi develop library's DevelopHelper (in-app developer tools): the tools are not part of this build, so init starts nothing.

package com.xiaojinzi.develop;

public final class DevelopHelper {
    public static final DevelopHelper INSTANCE = new DevelopHelper();

    private DevelopHelper() {
    }

    public void init() {
    }
}
