/*
 * Bottom share sheet that lays out the share targets of shareInfo in pages of eight. Each page is
 * one RecyclerView inside a view pager, and a dot indicator appears only when there are two or
 * more pages. Opening fades the background in and slides the body up from below. An animated close
 * fades it out and slides it down, and the dialog dismisses itself when the slide ends. Tapping a
 * target hands it to shareInfo's item listener and dismisses at once. shareInfo must be set before
 * the dialog is first shown, because creating, showing and closing all read it without a null
 * check.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.selvanex.teldedex.common.ui.XYViewPager;
import com.selvanex.teldedex.router.sns.MyResolveInfo;
import com.selvanex.teldedex.router.sns.PopupVideoShareInfo;
import com.selvanex.teldedex.sns.biz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享弹框 <br/>
 */
public final class SharePopupDialog extends Dialog implements View.OnClickListener {
    /**
     * Read without null checks by onCreate, show, hide, dismiss and onClick. Its myResolveInfoList
     * is split into pages by populatePages and indexed again on item taps, so changing the list
     * while the dialog is open makes taps map to other entries.
     */
    public PopupVideoShareInfo shareInfo;
    /**
     * Negative until computeItemWidth first runs, then the cached width in pixels.
     */
    private int itemWidth = -1;
    /**
     * 分享渠道 paper list
     */
    private ArrayList<View> pageViews;
    /**
     * 退出动画
     */
    private Animation slideOutAnimation;
    /**
     * 进入动画
     */
    private Animation slideInAnimation;
    private TextView cancelButton;
    private ImageView backgroundImage;
    private XYViewPager viewPager;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private LinearLayout bodyLayout;
    /**
     * page indicator
     */
    private ImageView[] dotViews;
    private LinearLayout dotLayout;

    private LinearLayout personOpLayout;



    public SharePopupDialog(Context context) {
        super(context, R.style.xiaoying_myTranslucent);
    }

    /**
     * Splits the screen width, less eight gaps of 27dp, into ten parts, and does so only once. For
     * example, at 1080px wide with 27dp = 81px it gives (1080 - 648) / 10 = 43px, and that value
     * is reused afterwards even if the screen width changes.
     */
    private int computeItemWidth() {
        int  marginBetweenEverytTool = DimenUtils.dpToPx(getContext(), 27);
        if (itemWidth < 0) {
            itemWidth = (ScreenInfo.getInstance().screenWidth - marginBetweenEverytTool * 8) / 10;
        }
        return itemWidth;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_popup_video_share);
        backgroundImage = ((ImageView) findViewById(R.id.img_background));
        bodyLayout = ((LinearLayout) findViewById(R.id.body_layout));
        viewPager = ((XYViewPager) findViewById(R.id.view_pager));
        personOpLayout = ((LinearLayout) findViewById(R.id.person_op_layout));

        dotLayout = ((LinearLayout) findViewById(R.id.dot_layout));
        cancelButton = ((TextView) findViewById(R.id.tv_cancel));
        cancelButton.setTag(99);
        cancelButton.setOnClickListener(this);
        backgroundImage.setOnClickListener(this);

