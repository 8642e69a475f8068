/*
 * Opens the template center in Robolectric after granting storage permissions and starting the
 * template module, then inspects its RecyclerView rows: the row count, the theme row's titles
 * filled from the server, the VIP footer, and the filter row's "view all" tap, which starts the
 * store screen with the FILTER type. A second test answers the server's banner request with an
 * empty array and routes RxJava's global errors into a list, so any error that no observer takes
 * fails the assertion instead of reaching the default handler.
 */
package com.selvanex.teldedex.templatex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The template center lists the store's rows (with the VIP offer for a free user) and a row opens that type's store. */
@RunWith(RobolectricTestRunner.class)
public class TemplateCenterTest extends AppTestBase {

    @Test
    public void centerShowsStoreRowsAndVipOfferAndOpensTheFilterStore() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        TemplateManager.setup();
        TemplateCenterActivity center = Robolectric.buildActivity(TemplateCenterActivity.class).setup().get();
        RecyclerView rows = center.findViewById(R.id.recyclerView);
        // a free user gets the eleven store rows and the VIP footer
        assertEquals(12, rows.getAdapter().getItemCount());
        // the theme row (position 2) shows the server's theme packages
        TemplateStoreTest.waitFor(() -> {
            // Rows are only laid out while on screen, so the view can be null until the list binds
            // position 2; the wait ends once the second theme title reads "Theme 2", meaning the
            // server data has arrived.
            View themes = rows.getLayoutManager().findViewByPosition(2);
            return themes != null && "Theme 2".equals(((TextView) themes.findViewById(R.id.tv_8_2)).getText().toString());
        });
        assertEquals("Theme 1", ((TextView) rows.getLayoutManager().findViewByPosition(2).findViewById(R.id.tv_8_1)).getText().toString());

        // Scrolling and then idling the looper lets the layout bind the footer at position 11, so
        // findViewByPosition does not return null.
        rows.scrollToPosition(11);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewGroup vip = rows.getLayoutManager().findViewByPosition(11).findViewById(R.id.vipContainer);
        assertEquals(View.VISIBLE, vip.getVisibility());
        assertTrue(vip.getChildCount() > 0);

        // the filter row (position 6): "view all" opens the filter store
        rows.scrollToPosition(6);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View filterRow = rows.getLayoutManager().findViewByPosition(6);
        Rect all = new Rect();
        // The down and up events at the centre of the "view all" label, 10 ms apart, make a tap
        // that the row's views handle as a click.
        filterRow.findViewById(R.id.tv_all).getGlobalVisibleRect(all);
        long t = SystemClock.uptimeMillis();
        filterRow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, all.centerX(), all.centerY(), 0));
        filterRow.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, all.centerX(), all.centerY(), 0));
        Intent store = TemplateStoreTest.nextActivity(center);
        assertEquals(TemplatePackageActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(TemplateType.FILTER, store.getSerializableExtra("MODEL_CODE"));
        assertEquals("view_all", store.getStringExtra("TEMPLATE_FROM"));
    }

    @Test
    public void centerStaysOpenWhenTheServerHasNoBanners() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        SERVER.setAnswer("api/rest/s/yx", "[]");
        // an error no observer takes would end the app's process on a device
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Collects errors that reach RxJava's global handler instead of passing them on to the
        // thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            TemplateManager.setup();
            // the center's loads run to their end while it opens
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
            Robolectric.buildActivity(TemplateCenterActivity.class).setup();
            ShadowLooper.idleMainLooper();
            // An empty list prints as "[]", so a failure message lists every error that did
            // arrive.
            assertEquals("[]", crashes.toString());
        } finally {
            // Removes both plugin handlers and sets the server answer back to "{}", so tests that
            // run later see neither change.
            RxJavaPlugins.reset();
            SERVER.setAnswer("api/rest/s/yx", "{}");
        }
    }
}
