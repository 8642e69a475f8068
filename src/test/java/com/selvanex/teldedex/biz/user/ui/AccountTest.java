/*
 * Tests account screens for a user signed in by phone against the stub SERVER, whose records(path)
 * lists the request bodies seen per endpoint. The screens covered are the nickname editor, the
 * profile editor with avatar upload, the bound accounts list, account deletion and its withdrawal,
 * account state in China, and logout. Most tests first call signedIn, which asks AccountRepository
 * for a login code, reads it back from the server's "sms" records and hands it to
 * SnsServerLoginManager as the login's access token. Screens are then opened through the routers,
 * and results are checked both in UserServiceProxy's cached user and in the recorded requests.
 * Each test that signs in uses its own phone number.
 */
package com.selvanex.teldedex.biz.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.bradalio.component.syscamera.request.SysCameraProxyActivity;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.VideoRouter;
import com.selvanex.teldedex.router.user.UserRouter;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.biz.user.delete.DeleteAccountAct;
import com.selvanex.teldedex.biz.user.bind.AccountBindSettingAct;
import com.selvanex.teldedex.biz.user.bind.OldPhoneVerifyActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.selvanex.stubserver.UserCenterEndpoints;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AccountRepository;
import unnamed.AccountStateCache;
import unnamed.ClickThrottle;
import unnamed.CropFileUtils;
import unnamed.DialogAction;
import unnamed.DialogBuilder;
import unnamed.SnsServerLoginManager;

