// Stands for the Android Support Library class that arouter-api 1.5.2 was compiled against (the
// app uses AndroidX and no Jetifier rewrites the library); the called member only.
package android.support.v4.app;

import android.os.Bundle;

public class ActivityOptionsCompat {

    public Bundle toBundle() {
        return null;
    }
}
