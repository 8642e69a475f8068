/*
 * Abstract data-binding base for the topic variant of the publish screen. It keeps the same
 * presenter-plus-views shape as the plain publish base, and adds a location text view, a rounded
 * content container, a hint text and a divider. A concrete subclass casts each mapped view and
 * hands it to the constructor, after which every reference is final.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.xyui.RoundedRelativeLayout;

public abstract class BaseTopicPublishBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setVariable and read by its click handler at click time, so a
     * click before a presenter is set finds null here.
     */
    protected PublishOptionsController presenter;
    public final LocationTextView coverLayout;
    public final RoundedTagView titleLayout;
    public final RoundedRelativeLayout contentRoundLayout;
    public final PublishThumbView coverBinding;
    public final PublishDescView descBinding;
    public final EmptyLinearView tagGuideBinding;
    public final TestAPublishBtnView publishButtonBinding;
    public final EmptyRelativeView bottomBarBinding;
    public final DismissibleTipView contentBinding;
    public final RelativeLayout rootView;
    public final TextView hintView;
    public final View dividerView;

    protected BaseTopicPublishBinding(Object _bindingComponent, View _root
        , LocationTextView coverLayout
        , RoundedTagView titleLayout
        , RoundedRelativeLayout contentRoundLayout
        , PublishThumbView coverBinding
        , PublishDescView descBinding
        , EmptyLinearView tagGuideBinding
        , TestAPublishBtnView publishButtonBinding
        , EmptyRelativeView bottomBarBinding
        , DismissibleTipView contentBinding
        , RelativeLayout rootView
        , TextView hintView
        , View dividerView
    ) {
        // Zero observable fields are tracked locally, so field-change callbacks never arise from
        // this level.
        super(_bindingComponent, _root, 0);
        this.coverLayout = coverLayout;
        this.titleLayout = titleLayout;
        this.contentRoundLayout = contentRoundLayout;
        this.coverBinding = coverBinding;
        this.descBinding = descBinding;
        this.tagGuideBinding = tagGuideBinding;
        this.publishButtonBinding = publishButtonBinding;
        this.bottomBarBinding = bottomBarBinding;
        this.contentBinding = contentBinding;
        this.rootView = rootView;
        this.hintView = hintView;
        this.dividerView = dividerView;
    }
}
