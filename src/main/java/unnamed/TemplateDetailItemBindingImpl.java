/*
 * Binds a template-detail item to its views and routes their clicks to a controller. Setters and
 * observable-field callbacks each OR a bit into a shared dirty mask under a lock and then request
 * a rebind. executeBindings later snapshots and clears that mask and refreshes only the views
 * whose inputs changed. It loads the cover image from item.coverUrl, sets the visibility of the
 * download and open containers from item.isAddToEditor, and fills three texts from the item's
 * title, subtitle and description. Click listeners are attached on the full invalidation; at click
 * time they read the current item, source and controller.
 */
package unnamed;

import androidx.databinding.ObservableBoolean;

import androidx.databinding.ObservableField;


import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bradalio.widgetlib.R;

public final class TemplateDetailItemBindingImpl extends TemplateDetailItemBinding implements ClickListenerHolder.ItemClickCallback {

    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that mapBindings finds by id go at indices 8 to 10. The layout-tagged views go at 0 to
     * 7.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnAdd, 8);
        sViewsWithIds.put(R.id.btnAdded, 9);
        sViewsWithIds.put(R.id.btnToEditor, 10);
    }
    
    /**
     * Bits: 0x1 cover URL changed, 0x2 add-to-editor flag changed, 0x4 item set, 0x8 source set,
     * 0x10 controller set, 0x20 full invalidation. Starting at -1 marks everything dirty, though
     * the constructor's invalidateAll replaces the value with 0x20.
     */
    private long dirtyFlags = -1L;
    
    
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    
    private final android.view.View.OnClickListener downloadCallback;
    private final android.view.View.OnClickListener openCallback;
    private final android.view.View.OnClickListener addToEditorCallback;

    public TemplateDetailItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 is the size of the bindings array: the root at 0, the tagged views at 1 to 7, and the
        // id-located views at 8 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private TemplateDetailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (com.selvanex.mobile.component.imageview.DynamicLoadingImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Clears the layout tags on the bound views once mapBindings has used them to fill the
        // array.
        this.selectImage.setTag(null);
        this.coverImage.setTag(null);
        this.downloadContainer.setTag(null);
        this.openContainer.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // Associates this binding with the root view so it can be looked up from that view later.
        setRootTag(root);
        
        // Each listener carries a source id that onItemClick switches on: 1 for the select image,
        // 2 for download, 3 for open.
        this.downloadCallback = new ClickListenerHolder(this, 2);
        this.openCallback = new ClickListenerHolder(this, 3);
        this.addToEditorCallback = new ClickListenerHolder(this, 1);
        // Sets only 0x20, which every mask in executeBindings contains, so the first pass attaches
        // the listeners and binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 already reaches every branch and makes any
                // other pending bits redundant.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x8 and 0x10, which executeBindings applies
            // to no view.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Dispatches by variable id: 2 item, 3 source, 4 controller. An unknown id returns false,
        // and a value of the wrong type throws ClassCastException at the cast.
        if (2 == variableId) {
            setItem((com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem) variable);
        }
        else if (3 == variableId) {
            setSource((java.lang.String) variable);
        }
        else if (4 == variableId) {
            setController((com.selvanex.teldedex.templatex.ui.controller.ThemeDte) variable);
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
            // 0x4 makes executeBindings re-read every item-derived value and re-register both of
            // the item's observable fields.
            dirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding's property 2, then schedules the rebind that applies
        // the new bit.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setSource(java.lang.String Source) {
        this.source = Source;
        synchronized(this) {
            // 0x8 lies outside every mask in executeBindings, so a new source changes no view. It
            // is used only when a click arrives.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setController(com.selvanex.teldedex.templatex.ui.controller.ThemeDte Controller) {
        this.controller = Controller;
        synchronized(this) {
            // Like source, 0x10 reaches no view. The controller is read only at click time.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 is item.coverUrl and 1 is
        // item.isAddToEditor. Any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onCoverUrlChanged(fieldId);
            case 1 :
                return onIsAddToEditorChanged(fieldId);
        }
        return false;
    }
    private boolean onCoverUrlChanged(int fieldId) {
        // fieldId 0 is the whole-value change an observable reports on set. Returning true lets
        // the base schedule a rebind; false leaves the binding untouched.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onIsAddToEditorChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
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
            // Snapshot and clear under the lock, so a change arriving during this pass sets fresh
            // bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemSubTitle = null;
        java.lang.String itemDesc = null;
        java.lang.String coverUrlGet = null;
        com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem item = this.item;
        int isAddToEditorViewGONEViewVISIBLE = 0;
        java.lang.String itemTitle = null;
        ObservableField<String> coverUrl = null;
        ObservableBoolean isAddToEditor = null;
        int isAddToEditorViewVISIBLEViewGONE = 0;
        java.lang.Boolean isAddToEditorValue = null;
        boolean isAddToEditorGet = false;

        // 0x27 combines the cover URL, add-to-editor, item and full-invalidation bits. If none of
        // them is set, no item field is read.
        if ((dirtyFlags & 0x27L) != 0) {


            // Example: if only the cover URL changed (0x1), then 0x1 & 0x25 is non-zero but 0x1 &
            // 0x26 and 0x1 & 0x24 are zero, so only the image is reloaded.
            if ((dirtyFlags & 0x25L) != 0) {

                    if (item != null) {
                        // read item.coverUrl
                        coverUrl = item.coverUrl;
                    }
                    // Moves slot 0 onto the current item's field and drops the previous one. With
                    // a null item the slot is unregistered, so a replaced item no longer triggers
                    // rebinds.
                    updateRegistration(0, coverUrl);


                    if (coverUrl != null) {
                        // read the value of item.coverUrl
                        coverUrlGet = coverUrl.get();
                    }
            }
            if ((dirtyFlags & 0x26L) != 0) {


                    if (item != null) {
                        // read item.isAddToEditor
                        isAddToEditor = item.isAddToEditor;
                    }
                    updateRegistration(1, isAddToEditor);


                    if (isAddToEditor != null) {
                        // read the value of item.isAddToEditor
                        isAddToEditorValue = isAddToEditor.get();
                    }
                    // A null item, null field or null value all leave the flag false.
                    if (isAddToEditorValue != null) {
                        isAddToEditorGet = isAddToEditorValue;
                    }
                if((dirtyFlags & 0x26L) != 0) {
                    if(isAddToEditorGet) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }
                        // 8 is View.GONE and 0 is View.VISIBLE. A true flag hides the download
                        // container and shows the open container; false, including a null item,
                        // does the reverse.
                        if(isAddToEditorGet) {
                        isAddToEditorViewGONEViewVISIBLE = 8;
                    }
                    else {
                        isAddToEditorViewGONEViewVISIBLE = 0;
                    }
                        if(isAddToEditorGet) {
                        isAddToEditorViewVISIBLEViewGONE = 0;
                    }
                    else {
                        isAddToEditorViewVISIBLEViewGONE = 8;
                    }
            }

            if ((dirtyFlags & 0x24L) != 0) {



                    // With a null item all three texts stay null and are still passed on below.
                    if (item != null) {
                        // read item.title
                        itemTitle = item.title;
                        // read item.subTitle
                        itemSubTitle = item.subTitle;
                        // read item.desc
                        itemDesc = item.desc;
                    }
            }
        }
        // Listeners are attached only on full invalidation, since the listener objects are final
        // and never change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.selectImage.setOnClickListener(addToEditorCallback);
            this.downloadContainer.setOnClickListener(downloadCallback);
            this.openContainer.setOnClickListener(openCallback);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            ImageViewHelper.setImageUri(this.coverImage, coverUrlGet);
        }
        if ((dirtyFlags & 0x26L) != 0) {

            this.downloadContainer.setVisibility(isAddToEditorViewGONEViewVISIBLE);
            this.openContainer.setVisibility(isAddToEditorViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            TextViewUtil.setTextIfChanged(this.descriptionText, itemDesc);
            TextViewUtil.setTextIfChanged(this.titleText, itemTitle);
            TextViewUtil.setTextIfChanged(this.subtitleText, itemSubTitle);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // The fields are read at click time, so a click uses whichever item, source and controller
        // were set last, even if no rebind has run yet.
        com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem item = this.item;
        java.lang.String source = this.source;
        com.selvanex.teldedex.templatex.ui.controller.ThemeDte controller = this.controller;
        // controller != null
        boolean controllerJavaLangObjectNull = false;



        switch(sourceId) {
            case 2: {
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                // Each case does nothing while the controller is null. A source id other than 1, 2
                // or 3 matches no case and is ignored.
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



                    // The select image always passes true as the second argument.
                    controller.onImageClick(callbackArg_0, true);
                }
                break;
            }
        }
    }
}
