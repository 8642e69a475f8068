/*
 * Exercises the push inbox end to end. push() feeds a data message to MessageBoxService, which
 * stores it and may post a notification. openFromHome() reaches FrameActivity from a home view,
 * and its RecyclerView lists stored messages through MessageAdapter.items. Helpers find rows by
 * title, since the database is shared across tests. Because storage and list updates run after
 * posted or background work, each check goes through await(), which idles the main looper until a
 * condition holds or fails after about 300 rounds. The tests cover swipe-delete, delete all, topic
 * filtering, notification contents and targets, message and welcome actions, and mark-all-read.
 */
package com.bradalio.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bradalio.framework.database.Message;
import com.bradalio.widgetlib.R;
import com.google.firebase.messaging.RemoteMessage;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.MainActivity;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.MessageAdapter;

/**
 * Push into the inbox and a notification, the message center (list, swipe-delete, delete all) and
 * the welcome message. The inbox database is the app's singleton and outlives one test, so rows are found by title.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest extends AppTestBase {

    /**
     * Each of up to 300 rounds runs 50 ms of main-looper time and sleeps 10 ms so other threads
     * can post. The final assertTrue turns a timeout into a failure.
     */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Grants storage, starts home and lets it settle, then clears earlier starts. That way the
     * intent read after the click is the one the click started, checked to be FrameActivity and
     * built from that intent.
     */
    private static FrameActivity openFromHome() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(2131363030).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FrameActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FrameActivity.class, next).setup().get();
    }

    private static RecyclerView list(FrameActivity box) {
        return box.findViewById(R.id.rv_fcm_message);
    }

    /** Adapter position of the listed message with that title, -1 when none. */
    private static int find(FrameActivity box, String title) {
        // The adapter may not be set yet while the screen loads, so a null adapter or list counts
        // as "not found" and does not throw. await can then keep polling.
        MessageAdapter adapter = (MessageAdapter) list(box).getAdapter();
        List<Object> items = adapter == null ? null : adapter.items;
        for (int i = 0; items != null && i < items.size(); i++) {
            if (items.get(i) instanceof Message && title.equals(((Message) items.get(i)).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Renders every item as "id:title" (other items by String.valueOf) for assertion messages, so
     * a failure shows what the list actually held.
     */
    private static String titles(FrameActivity box) {
        StringBuilder b = new StringBuilder();
        for (Object o : ((MessageAdapter) list(box).getAdapter()).items) {
            b.append(o instanceof Message ? ((Message) o).getId() + ":" + ((Message) o).getTitle() : String.valueOf(o)).append(", ");
        }
        return b.toString();
    }

    /** Whether every one of the titles is listed and read (or unread) as asked. */
    private static boolean listed(FrameActivity box, boolean read, String... titles) {
        // Returns false as soon as any title is missing or has the wrong read state. For example,
        // three of four read gives false when read is true.
        for (String title : titles) {
            int at = find(box, title);
            if (at < 0 || ((Message) ((MessageAdapter) list(box).getAdapter()).items.get(at)).isRead() != read) {
                return false;
            }
        }
        return true;
    }

    private static void push(String json) {
        MessageBoxService service = Robolectric.setupService(MessageBoxService.class);
        // The JSON object is wrapped in a one-element array under the "data" key, and each call
        // sets up a new service instance.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("data", "[" + json + "]"), null));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void welcomeMessageListedThenSwipeAndDeleteAllEmptyTheInbox() throws Exception {
        FrameActivity box = openFromHome();
        // The welcome title is read from resources, so the test does not depend on the current
        // locale's text.
        String welcome = box.getString(2131886256);
        await(() -> find(box, welcome) >= 0);

        push("{\"title\":\"Swiped\",\"body\":\"text\"}");
        await(() -> find(box, "Swiped") >= 0);
        RecyclerView rv = list(box);
        // Measuring and laying out at 1080×1920 makes the RecyclerView bind its rows.
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // ItemTouchHelper keeps its callback in the private field mCallback, and reading it by
        // reflection lets the test swipe without a touch gesture.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ItemTouchHelper.Callback swipe = null;
        // ItemTouchHelper attaches itself as an item decoration, so the decorations are scanned
        // for it. If several were attached, the last one wins.
        for (int i = 0; i < rv.getItemDecorationCount(); i++) {
            if (rv.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                swipe = (ItemTouchHelper.Callback) callback.get(rv.getItemDecorationAt(i));
            }
        }
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(find(box, "Swiped"));
        assertEquals(find(box, "Swiped"), row.getAdapterPosition());
        swipe.onSwiped(row, ItemTouchHelper.LEFT);
        // The row must leave the list at once. After the looper idles it must still be gone, so a
        // posted reload does not bring it back, and the welcome row must remain.
        assertEquals(-1, find(box, "Swiped"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The failure message adds the latest toast and the listed titles to explain why the row
        // was still present.
        assertEquals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " " + titles(box), -1, find(box, "Swiped"));
        assertTrue(find(box, welcome) >= 0);

        View deleteAll = box.findViewById(R.id.tv_delete_all_messages);
        assertEquals(View.VISIBLE, deleteAll.getVisibility());
        deleteAll.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View empty = box.findViewById(R.id.layout_empty);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(titles(box), -1, find(box, welcome));
    }

    @Test
    public void pushMessageIsStoredNotifiedAndOpensTheMessageCenter() {
        // Counts are taken relative to the notifications already posted, so the one this push adds
        // sits at index before.
        int before = shadowOf(notifications()).size();
        // notiTitle becomes the notification title and title becomes its text, as the assertions
        // below check.
        push("{\"title\":\"Sale\",\"body\":\"50% off\",\"notiTitle\":\"Big sale\"}");
        await(() -> shadowOf(notifications()).size() == before + 1);
        Notification n = shadowOf(notifications()).getAllNotifications().get(before);
        assertEquals("Big sale", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Sale", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // The notification's content intent must open FrameActivity, and a screen built from it
        // must list the pushed message.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(FrameActivity.class.getName(), open.getComponent().getClassName());
        FrameActivity box = Robolectric.buildActivity(FrameActivity.class, open).setup().get();
        await(() -> find(box, "Sale") >= 0);
    }

    @Test
    public void pushForAnotherAudienceIsDropped() {
        int before = shadowOf(notifications()).size();
        // Of the three pushes, only "ForAll" may be stored. One targets a topic the app does not
        // join, one excludes "all", and the last targets "all".
        push("{\"title\":\"Elsewhere\",\"targetTopics\":[\"no_such_topic\"]}");
        push("{\"title\":\"Excluded\",\"excludeTopics\":[\"all\"]}");
        push("{\"title\":\"ForAll\",\"targetTopics\":[\"all\"]}");
        FrameActivity box = openFromHome();
        await(() -> find(box, "ForAll") >= 0);
        assertEquals(-1, find(box, "Elsewhere"));
        assertEquals(-1, find(box, "Excluded"));
        // Exactly one notification is added, from "ForAll", so dropped pushes post nothing.
        assertEquals(before + 1, shadowOf(notifications()).size());
        assertFalse(box.isFinishing());
    }

    /** B3: a message whose body is a link opens the detail page on it; a text message opens a dialog whose button follows its link. */
    @Test
    public void readingMessagesOpensTheDetailPageOrTheTextDialog() {
        push("{\"title\":\"News page\",\"body\":\"https://example.org/news\"}");
        push("{\"title\":\"Promo text\",\"body\":\"Half price today\",\"deepLink\":\"https://example.org/promo\"}");
        FrameActivity box = openFromHome();
        await(() -> find(box, "News page") >= 0 && find(box, "Promo text") >= 0);
        RecyclerView rv = list(box);
        // A 4000-pixel height lets both pushed rows be laid out and so have view holders.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();

        // A body that is a link opens FRDetailActivity, whose WebView must end up loading that
        // link.
        rv.findViewHolderForAdapterPosition(find(box, "News page")).itemView.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(FRDetailActivity.class.getName(), detail.getComponent().getClassName());
        FRDetailActivity page = Robolectric.buildActivity(FRDetailActivity.class, detail).setup().get();
        android.webkit.WebView web = page.findViewById(com.selvanex.mobile.component.template.R.id.wb_detail);
        await(() -> "https://example.org/news".equals(shadowOf(web).getLastLoadedUrl()));

        // A text body opens a dialog instead. Its button fires ACTION_VIEW on the deepLink and
        // closes the dialog.
        rv.findViewHolderForAdapterPosition(find(box, "Promo text")).itemView.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_button).performClick();
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/promo", link.getDataString());
        assertFalse(dialog.isShowing());
    }

    /** A10: the welcome message's button opens the effect center; a category there opens the template store on it. */
    @Test
    public void welcomeMessageLeadsToTheEffectCenterWhoseCategoryOpensTheTemplateStore() throws Exception {
        FrameActivity box = openFromHome();
        String welcome = box.getString(2131886256);
        await(() -> find(box, welcome) >= 0);
        RecyclerView rv = list(box);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        rv.findViewHolderForAdapterPosition(find(box, welcome)).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button).performClick();
        Intent center = shadowOf(app).getNextStartedActivity();
        assertEquals(com.solletor.videomakermaster.AppEffectCenterActivity.class.getName(), center.getComponent().getClassName());
        // Following the welcome button also finishes the message center.
        assertTrue(box.isFinishing());

        com.solletor.videomakermaster.AppEffectCenterActivity effects =
                Robolectric.buildActivity(com.solletor.videomakermaster.AppEffectCenterActivity.class, center).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        RecyclerView categories = effects.findViewById(com.bradalio.widgetlib.R.id.recyclerview);
        RecyclerView.Adapter adapter = categories.getAdapter();
        // The effect center shows nine categories. Position 5 is bound by hand because the list is
        // not laid out here, and clicking it opens the template package screen on STICKER with
        // START_EDIT set.
        assertEquals(9, adapter.getItemCount());
        RecyclerView.ViewHolder sticker = adapter.createViewHolder(categories, adapter.getItemViewType(5));
        adapter.bindViewHolder(sticker, 5);
        sticker.itemView.performClick();
        Intent store = nextStarted(effects);
        assertEquals("com.selvanex.teldedex.templatex.ui.TemplatePackageActivity", store.getComponent().getClassName());
        assertEquals(com.selvanex.teldedex.templatex.TemplateType.STICKER, store.getSerializableExtra("MODEL_CODE"));
        assertTrue(store.getBooleanExtra("START_EDIT", false));
    }

    /** B2: "Mark all as read" with four unread messages marks all four, in the list and in the database (the reopened list). */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void markAllAsReadMarksEveryUnreadMessage() {
        // All four start unread. "Mark all as read" is then tapped once, and each must read as
        // read both in a freshly opened screen, which reads the database, and in the original
        // list.
        String[] titles = {"Unread one", "Unread two", "Unread three", "Unread four"};
        for (String title : titles) {
            push("{\"title\":\"" + title + "\",\"body\":\"text\"}");
        }
        FrameActivity box = openFromHome();
        await(() -> listed(box, false, titles));
        String markAll = box.getString(R.string.p2_mark_all_read);
        await(() -> withText(box.getWindow().getDecorView(), markAll) != null);
        tap(withText(box.getWindow().getDecorView(), markAll));
        FrameActivity reopened = openFromHome();
        await(() -> listed(reopened, true, titles));
        await(() -> listed(box, true, titles));
        for (String title : titles) {
            // A read message's title must no longer be drawn bold in the original list.
            assertFalse(title, withText(list(box), title).getTypeface().isBold());
        }
    }
}
