package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;

/**
 * Binding of the video-template detail screen: the template pager, the VIP mark, the action
 * button (progress bar and text inside the secondary button) and the primary button. The
 * action text follows the shown template through the action helper.
 */
public abstract class TemplateDetailBinding extends ViewDataBinding {
    public final ViewPager pager;
    public final TextView vipView;
    public final View primaryButton;
    public final View secondaryButton;
    public final ProgressBar progressBar;
    public final TextView actionText;

    protected QETemplateInfo template;
    protected TemplateButtonTextProvider actionHelper;

    protected TemplateDetailBinding(Object bindingComponent, View root, int localFieldCount, ViewPager pager, TextView vipView,
                                    View primaryButton, View secondaryButton, ProgressBar progressBar, TextView actionText) {
        super(bindingComponent, root, localFieldCount);
        this.pager = pager;
        this.vipView = vipView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.progressBar = progressBar;
        this.actionText = actionText;
    }

    public QETemplateInfo getTemplate() {
        return template;
    }

    public TemplateButtonTextProvider getActionHelper() {
        return actionHelper;
    }

    public abstract void setTemplate(QETemplateInfo template);

    public abstract void setActionHelper(TemplateButtonTextProvider actionHelper);
}
