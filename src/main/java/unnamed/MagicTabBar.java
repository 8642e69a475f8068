/*
 * Five-tab bottom bar for the editor. Tab clicks call VideoEx static methods and never change the
 * highlight. The highlight changes only through setFocusTab, which recolours each tab's text and
 * swaps its top icon. While attached to a window the bar is registered on the default EventBus,
 * and each BoardType event posted there is handed to the TabListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvanex.teldedex.app.function.VideoEx;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.bradalio.widgetlib.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.core.content.ContextCompat;

public final class MagicTabBar extends LinearLayout {
    AppCompatTextView themeTab;
    AppCompatTextView audioTab;
    AppCompatTextView clipTab;
    AppCompatTextView effectTab;
    AppCompatTextView filterTab;

    /**
     * Both colours are read once in the constructor, and setFocusTab reuses them.
     */
    private int unselectedColor;
    private int selectedColor;

    /**
     * Null until setTabListener is called; events that arrive before then are dropped.
     */
    private TabListener tabListener;

    /**
     * Inflates the tab layout straight into this bar (attach true), so the tab lookups below must
     * come after the inflate.
     */
    public MagicTabBar(Context context) {
        super(context, null, 0);
        LayoutInflater.from(getContext()).inflate(R.layout.editorx_bottom_tab_view_layout, this, true);
        themeTab = (AppCompatTextView) findViewById(R.id.tv_theme_tab);
        audioTab = (AppCompatTextView) findViewById(R.id.tv_audio_tab);
        clipTab = (AppCompatTextView) findViewById(R.id.tv_clip_tab);
        effectTab = (AppCompatTextView) findViewById(R.id.tv_effect_tab);
        filterTab = (AppCompatTextView) findViewById(R.id.tv_filter_tab);
        themeTab.setOnClickListener(view -> onThemeTabClick(view));
        audioTab.setOnClickListener(view -> onAudioTabClick(view));
        clipTab.setOnClickListener(view -> onClipTabClick(view));
        effectTab.setOnClickListener(view -> onEffectTabClick(view));
        filterTab.setOnClickListener(view -> onFilterTabClick(view));
        unselectedColor = ContextCompat.getColor(getContext(), 2131100200);
        selectedColor = ContextCompat.getColor(getContext(), 2131100199);
    }


    /**
     * Replaces any previous listener; passing null stops event forwarding.
     */
    public final void setTabListener(TabListener tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * The click handlers are static and ignore the clicked view. They do not recolour tabs, so the
     * old highlight stays until setFocusTab is called.
     */
    private static void onThemeTabClick(View view) {
        VideoEx.t();
    }

    private static void onAudioTabClick(View view) {
        VideoEx.a();
    }

    private static void onClipTabClick(View view) {
        VideoEx.c();
    }

    private static void onEffectTabClick(View view) {
        VideoEx.e();
    }

    private static void onFilterTabClick(View view) {
        VideoEx.f();
    }

    /**
     * The chosen tab gets selectedColor and the other four get unselectedColor. Each tab has two
     * top-drawable ids, one used only when its own board is focused, and every branch sets all
     * five. A null board type, or any value not listed, matches no branch and leaves the bar as it
     * was.
     */
    public final void setFocusTab(BoardType boardType) {
        if (boardType == BoardType.THEME) {
            themeTab.setTextColor(selectedColor);
            audioTab.setTextColor(unselectedColor);
            clipTab.setTextColor(unselectedColor);
            effectTab.setTextColor(unselectedColor);
            filterTab.setTextColor(unselectedColor);
            audioTab.setCompoundDrawablesWithIntrinsicBounds(0, 2131232772, 0, 0);
            effectTab.setCompoundDrawablesWithIntrinsicBounds(0, 2131232768, 0, 0);
            clipTab.setCompoundDrawablesWithIntrinsicBounds(0, 2131232766, 0, 0);
            themeTab.setCompoundDrawablesWithIntrinsicBounds(0, 2131231555, 0, 0);
            filterTab.setCompoundDrawablesWithIntrinsicBounds(0, 2131232770, 0, 0);
        } else if (boardType == BoardType.AUDIO) {
            themeTab.setTextColor(unselectedColor);
            audioTab.setTextColor(selectedColor);
            clipTab.setTextColor(unselectedColor);
            effectTab.setTextColor(unselectedColor);
            filterTab.setTextColor(unselectedColor);
            audioTab.setCompoundDrawablesWithIntrinsicBounds(0, 2131232771, 0, 0);
            effectTab.setCompoundDrawablesWithIntrinsicBounds(0, 2131232768, 0, 0);
            clipTab.setCompoundDrawablesWithIntrinsicBounds(0, 2131232766, 0, 0);
            themeTab.setCompoundDrawablesWithIntrinsicBounds(0, 2131231556, 0, 0);
            filterTab.setCompoundDrawablesWithIntrinsicBounds(0, 2131232770, 0, 0);
        } else if (boardType == BoardType.CLIP) {
            themeTab.setTextColor(unselectedColor);
            audioTab.setTextColor(unselectedColor);
            clipTab.setTextColor(selectedColor);
            effectTab.setTextColor(unselectedColor);
            filterTab.setTextColor(unselectedColor);
            audioTab.setCompoundDrawablesWithIntrinsicBounds(0, 2131232772, 0, 0);
            effectTab.setCompoundDrawablesWithIntrinsicBounds(0, 2131232768, 0, 0);
            clipTab.setCompoundDrawablesWithIntrinsicBounds(0, 2131232765, 0, 0);
            themeTab.setCompoundDrawablesWithIntrinsicBounds(0, 2131231556, 0, 0);
            filterTab.setCompoundDrawablesWithIntrinsicBounds(0, 2131232770, 0, 0);
        } else if (boardType == BoardType.EFFECT) {
            themeTab.setTextColor(unselectedColor);
            audioTab.setTextColor(unselectedColor);
            clipTab.setTextColor(unselectedColor);
            effectTab.setTextColor(selectedColor);
            filterTab.setTextColor(unselectedColor);
            audioTab.setCompoundDrawablesWithIntrinsicBounds(0, 2131232772, 0, 0);
            effectTab.setCompoundDrawablesWithIntrinsicBounds(0, 2131232767, 0, 0);
            clipTab.setCompoundDrawablesWithIntrinsicBounds(0, 2131232766, 0, 0);
            themeTab.setCompoundDrawablesWithIntrinsicBounds(0, 2131231556, 0, 0);
            filterTab.setCompoundDrawablesWithIntrinsicBounds(0, 2131232770, 0, 0);
        } else if (boardType == BoardType.FILTER) {
            themeTab.setTextColor(unselectedColor);
            audioTab.setTextColor(unselectedColor);
            clipTab.setTextColor(unselectedColor);
            effectTab.setTextColor(unselectedColor);
            filterTab.setTextColor(selectedColor);
            audioTab.setCompoundDrawablesWithIntrinsicBounds(0, 2131232772, 0, 0);
            effectTab.setCompoundDrawablesWithIntrinsicBounds(0, 2131232768, 0, 0);
            clipTab.setCompoundDrawablesWithIntrinsicBounds(0, 2131232766, 0, 0);
            themeTab.setCompoundDrawablesWithIntrinsicBounds(0, 2131231556, 0, 0);
            filterTab.setCompoundDrawablesWithIntrinsicBounds(0, 2131232769, 0, 0);
        }

    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check stops repeated attaches from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops events reaching a bar that has left the window and lets
        // the bus drop its reference to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Runs on the posting thread, EventBus's default mode, for every BoardType posted to the
     * default bus while the bar is attached. The bar's own tabs are not updated here.
     */
    @Subscribe
    public final void actionChange(BoardType boardType) {
        if (this.tabListener != null) {
            this.tabListener.onTabChanged(boardType);
        }

    }

    /**
     * Receives each BoardType event the bar gets from the bus.
     */
    public interface TabListener {
        void onTabChanged(BoardType boardType);
    }
}
