/*
 * RecyclerView row holder for one product that looks up the row's child views once at
 * construction, so binding code reuses the fields instead of searching the view tree each time.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

public final class ProductViewHolder extends RecyclerView.ViewHolder {
  final AppCompatImageView cover;
  final AppCompatTextView title;
  final AppCompatTextView description;
  final AppCompatTextView currentCoin;
  final AppCompatTextView originalCoin;
  final AppCompatImageView goldIcon;
  final AppCompatTextView discountLabel;

  public ProductViewHolder(View view) {
    super(view);
    // Each cast assumes the inflated layout contains this id with this widget type; a missing id
    // stores null, and a different widget type throws ClassCastException here.
    View findViewById = view.findViewById(R.id.ivCover);
    this.cover = (AppCompatImageView) findViewById;
    View findViewById2 = view.findViewById(R.id.tvTitle);
    this.title = (AppCompatTextView) findViewById2;
    View findViewById3 = view.findViewById(R.id.tvDesc);
    this.description = (AppCompatTextView) findViewById3;
    View findViewById4 = view.findViewById(R.id.tvCurCoin);
    this.currentCoin = (AppCompatTextView) findViewById4;
    View findViewById5 = view.findViewById(R.id.tvOriCoin);
    this.originalCoin = (AppCompatTextView) findViewById5;
    View findViewById6 = view.findViewById(R.id.ivOriGold);
    this.goldIcon = (AppCompatImageView) findViewById6;
    View findViewById7 = view.findViewById(R.id.tvDiscount);
    this.discountLabel = (AppCompatTextView) findViewById7;
  }
}
