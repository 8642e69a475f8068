/*
 * Checks that building the home screen signs out a user whom the account cache marks with status
 * 3. The test signs in with a code the stub server recorded as sent by SMS, stores that status for
 * the new user id, saves the cache, then builds home and waits for the sign-out. await polls
 * between looper idles and fails the test on timeout.
 */
package com.selvanex.teldedex.router.lifecycle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.MainActivity;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AccountRepository;
import unnamed.AccountState;
import unnamed.AccountStateCache;
import unnamed.SnsServerLoginManager;

/**
 * L2: the module hooks of the route table run with the home screen (BizAppLifeCycleManager): the user
 * module's main-screen hook signs out a user whose account the cache knows as deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleLifecycleTest extends AppTestBase {

    /**
     * Idles the main looper before each 50 ms sleep for up to 200 rounds, about 10 s, then asserts
     * once more, so a condition still false at the end fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void homeSignsOutAUserWhoseAccountWasDeleted() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // blockingGet waits for the send to finish, so the stub server has recorded the SMS before
        // its records are read.
        AccountRepository.sendCode("13900000009", 1, "t13900000009").blockingGet();
        List<JsonElement> sms = SERVER.records("sms");
        Bundle bundle = new Bundle();
        bundle.putString("uid", "13900000009");
        // The newest recorded SMS holds the code, which is passed as the access token for the
        // login below.
        bundle.putString("accesstoken", sms.get(sms.size() - 1).getAsJsonObject().get("code").getAsString());
        String before = UserServiceProxy.getUserId();
        new SnsServerLoginManager(host, -1, -1).startServerLogin(bundle, 48, bundle.getString("accesstoken"));
        // Requiring a user id different from the one before makes sure this login, not an earlier
        // session, is the one being checked.
        await(() -> UserServiceProxy.isLogin() && !java.util.Objects.equals(before, UserServiceProxy.getUserId()));

        AccountState deleted = new AccountState();
        deleted.status = 3;
        // The entry is keyed by the new user id and saved before home is built, since the sign-out
        // check runs as home starts.
        AccountStateCache.getInstance().accountStates.put(UserServiceProxy.getUserId(), deleted);
        AccountStateCache.getInstance().saveData();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> !UserServiceProxy.isLogin());
    }
}