/** J5 (nickname, profile editor), J6 (bound accounts), J7 (account deletion) and J8 (log out) for a user signed in by phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

    /** The click throttle's last click is static: a click of an earlier test in this JVM would hold back this one's. */
    @Before
    public void freshClickThrottle() {
        // With the last click at 0, the first click of this test is never held back.
        ReflectionHelpers.setStaticField(ClickThrottle.class, "lastClickTime", 0L);
    }

    /**
     * Up to 200 rounds of idling the main looper plus a 50 ms sleep; it fails the test if the
     * condition is still false after that.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Signs in the way the phone screen does: a login code from the server, then the phone login. */
    private static Activity signedIn(String phone) throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // blockingGet waits until the code request completes, so the "sms" record read next
        // already exists.
        AccountRepository.sendCode(phone, 1, "t" + phone).blockingGet();
        List<JsonElement> sms = SERVER.records("sms");
        Bundle bundle = new Bundle();
        bundle.putString("uid", phone);
        // The newest "sms" record is the code just sent. It becomes the access token, and the
        // phone number itself is the uid.
        bundle.putString("accesstoken", sms.get(sms.size() - 1).getAsJsonObject().get("code").getAsString());
        // Keeping the previous user id lets the wait tell a fresh sign-in from a user still signed
        // in by an earlier test.
        String before = UserServiceProxy.getUserId();
        // Type 48 is the value PhoneLoginTest sees sent as accountType for a phone login.
        new SnsServerLoginManager(host, -1, -1).startServerLogin(bundle, 48, bundle.getString("accesstoken"));
        await(() -> UserServiceProxy.getUserInfo() != null && !java.util.Objects.equals(before, UserServiceProxy.getUserId()));
        return host;
    }

    /** The studio's edit button: the nickname editor with the user's name and number. */
    private static NickNameEditActivity nicknameEditor(Activity host) throws InterruptedException {
        // The editor gets the cached nickname and numberId as extras, so it needs a signed-in
        // user.
        VideoRouter.getRouterBuilder("/biz_user/NickNameEditor")
                .withString("name", UserServiceProxy.getUserInfo().nickname)
                .withLong("numberId", UserServiceProxy.getUserInfo().numberId)
                .navigation(host);
        Intent started = null;
        // Retries for up to 100 looper idles until the host has started the editor.
        for (int i = 0; i < 100 && started == null; i++) {
            ShadowLooper.idleMainLooper();
            started = nextStarted(host);
        }
        assertNotNull(started);
        NickNameEditActivity edit = Robolectric.buildActivity(NickNameEditActivity.class, started).setup().get();
        // Lets the editor's posted start-up work run before the test types into it.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        return edit;
    }

    /**
     * Sets the name and clicks the right-hand button without waiting; callers poll for the effect.
     */
    private static void save(NickNameEditActivity edit, String name) {
        ((EditText) edit.findViewById(R.id.nickname_edit_name_et)).setText(name);
        edit.findViewById(R.id.nickname_edit_btn_right).performClick();
    }

    @Test
    public void newNicknameIsCheckedSentAndKept() throws Exception {
        Activity host = signedIn("13900000001");
        NickNameEditActivity edit = nicknameEditor(host);
        save(edit, "River Otter");

        // The cached user is updated only once the server accepts, so waiting on it also covers
        // the request's answer.
        await(() -> "River Otter".equals(UserServiceProxy.getUserInfo().nickname));
        assertFalse(SERVER.records("api/rest/u/updateUserInfo").isEmpty());
        await(edit::isFinishing);
    }

    @Test
    public void theSameNicknameWithATrailingSpaceClosesWithoutAnUpdate() throws Exception {
        Activity host = signedIn("13900000007");
        NickNameEditActivity edit = nicknameEditor(host);
        String before = UserServiceProxy.getUserInfo().nickname;
        int updates = SERVER.records("api/rest/u/updateUserInfo").size();
        // The name plus one trailing space counts as unchanged: the editor closes, sends no
        // updateUserInfo request and keeps the cached name.
        save(edit, before + " ");
        await(edit::isFinishing);
        assertEquals(updates, SERVER.records("api/rest/u/updateUserInfo").size());
        assertEquals(before, UserServiceProxy.getUserInfo().nickname);
    }

    @Test
    public void aNicknameWithABlockedWordIsNotSaved() throws Exception {
        Activity host = signedIn("13900000003");
        // The word is blocked on the server before the editor opens, and matching has to find it
        // inside "The Admin".
        UserCenterEndpoints.of(SERVER).blockedWords.add("admin");
        NickNameEditActivity edit = nicknameEditor(host);
        String before = UserServiceProxy.getUserInfo().nickname;
        int updates = SERVER.records("api/rest/u/updateUserInfo").size();
        save(edit, "The Admin");
        // Waits for the name to reach the "api/rest/s/so" endpoint. The idle that follows lets the
        // editor handle the answer before the asserts show no update was sent and the editor
        // stayed open.
        await(() -> SERVER.records("api/rest/s/so").stream().anyMatch(r -> r.toString().contains("The Admin")));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(before, UserServiceProxy.getUserInfo().nickname);
        assertEquals(updates, SERVER.records("api/rest/u/updateUserInfo").size());
        assertFalse(edit.isFinishing());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void profileEditorSendsTheNewAvatarAndIntro() throws Exception {
        Activity host = signedIn("13900000005");
        VideoRouter.getRouterBuilder(UserRouter.URL_ACCOUNT_INFO_EDITOR).navigation(host);
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            ShadowLooper.idleMainLooper();
            started = nextStarted(host);
        }
        assertNotNull(started);
        // visible() attaches and lays out the window, which assertDrawn needs. The fixed screen
        // qualifiers make that layout repeatable.
        AccountInfoEditorActivity editor = Robolectric.buildActivity(AccountInfoEditorActivity.class, started).setup().visible().get();
        // the intro field has its label and hint; the social links have their title
        for (int id : new int[] {R.id.account_edit_intro_title, R.id.account_edit_social_title}) {
            assertDrawn(editor.findViewById(id));
            assertFalse(((TextView) editor.findViewById(id)).getText().toString().isEmpty());
        }
        EditText intro = editor.findViewById(R.id.account_edit_intro_tv);
        assertDrawn(intro);
        assertFalse(intro.getHint().toString().isEmpty());

        // the avatar: from the gallery, cropped, uploaded to the address the server grants, then served from there
        editor.findViewById(R.id.img_avatar).performClick();
        // findListView searches the avatar dialog's decor view for its list, and the item at
        // position 1 is clicked.
        shadowOf(findListView(ShadowDialog.getLatestDialog().getWindow().getDecorView())).performItemClick(1);
        // The picker proxy is started from the application context, so its intent is read off the
        // application's shadow, not the editor's.
        SysCameraProxyActivity proxy = Robolectric.buildActivity(SysCameraProxyActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.jpg");
        writeJpeg(picked);
        // The proxy's first started activity is the gallery. Its result hands back a file URI for
        // a real JPEG, which later steps can decode.
        shadowOf(proxy).receiveResult(shadowOf(proxy).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The crop step is answered with a JPEG written at the proxy's temp crop path and a result
        // with no data intent.
        writeJpeg(new File(CropFileUtils.getTempCropPath(proxy)));
        shadowOf(proxy).receiveResult(shadowOf(proxy).getNextStartedActivity(), Activity.RESULT_OK, null);
        await(() -> SERVER.records("api/rest/u/updateUserInfo").stream().anyMatch(r -> r.getAsJsonObject().has("avatarUrl")));
        // The body that carried avatarUrl holds the address the server granted.
        String avatarUrl = SERVER.records("api/rest/u/updateUserInfo").get(0).getAsJsonObject().get("avatarUrl").getAsString();
        // Fetching that address over HTTP must give 200 and a decodable image, so the upload
        // really reached where the server pointed.
        HttpURLConnection served = (HttpURLConnection) new URL(avatarUrl).openConnection();
        assertEquals(200, served.getResponseCode());
        assertNotNull(BitmapFactory.decodeStream(served.getInputStream()));

        // The avatar's click counts as the last click, so the save would otherwise be throttled.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // past the click throttle
        intro.setText("Films rivers at dawn");
        editor.findViewById(R.id.account_edit_btn_right).performClick();
        await(() -> SERVER.records("api/rest/u/updateUserInfo").stream()
                .anyMatch(r -> r.toString().contains("Films rivers at dawn")));
        // The description is checked in the cached user after the request arrives, showing the app
        // kept the server's answer.
        await(() -> "Films rivers at dawn".equals(UserServiceProxy.getUserInfo().description));
    }

    /**
     * Depth-first search from the given view; it returns the first ListView found, or null when
     * the tree has none.
     */
    private static ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findListView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A blank 240 by 240 bitmap saved as JPEG at quality 90; only that the file decodes matters.
     */
    private static void writeJpeg(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** J6: the bound phone is listed; tapping it and confirming opens the old phone's check with that number. */
    @Test
    public void boundAccountsListTheSignInPhone() throws Exception {
        signedIn("13900000006");
        AccountBindSettingAct screen = Robolectric.buildActivity(AccountBindSettingAct.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        View[] phoneRow = new View[1];
        // The screen is never made visible, so each poll measures the list and lays it out at 1080
        // by 5000 to create its rows. It then looks for a name ending in the number's last four
        // digits. The one-slot array hands the found row out of the lambda.
        await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 5000);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tvAccountName);
                if (name != null && name.getText().toString().endsWith("0006")) {
                    phoneRow[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });

        phoneRow[0].performClick();
        ShadowLooper.idleMainLooper();
        ((DialogBuilder) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The check screen is built from the intent the bind screen started, so its hint comes
        // from that intent.
        OldPhoneVerifyActivity verify = Robolectric.buildActivity(OldPhoneVerifyActivity.class, nextStarted(screen)).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(((TextView) verify.findViewById(R.id.tvPhoneHint)).getText().toString().contains("0006"));
        // The main button is filled in a colour other than its text's.
        TextView next = verify.findViewById(R.id.btnNext);
        // The background must be a GradientDrawable with a colour state list, or the cast or the
        // assertNotNull fails.
        ColorStateList fill = ((GradientDrawable) next.getBackground()).getColor();
        assertNotNull(fill);
        assertTrue(fill.getDefaultColor() != next.getCurrentTextColor());
    }

    @Test
    public void deletionIsRequestedThenWithdrawn() throws Exception {
        Activity host = signedIn("13900000004");
        // The router opens the deletion screen from the host, and the loop waits up to 100 idles
        // for the intent.
        UserRouter.launchAccountStateAct(host);
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            ShadowLooper.idleMainLooper();
            started = nextStarted(host);
        }
        assertNotNull(started);
        DeleteAccountAct screen = Robolectric.buildActivity(DeleteAccountAct.class, started).setup().get();
        // The tips title opens a confirm dialog; its tvPositive button sends the deletion request.
        screen.findViewById(R.id.tvTipsTitle).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        await(() -> SERVER.records("api/rest/u/applyDelete").size() == 1);
        // A non-empty hint shows the screen has redrawn for the requested state.
        await(() -> ((TextView) screen.findViewById(R.id.tvHint)).getText().length() > 0);

        // The same action button now withdraws the request, and the screen finishes once
        // cancelDelete is sent.
        screen.findViewById(R.id.btnAction).performClick();
        await(() -> SERVER.records("api/rest/u/cancelDelete").size() == 1);
        await(screen::isFinishing);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void inChinaAnAccountTheServerKnowsNoStateForIsActive() {
        // the country is resolved once a process: resolve it for this start's locale, and again for the next test's
        ReflectionHelpers.setField(AppStateModel.getInstance(), "countryZoneMgr", null);
        // The number is one no test signs in with; the state fetched for it must have status 0.
        assertEquals(0, AccountStateCache.getInstance().fetchAccountState("13900000099").blockingGet().status);
        ReflectionHelpers.setField(AppStateModel.getInstance(), "countryZoneMgr", null);
    }

    @Test
    public void logoutForgetsTheUser() throws Exception {
        Activity host = signedIn("13900000002");
        // Logout is given the host activity; one idle lets its posted work run before the checks.
        UserServiceProxy.logout(host);
        ShadowLooper.idleMainLooper();
        assertFalse(UserServiceProxy.isLogin());
        assertNull(UserServiceProxy.getUserInfo());
    }
}
