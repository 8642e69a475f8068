/*
 * Centered dialog showing the progress of a draft copy. initData looks up the icon and text views,
 * show resets them to the copying state, and updateState later swaps icon and text for success or
 * failure. Any click handled by handleClick dismisses it.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class DraftLoadingView extends ContentDialog {
   ImageView loadingIcon;
   private TextView loadingText;

   public DraftLoadingView(Context context) {
      super(context);
   }

   @Override
   public final void initData() {
      loadingIcon = (ImageView)contentView.findViewById(R.id.draft_loading_icon);
      loadingText = (TextView)contentView.findViewById(R.id.draft_loading_text);
   }

   @Override
   public final void initViews() {
   }

   @Override
   public final void handleClick(View view) {
      dismiss();
   }

   @Override
   public final int getLayoutRes() {
      return R.layout.editor_dialog_draft_loading_layout;
   }

   @Override
   public final int getGravity() {
      return Gravity.CENTER;
   }

   @Override
   public final <T extends ContentDialog> T show() {
      // Reset before showing so a reused dialog does not still display the previous success or
      // failure.
      updateState(0);
      return super.show();
   }

   // 1 = copy succeeded, 2 = copy failed, anything else = copying
   final void updateState(int state) {
      // Needs initData to have set both views; UpdateStateAction checks loadingIcon before calling
      // this.
      if (1 == state) {
         this.loadingIcon.setImageResource(R.drawable.editor_dialog_draft_loading_succ_icon);
         this.loadingText.setText(R.string.xy_module_draft_loading_copy_succ_text);
      } else if (2 == state) {
         this.loadingIcon.setImageResource(R.drawable.editor_dialog_draft_loading_fail_icon);
         this.loadingText.setText(R.string.xy_module_draft_loading_copy_fail_text);
      } else {
         this.loadingIcon.setImageResource(R.drawable.editor_dialog_draft_loading_icon);
         this.loadingText.setText(R.string.xy_module_draft_loading_copy_text);
      }
   }
}
