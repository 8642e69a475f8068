/*
 * Does one-time app setup when the system creates this provider at process start, which happens
 * before Application.onCreate runs. It stores the application context in AppContext, fills an
 * AppConfig6 with locale values, a pay controller and login link handlers, and hands it to
 * ConfigHolder. The data methods do no work and return null or -1.
 */
package com.bradalio.eeyeful;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.app.IAppService;

import java.util.Locale;

import unnamed.AppConfig6;
import unnamed.AppContext;
import unnamed.ConfigHolder;
import unnamed.EeyefulPayController;
import unnamed.LoginLinkHandler;

public final class InitContentProvider extends ContentProvider {
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return -1;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public final boolean onCreate() {
        Context context = getContext();
        // The application context, not the provider's own, is kept in a static field for use
        // across the process.
        AppContext.context = context.getApplicationContext();
        // The store module's configuration: device language and country, and its pay flow.
        AppConfig6 config = new AppConfig6();
        config.enabled = true;
        // For example, an en_US default locale gives the country "US" and the language "en_US",
        // since Locale.toString joins both parts.
        config.countryCode = Locale.getDefault().getCountry();
        config.language = Locale.getDefault().toString();
        config.payController = new EeyefulPayController();
        // The login page's "Terms of Use" and "Privacy Policy" open the app's pages of them.
        config.loginLinkHandler = new LoginLinkHandler() {
            @Override
            public void openUserAgreement(FragmentActivity activity) {
                // The app service is looked up at click time, not while this provider is being
                // created.
                BizServiceManager.getService(IAppService.class).showUserProtocol(activity.getApplication());
            }

            @Override
            public void openPrivacyPolicy(FragmentActivity activity) {
                BizServiceManager.getService(IAppService.class).showPrivacyTerms(activity.getApplication(), 0);
            }
        };
        ConfigHolder.setConfig(config);
        // Returning true tells the system the provider loaded successfully.
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return -1;
    }
}
