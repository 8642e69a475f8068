/*
 * Abstract data-binding base for a template-detail layout that pairs a title, a subtitle and a
 * RecyclerView with download, open and select controls. It keeps final references to nine views
 * and four variables. Three of these (item, controller and source) have abstract setters that the
 * implementation fills in. The fourth, addToEditor, has no setter here.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TemplateDetailRecyclerBinding extends ViewDataBinding {
// views
public final androidx.appcompat.widget.AppCompatTextView addButton;
public final androidx.appcompat.widget.AppCompatTextView addedButton;
public final androidx.appcompat.widget.AppCompatImageView selectImage;
public final androidx.appcompat.widget.AppCompatTextView toEditorButton;
public final android.widget.LinearLayout downloadContainer;
public final android.widget.LinearLayout openContainer;
public final androidx.recyclerview.widget.RecyclerView recyclerView;
public final androidx.appcompat.widget.AppCompatTextView titleText;
public final androidx.appcompat.widget.AppCompatTextView subtitleText;
// variables
protected com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem item;
protected com.selvanex.teldedex.templatex.ui.controller.ThemeDte controller;
protected java.lang.String source;
/**
 * The implementation writes this directly from setVariable, without a dirty bit or a rebind.
 */
protected boolean addToEditor;

    protected TemplateDetailRecyclerBinding(Object _bindingComponent, View _root
        , androidx.appcompat.widget.AppCompatTextView addButton
        , androidx.appcompat.widget.AppCompatTextView addedButton
        , androidx.appcompat.widget.AppCompatImageView selectImage
        , androidx.appcompat.widget.AppCompatTextView toEditorButton
        , android.widget.LinearLayout downloadContainer
        , android.widget.LinearLayout openContainer
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.appcompat.widget.AppCompatTextView titleText
        , androidx.appcompat.widget.AppCompatTextView subtitleText
        ) {
        // Only one observable-field slot is tracked; the implementation registers
        // item.isAddToEditor in slot 0.
        super(_bindingComponent, _root, 1);
        this.addButton = addButton;
        this.addedButton = addedButton;
        this.selectImage = selectImage;
        this.toEditorButton = toEditorButton;
        this.downloadContainer = downloadContainer;
        this.openContainer = openContainer;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    public abstract void setItem(com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem Item);
    public final com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem getItem() {
        return item;
    }
    public abstract void setController(com.selvanex.teldedex.templatex.ui.controller.ThemeDte Controller);
    public final com.selvanex.teldedex.templatex.ui.controller.ThemeDte getController() {
        return controller;
    }
    /**
     * No getter is declared. The implementation reads the field only when a click arrives.
     */
    public abstract void setSource(java.lang.String Source);
}
