package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.MainActivity;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.router.AppRouter;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** J3: the stock-library account login (opened from the cart): its terms and privacy links open those pages; an e-mail, the check code the server mailed, signed in. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest extends AppTestBase {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // the screen's own delays run on the main looper's clock
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The web page the app opened next (its pages open from the application), by its address. */
    private static String nextWebPage() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(next == null ? 50 : 0);
        }
        assertNotNull("a page opens", next);
        return next.getStringExtra(AppRouter.EXTRA_WEB_URL);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void emailAndMailedCodeSignIn() throws Exception {
        // the store is reached from the home screen, whose user-module hook starts the user center
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        UserSession.logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().visible().get();
        // the tip's links open the terms and the privacy policy
        TextView tip = login.findViewById(R.id.tvLoginTip);
        tapText(tip, login.getString(R.string.xy_eeyeful_login_tip_link1));
        assertEquals(ProtocolUrls.userProtocolUrl(), nextWebPage());
        tapText(tip, login.getString(R.string.xy_eeyeful_login_tip_link2));
        assertEquals(ProtocolUrls.privacyUrl(), nextWebPage());
        // the screen writes the account stream back into the field 800 ms late: type after that, as a person does
        Thread.sleep(900);
        ShadowLooper.idleMainLooper();
        ((EditText) login.findViewById(R.id.etAccount)).setText("kit@example.com");
        login.findViewById(R.id.tvContinue).performClick();
        await(() -> SERVER.records("sms").stream().anyMatch(r -> "kit@example.com".equals(r.getAsJsonObject().get("to").getAsString())));
        await(() -> login.findViewById(R.id.etCheckCode).isShown()); // the code step is on screen
        ShadowLooper.idleMainLooper();
        List<JsonElement> sms = SERVER.records("sms");
        ((EditText) login.findViewById(R.id.etCheckCode)).setText(sms.get(sms.size() - 1).getAsJsonObject().get("code").getAsString());
        login.findViewById(R.id.tvLogin).performClick();

        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(UserSession.isLoggedIn());
        assertFalse(SERVER.records("api/rest/ucenter/v2/login").isEmpty());
    }
}
