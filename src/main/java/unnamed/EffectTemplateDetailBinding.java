/*
 * Declares the view references and bound variables for a template-detail layout, and leaves the
 * item and theme setters to a subclass, which also turns changes into view updates. The
 * constructor only stores the twelve view references the subclass passes in. item, label and theme
 * are protected so the subclass can read them while binding and when a click arrives. Only item
 * and theme get public accessors here.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.templatex.ui.controller.ThemeDte;
import com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public abstract class EffectTemplateDetailBinding extends ViewDataBinding {
   public final AppCompatImageView imageBadge;
   public final AppCompatTextView textAction;
   public final DynamicLoadingImageView imageCover;
   public final LinearLayout layoutAdd;
   public final LinearLayout layoutAdded;
   public final RecyclerView listRecycler;
   public final Space spaceBottom;
   public final AppCompatTextView textAddLabel;
   public final AppCompatTextView textDesc;
   public final AppCompatTextView textToEditorLabel;
   public final AppCompatTextView textTitle;
   protected TemplateDetailDisplayItem item;
   /**
    * Has no getter or setter in this class; TemplateDetailBindingImpl assigns it in setVariable
    * and reads it only inside onItemClick.
    */
   protected String label;
   public final AppCompatTextView textHeader;
   protected ThemeDte theme;

   protected EffectTemplateDetailBinding(Object _bindingComponent, View _root, AppCompatTextView textTitle, AppCompatTextView textDesc, AppCompatImageView imageBadge, AppCompatTextView textAction, DynamicLoadingImageView imageCover, LinearLayout layoutAdd, LinearLayout layoutAdded, RecyclerView listRecycler, Space spaceBottom, AppCompatTextView textAddLabel, AppCompatTextView textToEditorLabel, AppCompatTextView textHeader) {
      // The 2 reserves two observable registration slots, which the subclass uses for the item's
      // cover URL and its added flag.
      super(_bindingComponent, _root, 2);
      this.textTitle = textTitle;
      this.textDesc = textDesc;
      this.imageBadge = imageBadge;
      this.textAction = textAction;
      this.imageCover = imageCover;
      this.layoutAdd = layoutAdd;
      this.layoutAdded = layoutAdded;
      this.listRecycler = listRecycler;
      this.spaceBottom = spaceBottom;
      this.textAddLabel = textAddLabel;
      this.textToEditorLabel = textToEditorLabel;
      this.textHeader = textHeader;
   }

   public final TemplateDetailDisplayItem getItem() {
      return this.item;
   }

   public final ThemeDte getTheme() {
      return this.theme;
   }

   /**
    * The subclass stores the value, marks its dirty bit and requests a rebind.
    */
   public abstract void setItem(TemplateDetailDisplayItem item);

   public abstract void setTheme(ThemeDte theme);
}
