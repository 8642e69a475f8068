/*
 * Abstract data-binding base for a template-detail item layout. It keeps final references to ten
 * views from the inflated layout and holds three binding variables: item, controller and source. A
 * concrete subclass sets these variables and binds them into the views. Getters exist for item and
 * controller. Source can be reached only through the protected field, which the subclass reads
 * when a click arrives.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TemplateDetailItemBinding extends ViewDataBinding {
// views
public final androidx.appcompat.widget.AppCompatTextView addButton;
public final androidx.appcompat.widget.AppCompatTextView addedButton;
public final androidx.appcompat.widget.AppCompatImageView selectImage;
public final androidx.appcompat.widget.AppCompatTextView toEditorButton;
public final com.selvanex.mobile.component.imageview.DynamicLoadingImageView coverImage;
public final android.widget.LinearLayout downloadContainer;
public final android.widget.LinearLayout openContainer;
public final androidx.appcompat.widget.AppCompatTextView descriptionText;
public final androidx.appcompat.widget.AppCompatTextView titleText;
public final androidx.appcompat.widget.AppCompatTextView subtitleText;
// variables
protected com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem item;
protected com.selvanex.teldedex.templatex.ui.controller.ThemeDte controller;
protected java.lang.String source;

    protected TemplateDetailItemBinding(Object _bindingComponent, View _root
        , androidx.appcompat.widget.AppCompatTextView addButton
        , androidx.appcompat.widget.AppCompatTextView addedButton
        , androidx.appcompat.widget.AppCompatImageView selectImage
        , androidx.appcompat.widget.AppCompatTextView toEditorButton
        , com.selvanex.mobile.component.imageview.DynamicLoadingImageView coverImage
        , android.widget.LinearLayout downloadContainer
        , android.widget.LinearLayout openContainer
        , androidx.appcompat.widget.AppCompatTextView descriptionText
        , androidx.appcompat.widget.AppCompatTextView titleText
        , androidx.appcompat.widget.AppCompatTextView subtitleText
        ) {
        // The third argument is the number of observable-field slots the base tracks. The
        // implementation uses slot 0 for the item's cover URL and slot 1 for its add-to-editor
        // flag.
        super(_bindingComponent, _root, 2);
        this.addButton = addButton;
        this.addedButton = addedButton;
        this.selectImage = selectImage;
        this.toEditorButton = toEditorButton;
        this.coverImage = coverImage;
        this.downloadContainer = downloadContainer;
        this.openContainer = openContainer;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    /**
     * Implementations store the item and schedule a rebind. The getter below only returns the
     * stored field, so it stays null until this is called.
     */
    public abstract void setItem(com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem Item);
    public final com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem getItem() {
        return item;
    }
    /**
     * No getter is declared for source, so it is read back only through the protected field.
     */
    public abstract void setSource(java.lang.String Source);
    /**
     * The controller only receives click callbacks and is never bound into a view, so it can be
     * set before or after the item.
     */
    public abstract void setController(com.selvanex.teldedex.templatex.ui.controller.ThemeDte Controller);
    public final com.selvanex.teldedex.templatex.ui.controller.ThemeDte getController() {
        return controller;
    }
}
