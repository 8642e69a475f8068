/*
 * Abstract binding base for a layout with a header container, an action button, an icon and two
 * publish panels: the constructor stores each view once in a public final field, and subclasses
 * keep the controller variable in viewModel through setViewModel.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ContentActionBaseBinding extends ViewDataBinding {

    public final ConstraintContainerView headerView;

    public final Button actionButton;

    public final ImageView iconView;

    public final PublishThumbView panelA;

    public final PublishDescView panelB;

    protected PublishOptionsController viewModel;


    protected ContentActionBaseBinding(Object bindingComponent, View root, ConstraintContainerView headerView
    , Button actionButton
    , ImageView iconView
    , PublishThumbView panelA
    , PublishDescView panelB
    ) {
        super(bindingComponent, root, 0);
        this.headerView = headerView;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.panelA = panelA;
        this.panelB = panelB;
    }


    public abstract void setViewModel(PublishOptionsController viewModel);


}
