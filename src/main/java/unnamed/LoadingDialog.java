/*
 * A loading dialog that can't be cancelled, whose message is set through an observable property.
 * setContent writes the value through contentDelegate, and the delegate's afterChange copies the
 * new string into the tvContent text view.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class LoadingDialog extends BaseDialog {
   private TextView contentView;
   private final ReadWriteProperty contentDelegate;
   /**
    * Property reference for content, passed to the delegate as the property being set.
    */
   static final KProperty[] properties;

   static {
      KProperty[] refs = new KProperty[]{(KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(LoadingDialog.class, "content", "getContent()Ljava/lang/String;", 0))};
      properties = refs;
   }

   public LoadingDialog(Context context) {
      super(context, R.style.Eeyeful_Dialog1);
      Delegates delegates = Delegates.INSTANCE;
      // Starts with an empty string. The text view is looked up after this line, and afterChange
      // allows for that by checking for null.
      this.contentDelegate = (ReadWriteProperty) (new LoadingDialog.ContentDelegate("", "", this));
      this.setCancelable(false);
      this.setContentView(R.layout.eeyeful_loading_dialog1);
      this.contentView = (TextView) this.findViewById(R.id.tvContent);
   }

   public static final TextView getContentView(LoadingDialog dialog) {
      return dialog.contentView;
   }

   public final void setContent(String content) {
      this.contentDelegate.setValue(this, properties[0], content);
   }

   public static final class ContentDelegate extends ObservableProperty {
      final Object placeholder;
      final LoadingDialog dialog;

      @Override
      protected final void afterChange(KProperty property, Object oldValue, Object value) {
         String text = (String) value;
         TextView view = LoadingDialog.getContentView(this.dialog);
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
