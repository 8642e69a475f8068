/*
 * Drives the editor's theme board through the theme store and back, with each screen built by hand
 * from the intent the previous one started. The test opens the editor on one picked clip, taps the
 * THEME tab and the board's store button, then opens the package list and taps its first theme. In
 * the detail screen it presses add and then added. The detail's result is passed to the store by
 * hand, and the store's result is passed to the editor the same way. The test then waits until the
 * editor's project reports the returned theme id as its applied theme.
 */
package com.selvanex.teldedex.editorx;

import static com.selvanex.teldedex.editorx.EditorTimelineTest.await;
import static com.selvanex.teldedex.editorx.EditorTimelineTest.board;
import static com.selvanex.teldedex.editorx.EditorTimelineTest.openOnPickedClips;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.ui.TemplateDetailActivity;
import com.selvanex.teldedex.templatex.ui.TemplatePackageActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The theme list as the editor offers it (the theme board's store button opens it) with the package detail's return-to-caller: the chosen theme comes back and is applied. */
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreFromEditorTest extends AppTestBase {

    /**
     * Polls through the shared await helper until the activity has started an intent that names a
     * component. getNextStartedActivity removes each intent it returns, so an intent without a
     * component is dropped and the poll moves on to the next one. A one-slot array holds the
     * result because the lambda cannot assign a local variable.
     */
    private static Intent next(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theThemeStoreOpenedFromTheThemeBoardReturnsTheChosenThemeWhichIsApplied() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        EditorActivity editor = openOnPickedClips(1);
        // the THEME tab (MagicTabBar hands its tab to BoardController's tab listener, which shows the board)
        tap(editor.findViewById(R.id.tv_theme_tab));
        // Runs a second of main-looper work so that anything the tab tap posted has run before the
        // current board is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The store button is looked up on the view that the current board type creates, not on
        // the activity's own view tree.
        board().boardTypeManager.getCurrentView().createView().findViewById(R.id.btn_store).performClick();

        Intent storeIntent = next(editor);
        assertEquals(TemplatePackageActivity.class.getName(), storeIntent.getComponent().getClassName());
        // The MODEL_CODE extra carries the template type, so the store opens as a theme list and
        // not as a list of some other template kind.
        assertEquals(TemplateType.THEME, storeIntent.getSerializableExtra("MODEL_CODE"));
        TemplatePackageActivity store = Robolectric.buildActivity(TemplatePackageActivity.class, storeIntent).setup().get();
        // one page per theme package; the first package's three themes
        ViewGroup pager = store.findViewById(R.id.viewPager);
        // findViewByPosition returns null until the RecyclerView has laid out its rows. The wait
        // covers the pager having a page, that page having an adapter with three items, and row 0
        // being laid out.
        await(() -> pager.getChildCount() > 0 && ((RecyclerView) pager.getChildAt(0)).getAdapter() != null
                && ((RecyclerView) pager.getChildAt(0)).getAdapter().getItemCount() == 3
                && ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(0) != null);
        RecyclerView packages = (RecyclerView) pager.getChildAt(0);
        View row = packages.getLayoutManager().findViewByPosition(0);
        long t = SystemClock.uptimeMillis();
        // getLeft and getTop are relative to the RecyclerView, which is the view that receives the
        // events. For example, a row with top 0 and height 200 is touched at y 100.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // A real tap is a DOWN followed 10 ms later by an UP at the same point. The RecyclerView's
        // own touch handling then decides which item was tapped, instead of a click being forced
        // on a known view.
        packages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        packages.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent detailIntent = next(store);
        assertEquals(TemplateDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(TemplateDetailActivity.class, detailIntent).setup().get();
        // The add and added buttons are clicked through their parent views, and their visibility
        // is checked on those parents.
        View add = (View) detail.findViewById(R.id.btnAdd).getParent();
        View added = (View) detail.findViewById(R.id.btnAdded).getParent();
        await(() -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        // The added state appears only after add has been pressed, so the two clicks must happen
        // in this order.
        await(() -> added.getVisibility() == View.VISIBLE);
        added.performClick();
        // no START_EDIT: the detail hands the chosen theme back through the store to the editor
        await(detail::isFinishing);
        // The detail finishes with result code 32768. The same code and result intent are
        // delivered to the store, and then from the store to the editor, copying the
        // detail-to-store-to-editor handoff.
        assertEquals(32768, shadowOf(detail).getResultCode());
        shadowOf(store).receiveResult(detailIntent, 32768, shadowOf(detail).getResultIntent());
        assertEquals(true, store.isFinishing());
        Intent chosen = shadowOf(store).getResultIntent();
        long ttid = XytManager.ttidHexStrToLong(chosen.getStringExtra("TEMPLATE_CODE"));
        // The unsigned shift keeps only the top eight bits of the parsed id. For example,
        // 0x0100000000000203 >>> 56 gives 0x01.
        assertEquals(0x01, ttid >>> 56);

        shadowOf(editor).receiveResult(storeIntent, 32768, chosen);
        // The theme is applied asynchronously, so the test waits until the project's theme helper
        // reports the same id that the store returned.
        await(() -> editor.engineController.project.getEffectHandle().getThemeHelper().getThemeTtid() == ttid);
    }
}
