package com.selvanex.teldedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.selvanex.stubserver.StubServer;
import com.selvanex.teldedex.router.editorx.EditorXRouter;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;

/**
 * Base of the app's Robolectric tests: the replacement REST server runs on localhost and the app's base URL
 * (system property app.server.url) points at it before the application is created.
 */
public abstract class AppTestBase {
    protected static final StubServer SERVER;

    static {
        try {
            SERVER = StubServer.start(0);
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("app.server.url", SERVER.baseUrl());
    }

    /** Routes of this test go through interceptors bound to this test's application. */
    @Before
    public void bindRouteInterceptors() {
        com.alibaba.android.arouter.core.RouterTestSupport.bindInterceptors(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /**
     * Robolectric's native runtime fills its JNI class cache on the first native call that needs it (a file
     * descriptor, an NIO buffer), keeping the caller's JNIEnv in a global meanwhile: a background decode (Glide's
     * thread) doing so while the main thread makes such a call aborts the JVM ("Class not found: java/nio/...").
     * A device's runtime fills it at start; so does this, on the main thread, before the test's work begins.
     */
    @Before
    public void fillNativeClassCache() throws Exception {
        java.io.File empty = java.io.File.createTempFile("jni-class-cache", null);
        try (java.io.FileInputStream in = new java.io.FileInputStream(empty)) {
            android.graphics.BitmapFactory.decodeFileDescriptor(in.getFD());
        }
        empty.delete();
    }

    /** Creates the manifest's content providers, as the system does when the app's process starts. */
    @Before
    @SuppressWarnings("unchecked")
    public void createManifestProviders() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // FileProvider keeps its roots in a static cache (one per process on a device): an earlier test's app dirs would stay
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        for (android.content.pm.ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            org.robolectric.Robolectric.buildContentProvider(
                    (Class<? extends android.content.ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    /** A first-use guide still shown loops on real-time timers, whose posts would run in the next test's start: stop it. */
    @org.junit.After
    public void stopShownGuides() {
        for (Activity activity : androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED)) {
            java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>(java.util.List.of(activity.getWindow().getDecorView()));
            for (android.view.View view; (view = views.poll()) != null; ) {
                if (view instanceof com.selvanex.teldedex.editorx.widget.GuideView) {
                    ((unnamed.ViewTransitionAnimator) org.robolectric.util.ReflectionHelpers.getField(view, "animHelper")).cancelAnimations();
                }
                for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
    }

    /** Loads this class (and so starts the server) before Robolectric creates the application. */
    @BeforeClass
    public static void pointTheAppAtTheServer() {
        System.setProperty("app.server.url", SERVER.baseUrl());
    }

    /** Seeds the replacement server: posts a JSON body to one of its paths. */
    protected static void post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    /** Waits (20 s at most) until the app's start-up (EditorXAppLifeCycle, on io threads) has started the engine and the project store. */
    protected static void awaitAppStart() {
        for (long end = System.currentTimeMillis() + 20000; !EditorXRouter.sApplicationWorkDone && System.currentTimeMillis() < end; ) {
            java.util.concurrent.locks.LockSupport.parkNanos(10_000_000L);
        }
        assertTrue("the app's start-up did not finish", EditorXRouter.sApplicationWorkDone);
    }

    /** Asserts that a view is drawn as a user sees it: shown, with a size, and not clipped out of its window. */
    protected static void assertDrawn(android.view.View view) {
        drawnRect(view);
    }

    /** The part of a view that its window shows, in the window's coordinates; asserts that there is one. */
    private static android.graphics.Rect drawnRect(android.view.View view) {
        String name = view.toString();
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(name + " lies outside its window", view.getGlobalVisibleRect(shown));
        return shown;
    }

    /** Asserts that a label contrasts (3:1 at least) with what its window draws behind it. */
    protected static void assertReadable(android.widget.TextView label) {
        assertDrawn(label);
        android.view.View root = label.getRootView();
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        int color = label.getCurrentTextColor();
        label.setTextColor(android.graphics.Color.TRANSPARENT); // the label's own background stays drawn
        root.draw(new android.graphics.Canvas(drawn));
        label.setTextColor(color);
        int[] at = new int[2];
        label.getLocationInWindow(at);
        int behind = drawn.getPixel(at[0] + label.getWidth() / 2, at[1] + label.getHeight() / 2);
        int text = androidx.core.graphics.ColorUtils.compositeColors(color, behind);
        double contrast = androidx.core.graphics.ColorUtils.calculateContrast(text, behind | 0xFF000000);
        assertTrue(label.getText() + ": text #" + Integer.toHexString(text) + " on #" + Integer.toHexString(behind), contrast >= 3);
    }

    /** Taps the middle of what its window shows of a view, as a finger would: the touch goes to whatever lies there. */
    protected static void tap(android.view.View view) {
        ShadowLooper.idleMainLooper();
        android.graphics.Rect shown = drawnRect(view);
        float x = shown.exactCenterX();
        float y = shown.exactCenterY();
        long now = android.os.SystemClock.uptimeMillis();
        android.view.View root = view.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The text view under v, laid out and shown, whose text is text; null when there is none. */
    protected static android.widget.TextView withText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && v.isShown() && v.getHeight() > 0 && text.contentEquals(((android.widget.TextView) v).getText())) {
            return (android.widget.TextView) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.widget.TextView found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The next screen an activity starts; routes and interceptors run on other threads first. */
    protected static Intent nextStarted(Activity from) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            ShadowLooper.idleMainLooper();
            started = shadowOf(from).getNextStartedActivity();
            if (started == null) {
                Thread.sleep(50);
            }
        }
        return started;
    }

    /** Taps the middle of a part of a text where the window draws it, as a finger would. */
    public static void tapText(android.widget.TextView view, String part) {
        assertDrawn(view);
        int mid = view.getText().toString().indexOf(part) + part.length() / 2;
        android.text.Layout layout = view.getLayout();
        int line = layout.getLineForOffset(mid);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(mid);
        float y = at[1] + view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Two fingers on the window, at x0, y0 and x1, y1. */
    public static android.view.MotionEvent twoFingers(long t, int action, float x0, float y0, float x1, float y1) {
        android.view.MotionEvent.PointerProperties[] props = new android.view.MotionEvent.PointerProperties[2];
        android.view.MotionEvent.PointerCoords[] coords = new android.view.MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new android.view.MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = android.view.MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new android.view.MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x0 : x1;
            coords[i].y = i == 0 ? y0 : y1;
        }
        return android.view.MotionEvent.obtain(t, t + 50, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
