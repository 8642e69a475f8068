package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import teldedex.aivideo.com.vmmsbase.databinding.BaseIncludeTitleBarBinding;

/**
 * Base for a page of the shared title bar over a list, with the title bar's handler as its
 * variable.
 */
public abstract class TitleBarListBinding extends ViewDataBinding {
    public final BaseIncludeTitleBarBinding titleBarBinding;
    public final RecyclerView recyclerView;
    protected TitleBarHandler viewModel;

    public abstract void bindViewModel(TitleBarHandler viewModel);

    protected TitleBarListBinding(Object bindingComponent, View root, BaseIncludeTitleBarBinding titleBarBinding, RecyclerView recyclerView) {
        super(bindingComponent, root, 1);
        this.titleBarBinding = titleBarBinding;
        setContainedBinding(this.titleBarBinding);
        this.recyclerView = recyclerView;
    }
}
