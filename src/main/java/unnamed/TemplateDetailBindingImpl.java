/*
 * Binds a TemplateDetailDisplayItem and a ThemeDte to a ConstraintLayout template-detail view
 * tree, and routes three click targets back to the theme. Setters and observable callbacks OR bits
 * into mDirtyFlags, and the setters also request a rebind. executeBindings later takes and clears
 * those bits under the lock and updates only the views whose masks they hit. The item's cover URL
 * and added flag are watched through registration slots 0 and 1. These are re-pointed whenever the
 * item changes or everything is invalidated. label and theme are read only when onItemClick fires.
 */
package unnamed;

import androidx.databinding.ObservableBoolean;

import androidx.databinding.ObservableField;


import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.templatex.ui.controller.ThemeDte;
import com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import com.bradalio.widgetlib.R;

public final class TemplateDetailBindingImpl extends EffectTemplateDetailBinding implements ClickListenerHolder.ItemClickCallback {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private final View.OnClickListener mCallback1;
   private final View.OnClickListener mCallback2;
   private final View.OnClickListener mCallback3;
   // dirty bits: 1 coverUrl, 2 isAddToEditor, 4 label, 8 theme, 16 item, 32 listeners
   private long mDirtyFlags;
   private final ConstraintLayout mboundView0;

   static {
      // Only these six views are found by id. Slots 1 to 6 hold the views whose tags the
      // constructor clears.
      sViewsWithIds.put(R.id.tvTitle2, 7);
      sViewsWithIds.put(R.id.spaceBottom, 8);
      sViewsWithIds.put(R.id.recyclerView, 9);
      sViewsWithIds.put(R.id.btnAdd, 10);
      sViewsWithIds.put(R.id.btnAdded, 11);
      sViewsWithIds.put(R.id.btnToEditor, 12);
   }

