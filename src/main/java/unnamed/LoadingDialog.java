package unnamed;

import android.content.Context;
import android.widget.TextView;

/**
 * Non-cancelable loading dialog. setContent pushes text to the content view through an observable
 * delegate.
 */
public final class LoadingDialog extends BaseDialog {
   private TextView contentView;
   private final ReadWriteDelegate contentDelegate;
   static final PropertyRef[] properties;

   static {
      PropertyRef[] refs = new PropertyRef[]{(PropertyRef) Reflection.mutableProperty1(new PropertyRef1Impl(LoadingDialog.class, "content", "getContent()Ljava/lang/String;"))};
      properties = refs;
   }

   public LoadingDialog(Context context) {
      super(context, R.style.Eeyeful_Dialog1);
      Delegates delegates = Delegates.INSTANCE;
      // The initial value is empty, and afterChange runs only on later sets.
      this.contentDelegate = (ReadWriteDelegate) (new LoadingDialog.ContentDelegate("", "", this));
      this.setCancelable(false);
      this.setContentView(R.layout.eeyeful_loading_dialog1);
      this.contentView = (TextView) this.findViewById(R.id.tvContent);
   }

   public static final TextView getContentView(LoadingDialog dialog) {
      return dialog.contentView;
   }

   public final void setContent(String content) {
      // properties[0] is the content property reference built in the static block.
      this.contentDelegate.setValue(properties[0], content);
   }

   public static final class ContentDelegate extends ObservableDelegate {
      final Object placeholder;
      final LoadingDialog dialog;

      @Override
      public final void afterChange(PropertyRef property, Object value) {
         String text = (String) value;
         TextView view = LoadingDialog.getContentView(this.dialog);
         // A null view ignores the text; the delegate still keeps the value.
         if (view != null) {
            view.setText(text);
         }

      }

      public ContentDelegate(Object placeholder, Object initialValue, LoadingDialog dialog) {
         super(initialValue);
         this.placeholder = placeholder;
         this.dialog = dialog;
      }
   }
}
