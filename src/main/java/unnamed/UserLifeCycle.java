package unnamed;

import com.selvanex.teldedex.router.user.BaseUserLifeCycle;
import com.selvanex.teldedex.template.db.TemplateDbManager;

public class UserLifeCycle extends BaseUserLifeCycle {

    /**
     * Uninitialises and resets the template database, then issues a template request with the app
     * context.
     */
    static void releaseUserResources() {
        TemplateDbManager.uninit();
        TemplateDbManager.reset();
        AppContextProvider appContext = AppContextProvider.getInstance();
        ((TemplateApi.Provider) null).get().request(new TemplateCallback(appContext));
    }

    @Override
    public void onLogoutSuccess() {
        super.onLogoutSuccess();
        // Cleanup is posted as a task instead of running inside the logout callback.
        rqu.b().a(new Runnable() {
            @Override
            public void run() {
                releaseUserResources();
            }
        });
    }
}
