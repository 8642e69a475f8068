/*
 * Holds the Application given at construction and returns it cast to whatever Application subtype
 * the caller's assignment asks for.
 */
package unnamed;

import android.app.Application;
import androidx.lifecycle.ViewModel;

public class AppViewModel extends ViewModel {

    private Application app;

    public AppViewModel(Application application) {
        this.app = application;
    }

    public final <T extends Application> T getApp() {
        return (T) app;
    }

}
