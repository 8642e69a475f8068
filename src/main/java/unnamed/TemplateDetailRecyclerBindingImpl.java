/*
 * Binds a template-detail item to a layout with a list area. It shows only the item's title and
 * switches the download and open containers on the item's add-to-editor flag. Clicks go to the
 * controller along with the current item and source. Setters and the observable callback OR bits
 * into a dirty mask under a lock and request a rebind; executeBindings snapshots and clears that
 * mask and updates only the affected views. This binding tracks one observable, binds no cover
 * image or description, and uses different bit values than the item binding.
 */
package unnamed;

import androidx.databinding.ObservableBoolean;


import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bradalio.widgetlib.R;

public final class TemplateDetailRecyclerBindingImpl extends TemplateDetailRecyclerBinding implements ClickListenerHolder.ItemClickCallback {

    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Index 5 is passed to the superclass as subtitleText. Because it is located by id only, its
     * tag is not cleared and executeBindings never sets its text.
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
     * Bits: 0x1 add-to-editor flag changed, 0x2 item set, 0x4 source set, 0x8 controller set, 0x20
     * full invalidation. 0x10 is not used.
     */
    private long dirtyFlags = -1L;
    
    
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    
    private final android.view.View.OnClickListener openCallback;
    private final android.view.View.OnClickListener addToEditorCallback;
    private final android.view.View.OnClickListener downloadCallback;

    public TemplateDetailRecyclerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 slots: the root at 0, the tagged views at 1 to 4, and the id-located views at 5 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TemplateDetailRecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Only the tagged views at indices 0 to 4 have their tags cleared.
        this.selectImage.setTag(null);
        this.downloadContainer.setTag(null);
        this.openContainer.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        
        // Source ids match the cases in onItemClick: 1 select image, 2 download, 3 open.
        this.openCallback = new ClickListenerHolder(this, 3);
        this.addToEditorCallback = new ClickListenerHolder(this, 1);
        this.downloadCallback = new ClickListenerHolder(this, 2);
        // 0x20 is part of every mask in executeBindings, so this first pass attaches the listeners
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
            setSource((java.lang.String) variable);
        }
        else if (4 == variableId) {
            setController((com.selvanex.teldedex.templatex.ui.controller.ThemeDte) variable);
        }
        else if (1 == variableId) {
            // Stores the value with no dirty bit and no rebind, and nothing in executeBindings
            // reads it. Unboxing the Boolean means a null value throws NullPointerException.
            this.addToEditor = (java.lang.Boolean) variable;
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
            // 0x2 is in both 0x23 and 0x22, so a new item re-registers its flag and rewrites the
            // title.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setSource(java.lang.String Source) {
        this.source = Source;
        synchronized(this) {
            // 0x4 is outside every mask in executeBindings; the source matters only when a click
            // arrives.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setController(com.selvanex.teldedex.templatex.ui.controller.ThemeDte Controller) {
        this.controller = Controller;
        synchronized(this) {
            // 0x8 likewise reaches no view; the controller is read at click time.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is item.isAddToEditor, as registered in executeBindings. Other slots are ignored.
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
            // Snapshot and clear under the lock, so changes arriving mid-pass set new bits and
            // cause another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem item = this.item;
        int isAddToEditorViewVISIBLEViewGONE = 0;
        ObservableBoolean isAddToEditor = null;
        java.lang.Boolean isAddToEditorValue = null;
        boolean isAddToEditorGet = false;
        int isAddToEditorViewVISIBLEViewGONE1 = 0;

        if ((dirtyFlags & 0x23L) != 0) {


            // This inner check repeats the outer 0x23 mask, so it always holds here.
            if ((dirtyFlags & 0x23L) != 0) {

                    if (item != null) {
                        // read item.isAddToEditor
                        isAddToEditor = item.isAddToEditor;
                    }
                    // Moves the observation onto the current item's flag. A null item unregisters
                    // slot 0.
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
                        // Example: a true flag gives openContainer 0 (View.VISIBLE) and
                        // downloadContainer 8 (View.GONE). False, a null item or a null value
                        // gives the reverse.
                        if(isAddToEditorGet) {
                        isAddToEditorViewVISIBLEViewGONE = 0;
                    }
                    else {
                        isAddToEditorViewVISIBLEViewGONE = 8;
                    }
                        if(isAddToEditorGet) {
                        isAddToEditorViewVISIBLEViewGONE1 = 8;
                    }
                    else {
                        isAddToEditorViewVISIBLEViewGONE1 = 0;
                    }
            }

            // Example: if only the flag changed (0x1), then 0x1 & 0x22 is zero, so the title is
            // neither re-read nor rewritten.
            if ((dirtyFlags & 0x22L) != 0) {



                    if (item != null) {
                        // read item.title
                        itemTitle = item.title;
                    }
            }
        }
        // The listeners are final, so they are attached only on full invalidation.
        if ((dirtyFlags & 0x20L) != 0) {

            this.selectImage.setOnClickListener(addToEditorCallback);
            this.downloadContainer.setOnClickListener(downloadCallback);
            this.openContainer.setOnClickListener(openCallback);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.downloadContainer.setVisibility(isAddToEditorViewVISIBLEViewGONE1);
            this.openContainer.setVisibility(isAddToEditorViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            TextViewUtil.setTextIfChanged(this.titleText, itemTitle);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // The variables are read when the click happens, not when the views were last bound.
        com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem item = this.item;
        java.lang.String source = this.source;
        com.selvanex.teldedex.templatex.ui.controller.ThemeDte controller = this.controller;
        // controller != null
        boolean controllerJavaLangObjectNull = false;



        switch(sourceId) {
            case 2: {
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                // A null controller makes every case a no-op, and an unknown source id matches no
                // case.
                if (controllerJavaLangObjectNull) {




                    controller.download(callbackArg_0, item, source);
                }
                break;
            }
            case 3: {
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {




                    controller.openWith(callbackArg_0, source);
                }
                break;
            }
            case 1: {
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {



                    controller.onImageClick(callbackArg_0, true);
                }
                break;
            }
        }
    }
}
