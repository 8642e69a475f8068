package unnamed;

import com.selvanex.teldedex.router.user.BaseUserLifeCycle;
import com.selvanex.teldedex.template.data.db.TemplateDbManager;
import io.reactivex.schedulers.Schedulers;

public class UserLifeCycle extends BaseUserLifeCycle {

    /**
     * Uninitialises and resets the template database, then asks for the template store's lists
     * again.
     */
    static void releaseUserResources() {
        TemplateDbManager.uninit();
        TemplateDbManager.reset();
        // The store lists are asked for again, now without the user, once the store is set up.
        if (com.selvanex.teldedex.templatex.TemplateManager.getDataSource() != null) {
            com.selvanex.teldedex.templatex.TemplateManager.startPreload();
        }
    }

    @Override
    public void onLogoutSuccess() {
        super.onLogoutSuccess();
        // Cleanup is posted as a task instead of running inside the logout callback.
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                releaseUserResources();
            }
        });
    }
}