   public TemplateDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Thirteen slots: the root at 0, the six tagged views at 1 to 6, and the six ids above at 7
      // to 12.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
   }

   private TemplateDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, (AppCompatTextView)bindings[10], (AppCompatTextView)bindings[11], (AppCompatImageView)bindings[1], (AppCompatTextView)bindings[12], (DynamicLoadingImageView)bindings[4], (LinearLayout)bindings[5], (LinearLayout)bindings[6], (RecyclerView)bindings[9], (Space)bindings[8], (AppCompatTextView)bindings[3], (AppCompatTextView)bindings[2], (AppCompatTextView)bindings[7]);
      // invalidateAll at the end of the constructor replaces this with bit 32 alone.
      this.mDirtyFlags = -1L;
      this.imageBadge.setTag((Object)null);
      this.imageCover.setTag((Object)null);
      this.layoutAdd.setTag((Object)null);
      this.layoutAdded.setTag((Object)null);
      this.mboundView0 = (ConstraintLayout)bindings[0];
      this.mboundView0.setTag((Object)null);
      this.textAddLabel.setTag((Object)null);
      this.textToEditorLabel.setTag((Object)null);
      this.setRootTag(root);
      // Callback ids 1, 2 and 3 pick the branch in onItemClick. executeBindings
      // attaches them to the badge, add and added views.
      this.mCallback2 = new ClickListenerHolder(this, 2);
      this.mCallback3 = new ClickListenerHolder(this, 3);
      this.mCallback1 = new ClickListenerHolder(this, 1);
      this.invalidateAll();
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // Only the listener bit is set, but 32 lies inside every mask executeBindings tests (51,
         // 48, 49, 50). A full invalidation therefore recomputes the text, cover, visibility and
         // listeners together.
         this.mDirtyFlags = 32L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }

         return false;
      }
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // Id 3 is label, which has no setter of its own, so it is stored and marked dirty with bit 4
      // right here. Ids 4 and 5 go through setTheme and setItem, and any other id returns false.
      if(3 == variableId) {
         this.label = (String)variable;
         synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags | 4L;
         }

         this.notifyPropertyChanged(3);
         super.requestRebind();
      } else if(4 == variableId) {
         this.setTheme((ThemeDte)variable);
      } else {
         if(5 != variableId) {
            return false;
         }

         this.setItem((TemplateDetailDisplayItem)variable);
      }

      return true;
   }

   @Override
   public final void setTheme(ThemeDte Theme) {
      this.theme = Theme;
      synchronized(this) {
         // Bit 8 is in none of the masks executeBindings tests, so a new theme changes no view.
         // The theme is read only when a click arrives.
         this.mDirtyFlags = this.mDirtyFlags | 8L;
      }

      this.notifyPropertyChanged(4);
      super.requestRebind();
   }

   @Override
   public final void setItem(TemplateDetailDisplayItem Item) {
      this.item = Item;
      synchronized(this) {
         // Bit 16 lies in all four data masks, so a new item reloads the title, description, cover
         // and visibility, and re-registers both observables.
         this.mDirtyFlags = this.mDirtyFlags | 16L;
      }

      this.notifyPropertyChanged(5);
      super.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Local field ids match the registration slots used in executeBindings: 0 for the cover URL
      // and 1 for the added flag. A true return makes the base binding schedule a rebind.
      switch(localFieldId) {
      case 0:
         return this.onCoverUrlChanged(fieldId);
      case 1:
         return this.onAddToEditorChanged(fieldId);
      default:
         return false;
      }
   }

   private boolean onCoverUrlChanged(int fieldId) {
      // Only fieldId 0 marks the cover dirty; any other property id is ignored.
      if(fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags | 1L;
            return true;
         }
      }
   }

   private boolean onAddToEditorChanged(int fieldId) {
      if(fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags | 2L;
            return true;
         }
      }
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         // Takes the snapshot and resets under the lock, so a bit set by another thread during the
         // view updates is kept for the next pass instead of being lost.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      TemplateDetailDisplayItem itemValue = this.item;
      String title;
      String desc;
      String coverText;
      int addedVisibility;
      int addVisibility;
      // 51 combines bits 1, 2, 16 and 32. Every later mask is a subset of 51, so when none of
      // these bits is set, no view is touched.
      if((51L & dirtyFlags) != 0L) {
         // Reads the title and description only for an item change or a full invalidation. A null
         // item yields null text.
         if((48L & dirtyFlags) != 0L && itemValue != null) {
            title = itemValue.title;
            desc = itemValue.desc;
         } else {
            title = null;
            desc = null;
         }

         if((49L & dirtyFlags) != 0L) {
            ObservableField<String> coverUrl;
            if(itemValue != null) {
               coverUrl = itemValue.coverUrl;
            } else {
               coverUrl = null;
            }

            // Moves the slot 0 observer to this item's cover URL, or drops it when there is none,
            // so changes to a previous item's URL stop triggering rebinds.
            this.updateRegistration(0, coverUrl);
            String coverValue;
            if(coverUrl != null) {
               coverValue = coverUrl.get();
            } else {
               coverValue = null;
            }

            if(coverValue != null) {
               coverText = coverValue.toString();
            } else {
               coverText = null;
            }
         } else {
            coverText = null;
         }

         // Example: when the added flag holds true, set is true, so the added layout gets VISIBLE
         // (0) and the add layout GONE (8). A null item or null flag counts as false and shows the
         // add layout.
         long addFlags = dirtyFlags & 50L;
         if(addFlags != 0L) {
            ObservableBoolean isAddToEditor;
            if(itemValue != null) {
               isAddToEditor = itemValue.isAddToEditor;
            } else {
               isAddToEditor = null;
            }

            this.updateRegistration(1, isAddToEditor);
            Boolean addedValue;
            if(isAddToEditor != null) {
               addedValue = isAddToEditor.get();
            } else {
               addedValue = null;
            }

            boolean set;
            if(addedValue != null) {
               set = addedValue;
            } else {
               set = false;
            }

            if(addFlags != 0L) {
               if(set) {
                  dirtyFlags = dirtyFlags | 128L | 512L;
               } else {
                  dirtyFlags = dirtyFlags | 64L | 256L;
               }
            }

            addedVisibility = set ? 0 : 8;
            addVisibility = set ? 8 : 0;
         } else {
            addedVisibility = 0;
            addVisibility = 0;
         }
      } else {
         addedVisibility = 0;
         title = null;
         desc = null;
         addVisibility = 0;
         coverText = null;
      }

      // Listeners are attached only when bit 32 is set, because the three callbacks are final and
      // never need re-attaching.
      if((32L & dirtyFlags) != 0L) {
         this.imageBadge.setOnClickListener(this.mCallback1);
         this.layoutAdd.setOnClickListener(this.mCallback2);
         this.layoutAdded.setOnClickListener(this.mCallback3);
      }

      // Example: a cover URL change alone gives dirtyFlags 1. 49&1 is nonzero, so the image
      // reloads, while 50&1 and 48&1 are zero, so visibility and text stay as they are.
      if((49L & dirtyFlags) != 0L) {
         ImageViewHelper.setImageUri(this.imageCover, coverText);
      }

      if((50L & dirtyFlags) != 0L) {
         this.layoutAdd.setVisibility(addVisibility);
         this.layoutAdded.setVisibility(addedVisibility);
      }

      // Runs only for an item change or a full invalidation. An observable change alone never
      // overwrites the labels with the null defaults.
      if((dirtyFlags & 48L) != 0L) {
         TextViewUtil.setTextIfChanged(this.textAddLabel, desc);
         TextViewUtil.setTextIfChanged(this.textToEditorLabel, title);
      }

   }

   /**
    * Reads label, theme and item at click time, not at bind time. Id 1 reports an image click, id
    * 2 asks the theme to download the item with the label, and id 3 asks it to open the label.
    * Nothing happens when theme is null or the id is unknown.
    */
   @Override
   public final void onItemClick(int selvanex_viewcom_router_sdk_component_templatex_viewDownloaderDownloading, View video_id) {
      String videoId;
      ThemeDte themeValue;
      TemplateDetailDisplayItem itemValue;
      switch(selvanex_viewcom_router_sdk_component_templatex_viewDownloaderDownloading) {
      case 1:
         themeValue = this.theme;
         if(themeValue != null) {
            themeValue.onImageClick(video_id, true);
         }
         break;
      case 2:
         videoId = this.label;
         themeValue = this.theme;
         itemValue = this.item;
         if(themeValue != null) {
            themeValue.download(video_id, itemValue, videoId);
         }
         break;
      case 3:
         videoId = this.label;
         themeValue = this.theme;
         if(themeValue != null) {
            themeValue.openWith(video_id, videoId);
         }
      }

   }
}
