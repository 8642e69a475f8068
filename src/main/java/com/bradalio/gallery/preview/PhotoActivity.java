/*
 * A paged photo preview over either one model passed in the Intent or the shared selected-items
 * list, where the user can mark pages and rotate them in 90-degree steps. One SparseArray keyed by
 * page position holds both states: a key is present exactly while that page is marked, and its
 * value is the rotation to apply. The done handler writes those rotations into the models and
 * returns the marked positions, the preview model and the preview type. Button taps go through
 * callback objects bound in onCreate, and the adapter's currentView is read as the page on screen.
 */
package com.bradalio.gallery.preview;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import unnamed.ClickBinder;
import com.selvanex.mobile.component.utils.tracker.ClickTracker;
import com.bradalio.gallery.model.MediaModel;
import com.bradalio.gallery.widget.photo.PhotoView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseAct;
import unnamed.GalleryConfigHolder;
import unnamed.GalleryOptions;
import unnamed.GalleryReporter;
import com.selvanex.teldedex.R;
import unnamed.ImageUtils;
import unnamed.MediaSelectionHolder;
import unnamed.PhotoCloseCallback;
import unnamed.PhotoPagerAdapter;
import unnamed.PhotoTapCallback;
import unnamed.PhotoToggleCallback;
import unnamed.PhotoTouchBlocker;
import unnamed.PhotoTouchDispatcher;
import unnamed.PhotoVisibilityCallback;
import unnamed.SlideAnimator;
import unnamed.ToastUtils4;

public class PhotoActivity extends BaseAct implements PhotoPagerAdapter.PagerListener {
    private ViewPager viewPager;
    private RelativeLayout titleLayout;
    private RelativeLayout opsLayout;
    private TextView indexText;
    private TextView countText;
    private TextView doneText;
    private ImageButton selectButton;
    private ImageButton backButton;
    private ImageButton rotateButton;
    /**
     * Boxed Integer; comparisons with an int page index unbox it, so it must never be set to null.
     */
    private Integer currentPos = 0;
    private MediaModel previewModel;
    private List<MediaModel> mediaList = new ArrayList<>();
    private int previewType = 0;
    private int limit;
    /**
     * Page position to rotation in degrees. Its size is the marked count that updateTitle shows
     * and onSelectClick checks against limit.
     */
    private SparseArray<Float> rotations = new SparseArray<>();
    private PhotoPagerAdapter adapter;

    private boolean isRotated(int position) {
        // -1 is the default for an absent key, so any stored value of zero or more counts as
        // marked; a stored negative rotation would read as unmarked.
        Float val = rotations.get(position, -1f);
        return val >= 0;
    }

    private void updateTitle() {
        // With 2 pages marked the formatted title receives 2; with none the plain confirm title is
        // used.
        String didiText = rotations.size() > 0 ? getString(R.string.gallery_preview_ok_title, rotations.size()) :
                getString(R.string.gallery_preview_confirm_title);
        doneText.setText(didiText);
    }

    private void updateButtons(int pos) {
        // The select state is set before the bounds check, so it updates even when pos is past the
        // end of the list.
        selectButton.setSelected(isRotated(pos));
        if (mediaList.size() <= pos) {
            return;
        }
        MediaModel mediaModel = mediaList.get(pos);
        // GIF files hide the rotate button.
        rotateButton.setVisibility(ImageUtils.isGifFile(mediaModel.getFilePath()) ? View.GONE : View.VISIBLE);
    }

    public static boolean isSelectable() {
        return true;
    }

    public static boolean isRotatable() {
        return true;
    }

