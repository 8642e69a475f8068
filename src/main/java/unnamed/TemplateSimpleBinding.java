/*
 * Declares view references and four bound variables (item, label, flag, theme) for a simplified
 * template layout. All four setters are abstract, so a subclass decides how each change reaches
 * the views. The constructor only stores the nine view references it receives. item, theme and
 * flag get getters, while label is readable only by subclasses.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.templatex.ui.controller.ThemeDte;
import com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem;

public abstract class TemplateSimpleBinding extends ViewDataBinding {
   public final AppCompatImageView imageBadge;
   public final LinearLayout layoutAdd;
   public final LinearLayout layoutAdded;
   public final RecyclerView listRecycler;
   public final AppCompatTextView textAction;
   public final AppCompatTextView textAddLabel;
   public final AppCompatTextView textDesc;
   public final AppCompatTextView textTitle;
   public final AppCompatTextView textToEditorLabel;
   protected TemplateDetailDisplayItem item;
   protected String label;
   /**
    * Exposed through isFlag and written only by the subclass's setFlag.
    */
   protected boolean flag;
   protected ThemeDte theme;

   protected TemplateSimpleBinding(Object _bindingComponent, View _root, AppCompatTextView textTitle, AppCompatTextView textDesc, AppCompatImageView imageBadge, AppCompatTextView textAction, LinearLayout layoutAdd, LinearLayout layoutAdded, RecyclerView listRecycler, AppCompatTextView textAddLabel, AppCompatTextView textToEditorLabel) {
      // The 1 reserves a single observable registration slot for the subclass.
      super(_bindingComponent, _root, 1);
      this.textTitle = textTitle;
      this.textDesc = textDesc;
      this.imageBadge = imageBadge;
      this.textAction = textAction;
      this.layoutAdd = layoutAdd;
      this.layoutAdded = layoutAdded;
      this.listRecycler = listRecycler;
      this.textAddLabel = textAddLabel;
      this.textToEditorLabel = textToEditorLabel;
   }

   public final TemplateDetailDisplayItem getItem() {
      return this.item;
   }

   public final ThemeDte getTheme() {
      return this.theme;
   }

   public final boolean isFlag() {
      return this.flag;
   }

   /**
    * This class never writes the four variable fields itself; every change goes through these
    * subclass implementations.
    */
   public abstract void setFlag(boolean flag);

   public abstract void setItem(TemplateDetailDisplayItem item);

   public abstract void setLabel(String label);

   public abstract void setTheme(ThemeDte theme);
}
