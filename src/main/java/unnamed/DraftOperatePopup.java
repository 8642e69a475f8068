/*
 * Popup menu offering delete and copy for a draft. The constructor inflates the layout, sizes the
 * window to its content, makes it focusable and closable by touches outside, and binds clicks
 * through ClickBinder. Tapping the root area just dismisses; each button dismisses and then calls
 * onDelete or onCopy on the public listener. With no listener set, the buttons do nothing at all,
 * not even dismiss.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public final class DraftOperatePopup extends PopupWindow {
   public OperateListener listener;
   private View contentView;
   private LinearLayout rootLayout;
   private LinearLayout deleteButton;
   private LinearLayout copyButton;

   public interface OperateListener {
      void onDelete();

      void onCopy();
   }

   /**
    * Converts a layout size to a measure spec: WRAP_CONTENT gets mode 0 (UNSPECIFIED), any other
    * value gets EXACTLY with its size bits, so 300 becomes EXACTLY 300.
    */
   public static int toMeasureSpec(int spec) {
      int mode = (spec == LayoutParams.WRAP_CONTENT ? 0 : View.MeasureSpec.EXACTLY);
      return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(spec), mode);
   }

   public DraftOperatePopup() {
   }

   public DraftOperatePopup(Context context) {
      this();
      // Inflated without a parent; the null checks below leave the three views null if inflation
      // yields null.
      View view = LayoutInflater.from(context).inflate(R.layout.editor_dialog_draft_operate_layout, null);
      this.contentView = view;
      rootLayout = view != null ? (LinearLayout) view.findViewById(R.id.draft_operate_root) : null;
      deleteButton = contentView != null ? (LinearLayout) contentView.findViewById(R.id.draft_operate_delete) : null;
      copyButton = contentView != null ? (LinearLayout) contentView.findViewById(R.id.draft_operate_copy) : null;
      setWidth(LayoutParams.WRAP_CONTENT);
      setHeight(LayoutParams.WRAP_CONTENT);
      setContentView(contentView);
      setFocusable(true);
      setOutsideTouchable(true);
      ClickBinder.bind(new ClickBinder.ClickListener() {
         @Override
         public final void accept(Object view) {
            onClick((View) view);
         }

         public final void onClick(View view) {
            dismiss();
         }
      }, new View[]{rootLayout});
      ClickBinder.bind(new ClickBinder.ClickListener() {
         @Override
         public final void accept(Object view) {
            onClick((View) view);
         }

         public final void onClick(View view) {
            if (listener != null) {
               dismiss();
               // The listener is read again after dismiss and only called if it is still non-null
               // at that point.
               OperateListener current = listener;
               if (current != null) {
                  current.onDelete();
               }
            }
         }
      }, new View[]{this.deleteButton});
      ClickBinder.bind(new ClickBinder.ClickListener() {
         @Override
         public final void accept(Object view) {
            onClick((View) view);
         }

         public final void onClick(View view) {
            if (listener != null) {
               dismiss();
               OperateListener current = listener;
               if (current != null) {
                  current.onCopy();
               }
            }
         }
      }, new View[]{this.copyButton});
   }
}