        // Slide in moves the body from one of its own heights below its place up into place; slide
        // out moves it from its place to one height below.
        slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0.0F);
        slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1);

        fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
        fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
        fadeInAnimation.setInterpolator(new LinearInterpolator());
        fadeOutAnimation.setInterpolator(new LinearInterpolator());

        fadeInAnimation.setDuration(100L);
        fadeOutAnimation.setDuration(200L);

        slideInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        slideOutAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        slideInAnimation.setDuration(200L);
        slideOutAnimation.setDuration(200L);

        // Fill-after keeps the body off-screen and the background transparent once the out
        // animations finish, so nothing snaps back into view before the dialog is gone.
        slideOutAnimation.setFillAfter(true);
        fadeOutAnimation.setFillAfter(true);
        // The animated close ends here: dismiss runs only after the 200ms slide-out finishes.
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            public void onAnimationEnd(Animation paramAnonymousAnimation) {
                dismiss();
            }

            public void onAnimationRepeat(Animation paramAnonymousAnimation) {
            }

            public void onAnimationStart(Animation paramAnonymousAnimation) {
            }
        });
        // Pages are built only after the views above are looked up, because populatePages fills
        // viewPager and dotLayout.
        populatePages();
        backgroundImage.startAnimation(fadeInAnimation);
        bodyLayout.startAnimation(slideInAnimation);
    }

    /**
     * Builds one page from a slice of at most eight targets; pageIndex is the slice's position and
     * maps a tap back to the full list. The padding and pager height are set again for every page,
     * so the values from the last page built are the ones that stay.
     */
    private void addPage(List<MyResolveInfo> myResolveInfoList, final int pageIndex) {
        final RecyclerView recyclerView = new RecyclerView(getContext());
        final ShareAppAdapter iShortcutsAdapter = new ShareAppAdapter(computeItemWidth());
        iShortcutsAdapter.setData(myResolveInfoList);

        viewPager.setPadding(computeItemWidth(), 0, computeItemWidth(), 0);
        personOpLayout.setPadding(computeItemWidth(), 0, computeItemWidth(), 0);

        int orientation = getContext().getResources().getConfiguration().orientation;
        int actualColumnCount;
        int scrollDirection;
        int actualRowCount;
        // In portrait there are four columns scrolling vertically. The pager is 200dp when this
        // page holds more than four targets or is not the first page, else 110dp: 3 targets in all
        // give 110dp, while 6 targets or any later page give 200dp. In landscape there is one row
        // scrolling horizontally at 110dp.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            actualColumnCount = 4;
            if (myResolveInfoList.size() > actualColumnCount || pageIndex != 0){
                actualRowCount = 200;
            }else {
                actualRowCount = 110;
            }

            scrollDirection = LinearLayoutManager.VERTICAL;
        } else {
            actualRowCount = 110;
            actualColumnCount = 1;
            scrollDirection = LinearLayoutManager.HORIZONTAL;
        }

        if (viewPager != null) {
            viewPager.getLayoutParams().height = DimenUtils.dpToPx(getContext(), actualRowCount);
            viewPager.requestLayout();
        }

        //布局管理器
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(actualColumnCount, scrollDirection));
        recyclerView.setAdapter(iShortcutsAdapter);
        recyclerView.addItemDecoration(new SpacingDecoration());
        iShortcutsAdapter.onItemClickListener = (new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position on the page plus eight for each earlier page gives the index in the
                // full list, e.g. position 2 on page 1 is entry 10. This factor must match the
                // page size used in populatePages.
                int infoRealPosition = position + pageIndex * 8;
                if (shareInfo.onPopupItemClickListener != null &&
                        infoRealPosition < shareInfo.myResolveInfoList.size()) {
                    shareInfo.onPopupItemClickListener.onItemClick(shareInfo.myResolveInfoList.get(infoRealPosition));
                    // Closes without animation right after the listener receives the chosen
                    // target.
                    hideWithAnimation(false);
                }
            }
        });
        pageViews.add(recyclerView);
    }

    /**
     * An inner class so it can use the dialog's context; it puts a 20dp gap above every item, the
     * first row included.
     */
    public final class SpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
            outRect.top = DimenUtils.dpToPx(getContext(), 20);
        }
    }

    private void populatePages() {
        pageViews = new ArrayList<>();

        // For example, 17 targets give 16 / 8 + 1 = 3 pages holding entries 0-7, 8-15 and 16. An
        // empty list still counts one page, because -1 / 8 truncates to 0, and it gets one empty
        // page. A null list adds no page at all.
        int totalNumber = shareInfo.myResolveInfoList != null ? shareInfo.myResolveInfoList.size() : 0;
        int pages = (totalNumber - 1) / 8 + 1;
        if (shareInfo.myResolveInfoList != null) {
            for (int i = 0; i < pages; i++) {
                List<MyResolveInfo> list;
                // Only the last slice may be short, so it ends at the list size rather than eight
                // past its start. The slices are subList views of the shared list, not copies.
                if (i == pages - 1){
                    list = shareInfo.myResolveInfoList.subList(i * 8, totalNumber);
                } else {
                    list = shareInfo.myResolveInfoList.subList(i * 8, i * 8 + 8);
                }
                addPage(list, i);
            }
        }
        // Dots appear only for two or more pages. Each dot after the first gets a 6dp leading gap,
        // set as a start margin from API 17 and as a left margin before that. The first dot starts
        // selected.
        if (pages > 1) {
            dotViews = new ImageView[pages];
            for (int i = 0; i < pages; i++) {
                dotViews[i] = new ImageView(getContext());
                dotViews[i].setImageResource(R.drawable.video_share_viewpager_dot);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    if (android.os.Build.VERSION.SDK_INT >= 17) {
                        layoutParams.setMarginStart(DimenUtils.dpToPx(getContext(), 6));
                    } else {
                        layoutParams.leftMargin = DimenUtils.dpToPx(getContext(), 6);
                    }
                }
                dotLayout.addView(dotViews[i], layoutParams);
            }
            dotViews[0].setSelected(true);
            dotLayout.setVisibility(View.VISIBLE);
        } else {
            dotLayout.setVisibility(View.GONE);
        }

        // The pager shows pageViews in build order. On each page change every dot is cleared and
        // the dot at the new page index is selected; nothing happens when there are no dots.
        viewPager.setAdapter(new ViewListPagerAdapter<>(pageViews));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                if (dotViews != null) {
                    for (int i = 0; i < dotViews.length; i++) {
                        dotViews[i].setSelected(false);
                    }
                    dotViews[arg0].setSelected(true);
                }
            }
        });
    }

    /**
     * Dialog.show creates the dialog on its first call, so the views already exist by the null
     * check below and the entrance animations still run. The show listener is then told true.
     */
    public final void showWithAnimation() {
        super.show();

        if (bodyLayout != null && backgroundImage != null) {
            backgroundImage.startAnimation(fadeInAnimation);
            bodyLayout.startAnimation(slideInAnimation);
        }

        if (shareInfo.onPopShowListener != null) {
            shareInfo.onPopShowListener.onShow(true);
        }
    }

    /**
     * With animation, any running body animation is cleared before the out animations start, and
     * dismiss follows from the slide-out listener. Without animation the dialog dismisses now. The
     * listener hears false here and again from dismiss.
     */
    public final void hideWithAnimation(boolean ifAnimation) {
        if (ifAnimation){
            bodyLayout.clearAnimation();
            backgroundImage.startAnimation(fadeOutAnimation);
            bodyLayout.startAnimation(slideOutAnimation);
        } else {
            dismiss();
        }

        if (shareInfo.onPopShowListener != null) {
            shareInfo.onPopShowListener.onShow(false);
        }
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        if (shareInfo.onPopShowListener != null) {
            shareInfo.onPopShowListener.onShow(false);
        }
    }

    @Override
    public final void hide() {
        super.hide();
        if (shareInfo.onPopShowListener != null) {
            shareInfo.onPopShowListener.onShow(false);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back closes with the out animation instead of cancelling at once.
        if (isShowing()) {
            hideWithAnimation(true);
        }
    }

    @Override
    public final void onClick(View v) {
        // Cancel and background taps close with animation; the listener hears false for every
        // click handled here, whatever the view.
        if (v.equals(cancelButton) || v.equals(backgroundImage) ) {
            hideWithAnimation(true);

        }
        if (shareInfo.onPopShowListener != null) {
            shareInfo.onPopShowListener.onShow(false);
        }
    }

    /**
     * showWithAnimation calls Dialog.show directly, so it bypasses this override and sends its own
     * single notification.
     */
    @Override
    public final void show() {
        super.show();
        if (shareInfo.onPopShowListener != null) {
            shareInfo.onPopShowListener.onShow(true);
        }
    }

}
