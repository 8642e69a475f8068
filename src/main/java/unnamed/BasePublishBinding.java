/*
 * Abstract data-binding base for a publish screen: it holds typed references to the screen's views
 * and the presenter those views call. A concrete subclass maps the layout into an array and casts
 * each entry. It passes them all through the constructor, and the final fields never change
 * afterwards. The subclass also stores the presenter when its binding variable is set.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class BasePublishBinding extends ViewDataBinding {
    /**
     * Assigned by the subclass's setVariable and read only when a click arrives, so it stays null
     * until a presenter is supplied.
     */
    protected PublishOptionsController presenter;
    public final BottomShareBinding bottomShareBinding;
    public final ConstraintContainerView titleBinding;
    public final PublishThumbView coverBinding;
    public final PublishDescView descBinding;
    public final EmptyLinearView tagGuideBinding;
    public final ShareBarView publishBinding;
    public final DefaultPublishBtnView oneKeyShareBinding;
    public final EmptyRelativeView bottomBarBinding;
    public final DismissibleTipView contentBinding;
    public final RelativeLayout rootView;

    protected BasePublishBinding(Object _bindingComponent, View _root
        , BottomShareBinding bottomShareBinding
        , ConstraintContainerView titleBinding
        , PublishThumbView coverBinding
        , PublishDescView descBinding
        , EmptyLinearView tagGuideBinding
        , ShareBarView publishBinding
        , DefaultPublishBtnView oneKeyShareBinding
        , EmptyRelativeView bottomBarBinding
        , DismissibleTipView contentBinding
        , RelativeLayout rootView
    ) {
        // The zero is the count of observable fields this binding tracks locally; none are
        // tracked.
        super(_bindingComponent, _root, 0);
        this.bottomShareBinding = bottomShareBinding;
        this.titleBinding = titleBinding;
        this.coverBinding = coverBinding;
        this.descBinding = descBinding;
        this.tagGuideBinding = tagGuideBinding;
        this.publishBinding = publishBinding;
        this.oneKeyShareBinding = oneKeyShareBinding;
        this.bottomBarBinding = bottomBarBinding;
        this.contentBinding = contentBinding;
        this.rootView = rootView;
    }
}
