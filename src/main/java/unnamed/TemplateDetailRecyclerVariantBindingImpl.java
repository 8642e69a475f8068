/*
 * Binds a template-detail item into inherited views named imageBadge, layoutAdd, layoutAdded and
 * textAddLabel. The item's add-to-editor flag chooses which of layoutAdd and layoutAdded is shown,
 * and the item's title fills textAddLabel. Clicks on those views go to the theme variable together
 * with the current item and label. Setters and the observable callback OR bits into a dirty mask
 * under a lock and request a rebind. executeBindings then snapshots and clears the mask and
 * applies only what changed. The flag variable is stored but drives no view.
 */
package unnamed;

import androidx.databinding.ObservableBoolean;


import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bradalio.widgetlib.R;

public final class TemplateDetailRecyclerVariantBindingImpl extends TemplateSimpleBinding implements ClickListenerHolder.ItemClickCallback {

    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These are the same id-to-index pairs as the recycler binding, filling indices 5 to 9 of the
     * bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle2, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.btnAdd, 7);
        sViewsWithIds.put(R.id.btnAdded, 8);
        sViewsWithIds.put(R.id.btnToEditor, 9);
    }
    
    /**
     * Bits: 0x1 add-to-editor flag changed, 0x2 item set, 0x4 label set, 0x8 theme set, 0x20 full
     * invalidation.
     */
    private long dirtyFlags = -1L;
    
    
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    
    private final android.view.View.OnClickListener downloadCallback;
    private final android.view.View.OnClickListener openCallback;
    private final android.view.View.OnClickListener addToEditorCallback;

    public TemplateDetailRecyclerVariantBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TemplateDetailRecyclerVariantBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The nine views go to the superclass in the same index order as in the recycler binding.
        // The fields used below are inherited from that superclass.
        super(bindingComponent, root
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // Tags are cleared on the root and on the four views this class binds.
        this.imageBadge.setTag(null);
        this.layoutAdd.setTag(null);
        this.layoutAdded.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textAddLabel.setTag(null);
        setRootTag(root);
        
        // Source ids: 1 for imageBadge, 2 for layoutAdd, 3 for layoutAdded, as wired in
        // executeBindings.
        this.downloadCallback = new ClickListenerHolder(this, 2);
        this.openCallback = new ClickListenerHolder(this, 3);
        this.addToEditorCallback = new ClickListenerHolder(this, 1);
        // 0x20 falls in every mask in executeBindings, so the first pass attaches the listeners
        // and binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setItem((com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem) variable);
        }
        else if (3 == variableId) {
            setLabel((java.lang.String) variable);
        }
        else if (4 == variableId) {
            setTheme((com.selvanex.teldedex.templatex.ui.controller.ThemeDte) variable);
        }
        else if (1 == variableId) {
            // Writes flag directly instead of going through setFlag. Either way no dirty bit is
            // set and no rebind is requested.
            this.flag = (java.lang.Boolean) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem Item) {
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setLabel(java.lang.String Label) {
        // 0x4 is outside every mask in executeBindings, so a new label changes no view and is read
        // only on click.
        this.label = Label;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setTheme(com.selvanex.teldedex.templatex.ui.controller.ThemeDte Theme) {
        // 0x8 likewise reaches no view; the theme is read at click time.
        this.theme = Theme;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setFlag(boolean Flag) {
        // Only stores the value; flag drives no binding in this class.
        this.flag = Flag;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is item.isAddToEditor, as registered in executeBindings. Other slots return
        // false.
        switch (localFieldId) {
            case 0 :
                return onIsAddToEditorChanged(fieldId);
        }
        return false;
    }
    private boolean onIsAddToEditorChanged(int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the whole-value change. Returning true lets the base schedule a rebind.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving mid-pass leaves its bit for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        int isAddToEditorViewVISIBLEViewVISIBLE = 0;
        ObservableBoolean isAddToEditor = null;
        com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem item = this.item;
        int isAddToEditorViewVISIBLEViewGONE = 0;
        boolean isAddToEditorGet = false;
        java.lang.Boolean isAddToEditorValue = null;

        if ((dirtyFlags & 0x23L) != 0) {

                    if (item != null) {
                        // read item.isAddToEditor
                        isAddToEditor = item.isAddToEditor;
                    }
                    // Moves slot 0 onto the current item's flag. A null item unregisters it.
                    updateRegistration(0, isAddToEditor);


                    if (isAddToEditor != null) {
                        // read the value of item.isAddToEditor
                        isAddToEditorValue = isAddToEditor.get();
                    }
                    if (isAddToEditorValue != null) {
                        isAddToEditorGet = isAddToEditorValue;
                    }
                if((dirtyFlags & 0x23L) != 0) {
                    if(isAddToEditorGet) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }
                        // Example: a true flag gives layoutAdded 0 (View.VISIBLE) and layoutAdd 8
                        // (View.GONE). False, a null item or a null value shows layoutAdd and
                        // hides layoutAdded.
                        if(isAddToEditorGet) {
                        isAddToEditorViewVISIBLEViewVISIBLE = 0;
                    }
                    else {
                        isAddToEditorViewVISIBLEViewVISIBLE = 8;
                    }
                        if(isAddToEditorGet) {
                        isAddToEditorViewVISIBLEViewGONE = 8;
                    }
                    else {
                        isAddToEditorViewVISIBLEViewGONE = 0;
                    }

            // Runs only inside the 0x23 block. 0x22 narrows it to item or full-invalidation
            // changes, so a flag-only change leaves the text alone.
            if ((dirtyFlags & 0x22L) != 0) {



                    if (item != null) {
                        // read item.title
                        itemTitle = item.title;
                    }
            }
        }
        // The listeners are final, so they are attached only on full invalidation.
        if ((dirtyFlags & 0x20L) != 0) {

            this.imageBadge.setOnClickListener(addToEditorCallback);
            this.layoutAdd.setOnClickListener(downloadCallback);
            this.layoutAdded.setOnClickListener(openCallback);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.layoutAdd.setVisibility(isAddToEditorViewVISIBLEViewGONE);
            this.layoutAdded.setVisibility(isAddToEditorViewVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            TextViewUtil.setTextIfChanged(this.textAddLabel, itemTitle);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // The item, label and theme are read at click time, so the latest values are used even
        // before a rebind.
        com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem item = this.item;
        java.lang.String label = this.label;
        com.selvanex.teldedex.templatex.ui.controller.ThemeDte theme = this.theme;
        // theme != null
        boolean themeJavaLangObjectNull = false;



        switch(sourceId) {
            case 2: {
                // theme != null
                themeJavaLangObjectNull = (theme) != (null);
                // Every case is a no-op while theme is null, and a source id other than 1, 2 or 3
                // is ignored.
                if (themeJavaLangObjectNull) {




                    theme.download(callbackArg_0, item, label);
                }
                break;
            }
            case 3: {
                // theme != null
                themeJavaLangObjectNull = (theme) != (null);
                if (themeJavaLangObjectNull) {




                    theme.openWith(callbackArg_0, label);
                }
                break;
            }
            case 1: {
                // theme != null
                themeJavaLangObjectNull = (theme) != (null);
                if (themeJavaLangObjectNull) {



                    theme.onImageClick(callbackArg_0, true);
                }
                break;
            }
        }
    }
}
