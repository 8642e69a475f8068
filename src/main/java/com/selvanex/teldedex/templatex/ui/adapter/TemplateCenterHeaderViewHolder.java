package com.selvanex.teldedex.templatex.ui.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selvanex.teldedex.router.banner.BannerInfo;
import com.selvanex.teldedex.router.todoCode.BizAppTodoActionManager;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.teldedex.router.todoCode.TodoH5UrlFromParamHandler;
import com.selvanex.teldedex.templatex.TemplateStatistics;
import com.selvanex.teldedex.templatex.ui.R;

import java.util.List;

import unnamed.DimenUtils;
import unnamed.ItemData;
import com.bumptech.glide.Glide;
import androidx.viewpager.widget.PagerAdapter;

/**
 * 模版中心头部:功能子入口列表和轮播banner
 */
public class TemplateCenterHeaderViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView subFuncRecyclerView;
    private SubFuncListAdapter subFuncAdapter;

    private ViewPager bannerPager;
    private BannerPagerAdapter bannerAdapter;

    /**
     * Width of rootLayout, read once in the constructor; both the pager height and each banner
     * card height are computed from it.
     */
    private int screenWidth;

    /**
     * Binds an ItemData into an entry: text from index or path, icon from tag or url.
     */
    static public class SubFuncListAdapter extends BaseQuickAdapter<ItemData, BaseViewHolder> {

        public SubFuncListAdapter() {
            super(R.layout.templatex_center_header_sub_list_item);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, ItemData itemData) {
            bindItem(baseViewHolder, itemData);
        }

        protected void bindItem(BaseViewHolder holder, ItemData item) {
            // A positive index goes to setText as an int, which BaseViewHolder treats as a string
            // resource id; otherwise path is shown as text.
            if(item.index>0) {
                holder.setText(R.id.sub_btn_text, item.index);
            }else {
                holder.setText(R.id.sub_btn_text, item.path);
            }
            int res = -1;
            // A tag holding a positive Integer is used as a drawable resource; any other tag, or
            // none, makes Glide load url instead.
            if(item.tag instanceof Integer) {
                res = ((Integer) item.tag).intValue();
            }
            if(res>0) {
                holder.setImageResource(R.id.sub_btn_icon,res);
            }else {
                Glide.with(holder.getView(R.id.sub_btn_icon))
                        .load(item.url)
                        .into((ImageView) holder.getView(R.id.sub_btn_icon));
            }
        }

    }

    /**
     * rootLayout should already be laid out, because its width fixes the pager height; a width of
     * 0 gives a pager of height 0.
     */
    TemplateCenterHeaderViewHolder(View itemView, ViewGroup rootLayout) {
        super(itemView);

        subFuncRecyclerView = itemView.findViewById(R.id.recyclerView);
        subFuncRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(),
                RecyclerView.HORIZONTAL, false));
        // Puts 9dp on both sides of every entry and widens the outer side of the first and last
        // entry to 29dp; a single entry only gets the wider left edge, since position 0 is checked
        // first.
        subFuncRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int small = DimenUtils.dpToPx( 9);
            private int edge = DimenUtils.dpToPx( 29);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = outRect.right = small;

                int pos = parent.getChildAdapterPosition(view);

                if (pos == 0) {
                    outRect.left = edge;
                } else if (parent.getAdapter() != null && pos == parent.getAdapter().getItemCount() - 1) {
                    outRect.right = edge;
                }
            }
        });

        subFuncRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                ItemData item = (ItemData) adapter.getItem(i);
                if(item==null) {
                    return;
                }
                if(item.count>0) {
                    TODOParamModel toDoMdl = new TODOParamModel();
                    toDoMdl.mTODOCode = item.count;
                    toDoMdl.mJsonParam = item.source;
                    TodoH5UrlFromParamHandler.addFromParam(toDoMdl, "createFun_", item.path);

                    Bundle bundle = new Bundle();
                    bundle.putString("common_param_position", "201");
                    bundle.putString("TEMPLATE_FROM", "material_icon");

                    BizAppTodoActionManager.getInstance().executeTodo((Activity) view.getContext(),
                            toDoMdl, bundle);
                }
            }
        });

        subFuncAdapter = new SubFuncListAdapter();
        subFuncRecyclerView.setAdapter(subFuncAdapter);


        bannerPager = (ViewPager) itemView.findViewById(R.id.banner);
        bannerAdapter = new BannerPagerAdapter();
        bannerPager.setAdapter(bannerAdapter);
        // The pager needs a parent because clipping is turned off on both, so neighbouring pages
        // stay drawn outside the pager's bounds.
        ViewGroup root = (ViewGroup) bannerPager.getParent();
        if (root == null) {
            throw new RuntimeException("BannerView cannot be a root layout!");
        }
        root.setClipChildren(false);
        bannerPager.setClipChildren(false);

        // Keeps three pages on each side of the current one alive.
        bannerPager.setOffscreenPageLimit(3);

        ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) bannerPager.getLayoutParams());
        //ViewPager 的高度需要根据屏幕宽度动态计算
        screenWidth = rootLayout.getWidth();

        // Height keeps a 152:375 ratio to the width; for a 1080 px wide root it is 1080 * 152 /
        // 375 = 437 px after truncation.
        layoutParams.height = (int) (screenWidth * 152f / 375f);

        // A 14dp side margin, converted to pixels, on both sides; top and bottom margins stay as
        // given in the layout.
        int margin = (int) (bannerPager.getResources().getDisplayMetrics().density * 14f);
        layoutParams.setMargins(margin, layoutParams.topMargin, margin, layoutParams.bottomMargin);
        bannerPager.setLayoutParams(layoutParams);
        bannerPager.setPageTransformer(false, new ScalePageTransformer(0.88f));

        // Hidden until bindData has banners to show.
        bannerPager.setVisibility(View.GONE);

        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the title of the banner now shown; positions past the count or without
                // data are skipped.
                if (bannerPager != null && bannerPager.getAdapter() != null && bannerAdapter.getBannerAt(position) != null && bannerPager.getAdapter().getCount() > position) {
                    TemplateStatistics.trackName(bannerAdapter.getBannerAt(position).strContentTitle);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Advances the pager by one page, wrapping to 0 at the end of the count, then reposts itself
     * after 3 seconds. Removing pending callbacks first keeps only one post queued. It stops once
     * the pager is detached or has no handler.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (bannerPager != null && bannerPager.isAttachedToWindow()) {
                int currentItem = bannerPager.getCurrentItem() + 1;
                if (currentItem >= bannerPager.getAdapter().getCount()) {
                    currentItem = 0;
                }
                bannerPager.setCurrentItem(currentItem);
                if (bannerPager.getHandler() != null) {
                    bannerPager.getHandler().removeCallbacks(runnable);
                    bannerPager.getHandler().postDelayed(runnable, 3 * 1000);
                }
            }

        }
    };


    /**
     * Fills the entry list and the banners. With banners, the pager jumps without animation to
     * twenty times the banner count, the middle of the forty-times count, so it can scroll both
     * ways; with 3 banners that is page 60 of 120, and 60 % 3 = 0 shows the first banner. The auto
     * scroll is then restarted.
     */
    void bindData(List<ItemData> funcList,List<BannerInfo> bannerData) {
        subFuncAdapter.setNewData(funcList);

        if (bannerData.size() > 0) {
            bannerPager.setVisibility(View.VISIBLE);
        } else {
            bannerPager.setVisibility(View.GONE);
        }

        bannerAdapter.setData(bannerData);

        boolean pageSelectedFired = false;
        if (bannerData != null && bannerData.size() > 0) {
            // A jump to a different page fires onPageSelected, which tracks the banner title; if
            // the pager already sits on that page no callback comes.
            pageSelectedFired = bannerPager.getCurrentItem() != bannerData.size() * 20;
            bannerPager.setCurrentItem(bannerData.size() * 20, false);
            if (bannerPager.getHandler() != null) {
                bannerPager.getHandler().removeCallbacks(runnable);
                bannerPager.getHandler().postDelayed(runnable, 3 * 1000);
            }
        }

        // The first banner's title is tracked on every bind, here only when onPageSelected did not already track it.
        if (!pageSelectedFired && bannerData != null && bannerData.size() > 0 && bannerData.get(0) != null) {
            TemplateStatistics.trackName(bannerData.get(0).strContentTitle);
        }
    }

    /**
     * Maps each pager position to a banner by position modulo the banner count. With an empty list
     * the count is 10 and those pages show no image.
     */
    class BannerPagerAdapter extends PagerAdapter {
        private List<BannerInfo> banners;

        public BannerPagerAdapter() {

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            if (banners != null && banners.size() > 0) {
                return banners.size() * 40;
            }

            return 10;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View bannerView = View.inflate(container.getContext(), R.layout.templatex_center_head_item, null);
            ImageView image = (ImageView) bannerView.findViewById(R.id.iv);
            CardView cardView = (CardView) bannerView.findViewById(R.id.cv);
            ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
            // Card height keeps a 120:335 ratio to the screen width minus 40dp; width 1080 px at
            // density 3 gives (1080 - 120) * 120 / 335 = 343 px.
            layoutParams.height = (int) ((screenWidth - 40 * bannerPager.getResources().getDisplayMetrics().density) * 120f / 335f);
            cardView.setLayoutParams(layoutParams);
            if (banners.size() > 0) {
                final BannerInfo banner = banners.get(position % banners.size());
                Glide.with(itemView.getContext())
                        .load(banner.strContentUrl)
                        .into(image);
                bannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (banner.todoType > 0) {
                            TemplateStatistics.trackNameSafe(banner.strContentTitle);
                            TODOParamModel toDoMdl = new TODOParamModel();
                            toDoMdl.mTODOCode = banner.todoType;
                            toDoMdl.mJsonParam = banner.strTodoContent;

                            Bundle bundle = new Bundle();
                            bundle.putString("common_param_position", "201");
                            bundle.putString("common_param_from", "material_banner");

                            BizAppTodoActionManager.getInstance().executeTodo((Activity) v.getContext(),
                                    toDoMdl, bundle);
                        }
                    }
                });
            }
            container.addView(bannerView);


            return bannerView;
        }

        /**
         * Returns null when there are no banners or the position is past the count, else the
         * banner at position modulo the size.
         */
        public BannerInfo getBannerAt(int position) {
            if (banners != null && banners.size() > 0 && getCount() > position) {
                return banners.get(position % banners.size());
            }
            return null;
        }

        /**
         * notifyDataSetChanged makes the pager rebuild its pages and count for the new list.
         */
        public void setData(List<BannerInfo> banners) {
            this.banners = banners;
            notifyDataSetChanged();
        }
    }
}
