// Stands for the Android Support Library class that arouter-api 1.5.2 was compiled against (the
// app uses AndroidX and no Jetifier rewrites the library). ARouter only tests whether a route's
// fragment is one of these; the app's fragments are AndroidX ones, so none is.
package android.support.v4.app;

import android.os.Bundle;

public class Fragment {
    private Bundle arguments;

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }
}
