/*
 * Pages through a list of templates, building a card for each position with a cover image, an
 * optional author row and a video view model. Holders are kept in viewHolders keyed by position:
 * instantiateItem adds them and destroyItem removes them, so onPageSelected and updateScales only
 * touch pages that currently exist. onPageSelected restarts the selected page's player,
 * updateScales sets full and reduced heights, and scaleIn and scaleOut give intermediate heights
 * from a slide offset.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.common.ui.video.XYSimpleVideoView;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import androidx.viewpager.widget.PagerAdapter;

public final class TemplatePagerAdapter extends PagerAdapter {
  public static final Companion COMPANION = new Companion();
  private final Context context;
  /**
   * An entry is overwritten when the same position is instantiated again.
   */
  public final Map<Integer, ViewHolder> viewHolders;
  /**
   * Set to 1 in the constructor; the value 3 hides the author row.
   */
  public int mode;
  public String tab;
  /**
   * getCount treats null as an empty list.
   */
  public List<? extends QETemplateInfo> templates;

  @Override
  public final Object instantiateItem(ViewGroup container, int position) {
    View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_template_detail, container, false);
    QETemplateInfo templateItem = templates != null ? templates.get(position) : null;

    DynamicLoadingImageView draweeView = view.findViewById(R.id.image_cover);
    LinearLayout authorLayout = view.findViewById(R.id.rl_author);
    ImageView authorImage = view.findViewById(R.id.iv_author);
    TextView authorName = view.findViewById(R.id.tv_author);

    // The author row is hidden in China or in mode 3. Otherwise it shows only when an avatar URL
    // or a creator name exists, and each part shows only when its own value is non-empty.
    if (AppStateModel.getInstance().isInChina() || 3 == mode) {
      authorLayout.setVisibility(View.GONE);
    } else if (!TextUtils.isEmpty(templateItem != null ? templateItem.getCreatorAvatarUrl() : null)
        || !TextUtils.isEmpty(templateItem != null ? templateItem.getCreatorName() : null)) {
      authorLayout.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(templateItem != null ? templateItem.getCreatorAvatarUrl() : null)) {
        authorImage.setVisibility(View.VISIBLE);
        // Glide refuses loads into a destroyed activity, so the avatar loads only when the image's
        // context is still alive.
        if (!FeedbackSender.isContextDestroyed(authorImage.getContext())) {
          Glide.with(authorImage)
              .load(templateItem != null ? templateItem.getCreatorAvatarUrl() : null)
              .apply(new RequestOptions().circleCrop())
              .into(authorImage);
        }
      } else {
        authorImage.setVisibility(View.GONE);
      }
      if (!TextUtils.isEmpty(templateItem != null ? templateItem.getCreatorName() : null)) {
        authorName.setVisibility(View.VISIBLE);
        authorName.setText(templateItem != null ? templateItem.getCreatorName() : null);
      } else {
        authorName.setVisibility(View.GONE);
      }
      authorLayout.setOnClickListener(new AuthorClickListener(templateItem));
    }

    if (!TextUtils.isEmpty(templateItem != null ? templateItem.getIconFromTemplate() : null)) {
      draweeView.setImageURI(Uri.parse(templateItem != null ? templateItem.getIconFromTemplate() : null));
    }

    XYSimpleVideoView videoPlayer = view.findViewById(R.id.view_video);
    ImageView playIcon = view.findViewById(R.id.btn_play);
    View cardView = view.findViewById(R.id.card_view);

    Resources resources = context.getResources();
    DisplayMetrics dm = resources.getDisplayMetrics();
    int screenWidth = dm.widthPixels;
    ViewGroup.LayoutParams params = cardView.getLayoutParams();
    cardView.setClipToOutline(true);

    // Card width is 55% of the screen width, so a 1080 px screen gives 594.
    params.width = (int) (screenWidth * 0.55F);

    // A zero width or height falls back to a 9:16 portrait box, 594 * 16 / 9 = 1056. Otherwise the
    // height follows the video aspect: a 720 x 1280 video also gives 594 * 1280 / 720 = 1056.
    // Multiplying before dividing keeps integer precision.
    if (templateItem != null && templateItem.getWidth() == 0 || templateItem != null && templateItem.getHeight() == 0) {
      params.height = params.width * 16 / 9;
    } else {
      Integer videoHeight = templateItem != null ? templateItem.getHeight() : null;
      Integer videoWidth = templateItem != null ? templateItem.getWidth() : null;
      params.height = params.width * videoHeight / videoWidth;
    }
    cardView.setLayoutParams(params);

    TemplateVideoViewModel playerVM = new TemplateVideoViewModel(videoPlayer, playIcon, draweeView);

    String url = templateItem != null ? templateItem.previewurl : null;
    String templateCode = templateItem != null ? templateItem.getTemplateCode() : null;
    // params must be set before any playback call, because startPlayback and the player callbacks
    // read it.
    playerVM.params = new PlayReport(url, templateCode, tab);

    playIcon.setOnClickListener(new PlayClickListener(playerVM));

    // New pages start at 80% height, the same scale resetScale gives neighbours, until
    // updateScales raises the current page to 1.0.
    view.setScaleY(0.8F);

    ViewHolder viewHolder = new ViewHolder();
    viewHolder.itemView = view;
    viewHolder.player = playerVM;
    viewHolder.cardView = cardView;
    viewHolder.playButton = playIcon;
    viewHolders.put(position, viewHolder);

    // The inflated view is both added and returned as the page key; isViewFromObject then matches
    // it by equality.
    container.addView(view);
    return view;
  }

  /**
   * Does nothing for positions with no holder. Restarting releases the shared player and starts
   * this page's preview, then the mode becomes slide for the later play event.
   */
  public final void onPageSelected(int position) {
    if (viewHolders.containsKey(position)) {
      ViewHolder viewHolder = viewHolders.get(position);
      if (viewHolder != null) {
        TemplateVideoViewModel player = viewHolder.player;

        if (player != null) {
          player.restart();
        }
      }
      viewHolder = viewHolders.get(position);
      if (viewHolder != null) {
        TemplateVideoViewModel player = viewHolder.player;

        if (player != null) {
          player.setMode("slide");
        }
      }
    }
  }

  /**
   * Shrinks the pages directly before and after position to 0.8 and sets position itself to 1.0;
   * pages further away are untouched.
   */
  public final void updateScales(int position) {
    ViewHolder viewHolder;
    if (viewHolders.containsKey(position - 1)) {
      viewHolder = viewHolders.get(position - 1);
      resetScale(viewHolder != null ? viewHolder.itemView : null);
    }

    if (viewHolders.containsKey(position + 1)) {
      viewHolder = viewHolders.get(position + 1);
      resetScale(viewHolder != null ? viewHolder.itemView : null);
    }

    if (viewHolders.containsKey(position)) {
      viewHolder = viewHolders.get(position);
      if (viewHolder != null) {
        View view = viewHolder.itemView;

        if (view != null) {
          view.setScaleY(1.0F);
        }
      }
    }
  }

  public TemplatePagerAdapter(Context mContext) {
    context = mContext;
    mode = 1;
    viewHolders = new LinkedHashMap<>();
  }

  private static void resetScale(View itemView) {
    if (itemView != null) {
      itemView.setScaleY(0.8F);
    }
  }

  /**
   * Grows from about 0.8 at slideOffset 0 to 1.0 at slideOffset 1; at 0.25 it gives 1 - 0.2 * 0.75
   * = 0.85.
   */
  public static void scaleIn(View itemView, float slideOffset) {
    if (itemView != null) {
      itemView.setScaleY(1.0F + -0.19999999F * (1.0F - slideOffset));
    }
  }

  /**
   * Mirrors scaleIn, going from 1.0 at offset 0 down to about 0.8 at offset 1; at 0.25 it gives
   * 0.8 + 0.2 * 0.75 = 0.95.
   */
  public static void scaleOut(View itemView, float slideOffset) {
    if (itemView != null) {
      itemView.setScaleY(0.8F + 0.19999999F * (1.0F - slideOffset));
    }
  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object) {
    // The holder is dropped together with the view, so later scale and selection calls skip this
    // position.
    if (object instanceof View) {
      container.removeView((View) object);
      viewHolders.remove(position);
    }
  }

  @Override
  public final int getCount() {
    return templates != null ? templates.size() : 0;
  }

  @Override
  public final boolean isViewFromObject(View view, Object object) {
    return view.equals(object);
  }

  public static final class ViewHolder {
    public View itemView;
    public TemplateVideoViewModel player;
    public View cardView;
    ImageView playButton;
  }

  public static final class Companion {
    private Companion() {
    }
  }
}