    /**
     * Builds the result from the marked pages, setting each model's rotation before returning.
     */
    public static void onDoneClick(PhotoActivity activity, View view) {
        ClickTracker.trackClick(view);
        GalleryReporter.reportOpen(activity.getApplicationContext());
        // Nothing selected: the photo on screen becomes the result.
        if (activity.rotations.size() == 0) {
            PhotoView photoView = activity.adapter.currentView;
            float rotation = 0;
            if (photoView != null) {
                rotation = photoView.getRotation();
            }
            activity.rotations.put(activity.currentPos, rotation);
        }
        // SparseArray keys come out in ascending order, so for {3: 180, 0: 90} the list is [0, 3].
        ArrayList<Integer> keys = new ArrayList<>();
        for (int i = 0; i < activity.rotations.size(); i++) {
            keys.add(activity.rotations.keyAt(i));
        }
        List<MediaModel> list = activity.mediaList;
        if (list != null && !list.isEmpty()) {
            for (Integer key : keys) {
                // Keys outside the list leave models untouched but still appear in the returned
                // key list.
                if (key >= 0 && key < list.size()) {
                    MediaModel model = list.get(key);
                    if (null != model) {
                        // Float degrees are truncated to int, for example 90.0 becomes 90.
                        model.setRotation((int) activity.rotations.get(key, 0f).floatValue());
                    }
                }
            }
        }
        Intent intent = activity.getIntent();
        // ArrayList is Serializable, so the keys travel as a Serializable extra.
        intent.putExtra("intent_photo_list_key", keys);
        // previewModel is only read in onCreate when the preview type is 0, so in list mode this
        // extra is null.
        intent.putExtra("intent_key_photo_preview_data", activity.previewModel);
        intent.putExtra("intent_key_photo_preview_type", activity.previewType);
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    public static void cancel(PhotoActivity activity) {
        activity.setResult(RESULT_CANCELED);
        activity.finish();
    }

    /**
     * Toggles the mark on the current page. Marking is refused with a toast once the count reaches
     * limit; unmarking is always allowed. With limit 3 and three pages marked, tapping an unmarked
     * page changes nothing.
     */
    static public void onSelectClick(PhotoActivity activity, View view) {
        ClickTracker.show(view);
        boolean isDone = activity.selectButton.isSelected();
        if (!isDone && activity.rotations.size() >= activity.limit) {
            ToastUtils4.showToast(activity, activity.getString(R.string.xy_module_album_template_enough_tip_text));
            return;
        }
        activity.selectButton.setSelected(!isDone);
        if (activity.selectButton.isSelected()) {
            PhotoView photoView = activity.adapter.currentView;
            float rotation = 0;
            if (photoView != null) {
                rotation = photoView.getRotation();
            }
            // Stores the view's present rotation, so turns made before marking are kept.
            activity.rotations.put(activity.currentPos, rotation);
        } else {
            activity.rotations.remove(activity.currentPos);
        }
        activity.updateTitle();
    }

    public static void onRotateClick(PhotoActivity activity, View view) {
        ClickTracker.trackClick(view);
        PhotoView photoView = activity.adapter.currentView;
        if (photoView == null) {
            return;
        }
        // Steps by 90 and wraps, for example 270 becomes 0.
        float rotation = (photoView.getRotation() + 90) % 360;
        photoView.setRotation(rotation);

        // The stored value is updated only for a marked page; an unmarked page just turns its
        // view, and a later mark captures the angle through onSelectClick.
        if (activity.isRotated(activity.currentPos)) {
            int pos = activity.currentPos;
            if (activity.isRotated(pos)) {
                activity.rotations.put(pos, rotation);
            }
        }
    }

    class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Returns early when the page has not changed, including the setCurrentItem call in
            // onCreate, whose position already equals currentPos.
            if (position == currentPos) {
                return;
            }
            currentPos = position;
            indexText.setText(String.valueOf(position + 1));
            updateButtons(position);
            PhotoView photoView = adapter.currentView;
            if (photoView != null) {
                photoView.reset();
                photoView.postInvalidate();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_media_activity_photo_cropper);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        opsLayout = (RelativeLayout) findViewById(R.id.ops_layout);
        doneText = (TextView) findViewById(R.id.btn_done);
        indexText = (TextView) findViewById(R.id.tv_curr_index);
        countText = (TextView) findViewById(R.id.tv_count);
        selectButton = (ImageButton) findViewById(R.id.btn_select);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        rotateButton = (ImageButton) findViewById(R.id.btn_rotate);
        // Type 0 previews the single model from the Intent; the default of 1 pages through the
        // shared selection list starting at the given position.
        previewType = getIntent().getIntExtra("intent_key_photo_preview_type", 1);
        if (previewType == 0) {
            previewModel = getIntent().getParcelableExtra("intent_key_photo_preview_data");
        }
        // When no limit is passed, the default of half of Integer.MAX_VALUE means marking is never
        // capped in practice.
        limit = getIntent().getIntExtra("intent_key_photo_preview_limit", Integer.MAX_VALUE / 2);
        int position = 0;
        if (previewType == 0) {
            if (null != previewModel) {
                mediaList.add(previewModel);
            }
        } else {
            position = getIntent().getIntExtra("intent_key_photo_preview_pos", 0);
            // mediaList becomes the holder's own list, not a copy, but the adapter copies its
            // items below.
            mediaList = MediaSelectionHolder.getInstance().selectedItems;
        }
        if (mediaList == null || mediaList.size() == 0) {
            // finish() only schedules the close, so the rest of onCreate still runs after this.
            finish();
        } else {
            currentPos = position;
            indexText.setText(String.valueOf(currentPos + 1));
            countText.setText(String.valueOf(mediaList.size()));
            updateTitle();
            updateButtons(currentPos);
            GalleryOptions options = GalleryConfigHolder.getInstance().options;
            // The select button is hidden only for the board-speed gallery type, and shown when no
            // options are set.
            selectButton.setVisibility(options != null && GalleryOptions.GalleryType.GALLERY_TYPE_BOARD_SPEED == options.galleryType ? View.GONE : View.VISIBLE);
        }
        adapter = new PhotoPagerAdapter(this);
        if (mediaList != null) {
            adapter.items.clear();
            adapter.items.addAll(mediaList);
            adapter.notifyDataSetChanged();
        }
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        if (mediaList.size() > 2) {
            // With three or more photos, three pages on each side are kept alive; otherwise the
            // ViewPager default is used.
            viewPager.setOffscreenPageLimit(3);
        }
        viewPager.setCurrentItem(currentPos);
        adapter.notifyDataSetChanged();
        PhotoTapCallback defaultTap = new PhotoTapCallback(this);
        ClickBinder.bind(defaultTap, selectButton);
        PhotoCloseCallback backTap = new PhotoCloseCallback(this);
        ClickBinder.bind(backTap, backButton);
        PhotoToggleCallback thumbTap = new PhotoToggleCallback(this);
        ClickBinder.bind(thumbTap, rotateButton);
        PhotoVisibilityCallback doneTap = new PhotoVisibilityCallback(this);
        ClickBinder.bind(doneTap, doneText);
        PhotoTouchBlocker blocker = PhotoTouchBlocker.INSTANCE;
        // Both bars get touch listeners so touches on them are handled there instead of by the
        // pager.
        titleLayout.setOnTouchListener(blocker);
        PhotoTouchDispatcher dispatcher = PhotoTouchDispatcher.INSTANCE;
        opsLayout.setOnTouchListener(dispatcher);
    }

    @Override
    public void onPhotoTap() {
        RelativeLayout layout = titleLayout;
        boolean isVisible = layout.getVisibility() == View.VISIBLE;
        isVisible = !isVisible;
        SlideAnimator.animateSlideVisibility(layout, isVisible);
        SlideAnimator.animateResourceVisibility(opsLayout, isVisible);
    }
}
