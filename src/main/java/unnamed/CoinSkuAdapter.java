/*
 * Shows a list of coin packages in a RecyclerView, followed by one extra row with the refund tips
 * text. getItemViewType picks the row kind from the position. onCreateViewHolder inflates the
 * matching layout or builds the tips TextView in code. onBindViewHolder fills SKU rows with the
 * coin amount, price, discount and "or" divider, and a tap on a row reports its product to
 * listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class CoinSkuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * Positions map straight to list indexes; the tips row sits one past the last product.
    */
   private List<ProductEntry> skuList;
   /**
    * Marks position 0 as a main-layout row; only the constructor sets it, and it sets it to false.
    */
   private final boolean hasHeader;
   public Listener listener;

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The tips row fails this check; its text is set once, when it is created.
      if (holder instanceof CoinSkuAdapter.SkuViewHolder) {
         ProductEntry product = this.skuList.get(position);
         CoinSkuAdapter.SkuViewHolder skuHolder = (CoinSkuAdapter.SkuViewHolder) holder;
         skuHolder.coinText.setText(String.valueOf(product.quantity));
         skuHolder.priceText.setText(product.sku.title);
         AppCompatTextView originalPriceView = skuHolder.originalPriceText;
         if (originalPriceView != null) {
            // Both branches set visibility so that a recycled holder does not keep the previous
            // product's discount state.
            if (product.sku.discountPercent > 0.0D) {
               originalPriceView.setText(product.sku.originalPrice);
               TextPaint paint = originalPriceView.getPaint();
               // strike through the original price
               paint.setFlags(16);
               AppCompatTextView discountView = skuHolder.discountText;
               if (discountView != null) {
                  // The percent is truncated, so 20.7 shows as 20%off.
                  discountView.setText((int) product.sku.discountPercent + "%off");
               }

               discountView = skuHolder.discountText;
               if (discountView != null) {
                  // 0 is View.VISIBLE and 8 is View.GONE, so hidden views take no space in the
                  // row.
                  discountView.setVisibility(0);
               }

               originalPriceView.setVisibility(0);
            } else {
               AppCompatTextView discountView = skuHolder.discountText;
               if (discountView != null) {
                  discountView.setVisibility(8);
               }

               originalPriceView.setVisibility(8);
            }
         }

         // The "or" divider is hidden only when a header row is also the only product row; every
         // other row shows it.
         if (this.hasHeader && position == 0 && this.skuList.size() == 1) {
            AppCompatTextView orView = skuHolder.orText;
            if (orView != null) {
               orView.setVisibility(8);
            }
         } else {
            AppCompatTextView orView = skuHolder.orText;
            if (orView != null) {
               orView.setVisibility(0);
            }
         }

         // The listener field is read at click time, so one set after binding still receives taps;
         // with none set, a tap does nothing.
         holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               Listener clickListener = CoinSkuAdapter.this.listener;
               if (clickListener != null) {
                  clickListener.onSkuClick(product);
               }

            }
         });
      }

   }

   /**
    * Keeps the given list without copying; changes to that list show only after the adapter is
    * notified.
    */
   public CoinSkuAdapter(List<ProductEntry> dataList) {
      super();
      this.skuList = dataList;
      this.hasHeader = false;
   }

   @Override
   public final int getItemCount() {
      // One more than the product count, for the tips row; an empty list still shows the tips row
      // on its own.
      return this.skuList.size() + 1;
   }

   @Override
   public final int getItemViewType(int position) {
      int viewType;
      if (this.hasHeader && position == 0) {
         viewType = 0;
      } else if (position == this.getItemCount() - 1) {
         viewType = 2;
      } else {
         viewType = 1;
      }

      return viewType;
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      RecyclerView.ViewHolder holder;
      // Type 0 uses the main layout, type 2 a TextView built here, and any other type the sub
      // layout.
      switch (viewType) {
         case 0:
            LayoutInflater mainInflater = LayoutInflater.from(parent.getContext());
            holder = new CoinSkuAdapter.SkuViewHolder(mainInflater.inflate(R.layout.eeyeful_view_main_coin_sku, parent, false));
            break;
         case 2:
            AppCompatTextView view = new AppCompatTextView(parent.getContext());
            view.setTextAppearance(parent.getContext(), R.style.veds_latn_font_body_12);
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size is 12 scaled pixels, set after the
            // text appearance so that it takes effect.
            view.setTextSize(2, 12.0F);
            Context context = parent.getContext();
            view.setTextColor(context.getResources().getColor(R.color.veds_color_fill_white_4));
            // The same view serves as both the held text view and the row's item view.
            holder = new CoinSkuAdapter.RefundTipsViewHolder(view, view);
            break;
         default:
            LayoutInflater subInflater = LayoutInflater.from(parent.getContext());
            holder = new CoinSkuAdapter.SkuViewHolder(subInflater.inflate(R.layout.eeyeful_view_sub_coin_sku, parent, false));
      }

      return holder;
   }

   /**
    * findViewById gives null for ids a layout lacks, which is why the discount, original price and
    * "or" views are null-checked when bound.
    */
   public static final class SkuViewHolder extends RecyclerView.ViewHolder {
      final AppCompatTextView originalPriceText;
      AppCompatTextView orText;
      final AppCompatTextView discountText;
      final AppCompatTextView coinText;
      final AppCompatTextView priceText;

      public SkuViewHolder(View itemView) {
         super(itemView);
         View coinView = itemView.findViewById(R.id.tvCoin);
         this.coinText = (AppCompatTextView) coinView;
         View priceView = itemView.findViewById(R.id.tvPrice);
         this.priceText = (AppCompatTextView) priceView;
         this.discountText = (AppCompatTextView) itemView.findViewById(R.id.tvDiscount);
         this.originalPriceText = (AppCompatTextView) itemView.findViewById(R.id.tvOriPrice);
         this.orText = (AppCompatTextView) itemView.findViewById(R.id.tvOr);
      }
   }

   /**
    * Receives the product of a tapped SKU row.
    */
   public interface Listener {
      void onSkuClick(ProductEntry product);
   }

   public static final class RefundTipsViewHolder extends RecyclerView.ViewHolder {
      final AppCompatTextView textView;

      RefundTipsViewHolder(AppCompatTextView textView, View itemView) {
         super(itemView);
         this.textView = textView;
         this.textView.setText(R.string.xy_eeyeful_virtual_refunds_tips);
      }
   }
}
