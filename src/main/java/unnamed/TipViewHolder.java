/*
 * RecyclerView holder for a tip row whose text view is set to the cart-delete tip string once, at
 * construction.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

public final class TipViewHolder extends RecyclerView.ViewHolder {
  final AppCompatTextView textView;

  /**
   * The text view is passed in separately rather than looked up inside view.
   */
  TipViewHolder(AppCompatTextView textView, View view) {
    super(view);
    this.textView = textView;
    textView.setText(R.string.xy_eeyeful_cart_delete_tips);
  }
}
