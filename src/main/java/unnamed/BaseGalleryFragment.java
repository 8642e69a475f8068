/*
 * Hosts a gallery screen whose horizontal category strip switches between child pages registered
 * in CategoryManager by integer type. It shows one page, hides the others, and hands a shared
 * header FrameLayout to the page that uses it. onCreate builds the two presenters, onViewCreated
 * attaches them and registers pages according to the options in GalleryConfigHolder, and
 * onDestroyView detaches them and empties the shared selection in MediaSelectionHolder. A popup of
 * media groups opens from the strip; picking a group updates the shared path and title and calls
 * onGroupChanged. showMediaList hands the final selection to the configured callbacks and may
 * finish the activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradalio.gallery.category.GalleryCategoryAdapter;
import com.bradalio.gallery.media.LocalMediaFragment;
import com.bradalio.gallery.media.adapter.MediaEntity;
import com.bradalio.gallery.model.CategorySelectorModel;
import com.bradalio.gallery.model.MediaModel;
import com.bradalio.gallery.widget.GalleryCategorySelector;
import com.bradalio.mediasourcelib.model.MediaGroupItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseGalleryFragment extends Fragment implements AlbumTemplateView, MediaGroupView {
    /**
     * Pages for category types 1, 4 and 3. This class does not assign them; onViewCreated
     * registers them, and updateTabContainer uses them, only when the options select those types.
     */
    protected GiphyTabFragment editorFragment;
    protected EyeefulGalleryFragment galleryPage;
    protected CropPage cropPage;
    /**
     * Horizontal strip of categories, filled in onViewCreated.
     */
    RecyclerView selectList;
    /**
     * Built on the first strip click and reused after that; onDestroyView drops it only if it is
     * showing.
     */
    CategoryPopupWindow categoryPopup;
    /**
     * Created in onCreate, attached in onViewCreated and detached in onDestroyView. It supplies
     * the popup's group items and the Facebook and Instagram groups.
     */
    protected GalleryRepository presenter;
    protected AlbumTemplatePresenter pickPresenter;
    /**
     * Shared header container that updateTabContainer lends to the active page.
     */
    private FrameLayout tabContainer;
    /**
     * Page for category type 0, which is the page shown first.
     */
    private final LocalMediaFragment mediaAdapter = new LocalMediaFragment();

    /**
     * Not added to the screen by this class; it only receives forwarded activity results.
     */
    private final GooglePhotoFragment filePickerFragment = GooglePhotoFragment.newInstance();

    /**
     * Receives picks from the group popup.
     */
    final CategoryPopupWindow.FolderSelectListener categoryListener = new CategoryPopupWindow.FolderSelectListener() {
        @Override
        public void onFolderSelected(MediaGroupItem mediaGroupItem) {
            if (mediaGroupItem != null) {
                // The shared path takes the picked item's name before any swap below; onDestroy
                // clears it again.
                GalleryConfigHolder.getInstance().path = mediaGroupItem.strGroupDisplayName;

                String groupName = mediaGroupItem.getStrGroupDisplayName();
                // A Facebook or Instagram entry whose flag is -1 is replaced by the presenter's
                // own group of the same name, so the title and onGroupChanged both get that
                // object.
                if ((TextUtils.equals("Facebook", groupName) || TextUtils.equals("Instagram", groupName)) && mediaGroupItem.getlFlag() == -1) {
                    mediaGroupItem = TextUtils.equals("Facebook", groupName)
                            ? presenter.facebookGroup : presenter.instagramGroup;
                }
                CategoryManager categoryManager = CategoryManager.instance;
                CategoryManager.updateTitle(0, mediaGroupItem.strGroupDisplayName);
                onGroupChanged(mediaGroupItem);
            }
        }

        @Override
        public void onSpecialItemClick(MediaGroupItem mediaGroupItem) {
            if (mediaGroupItem == null) {
                return;
            }
            // Flag -1001 requests source 28 and reports "facebook", and -1002 requests 31 and
            // reports "ins"; any other flag does nothing.
            if (mediaGroupItem.getlFlag() == -1001) {
                presenter.requestSource(28);
                GalleryReporter.reportSource(getContext(), "facebook");
            } else if (mediaGroupItem.getlFlag() == -1002) {
                presenter.requestSource(31);
                GalleryReporter.reportSource(getContext(), "ins");

            }

        }
    };

    /**
     * Adds the page registered for the type under its tag if it is neither added nor tagged yet,
     * then hides every registered page and shows this one, all in one transaction. Hiding the
     * target too is harmless because show comes after it. A type with no registered page does
     * nothing. An exception from the transaction, such as a commit after the state is saved, goes
     * to settings.onError when settings exist and is otherwise only printed.
     */
    private void showFragment(int categoryType) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        CategoryManager categoryManager = CategoryManager.instance;
        Fragment fragment = CategoryManager.getFragment(categoryType);
        if (fragment != null) {
            if (!fragment.isAdded()) {
                // The tag lookup keeps a page that the fragment manager already holds under this
                // tag from being added a second time.
                if (fragmentManager.findFragmentByTag(fragmentTag(categoryType)) == null) {
                    transaction.add(R.id.fl_gallery_container, fragment, fragmentTag(categoryType));
                }
            }
            try {
                CategoryManager categoryManager2 = CategoryManager.instance;
                for (Fragment f : CategoryManager.getFragments()) {
                    if (f != null) {
                        transaction.hide(f);
                    }
                }
                transaction.show(fragment);
                transaction.commit();
            } catch (Exception e) {
                if (GalleryConfigHolder.getInstance().settings != null) {
                    GalleryConfigHolder.getInstance().settings.onError(e);
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * With minLength 0, the header is shown, emptied of the previous page's views and handed to
     * the page for type 0, 3, 1 or 4. With any other minLength, only type 4 gets it. Every other
     * case hides it: minLength 5 with type 0, or minLength 0 with type 2, ends at GONE.
     */
    private void updateTabContainer(int categoryType) {
        if (GalleryConfigHolder.getInstance().options.minLength == 0) {
            tabContainer.setVisibility(View.VISIBLE);
            tabContainer.removeAllViews();
            if (categoryType == 0) {
                mediaAdapter.setTitleBarContainer(tabContainer);
                return;
            }
            if (categoryType == 3) {
                cropPage.titleContainer = tabContainer;
                return;
            }
            if (categoryType == 1) {
                editorFragment.tabContainer = tabContainer;
                return;
            }
            if (categoryType == 4) {
                galleryPage.setContainerView(tabContainer);
                return;
            }
        }else if(categoryType == 4) {
            tabContainer.setVisibility(View.VISIBLE);
            galleryPage.setContainerView(tabContainer);
            return;
        }
        tabContainer.setVisibility(View.GONE);
    }

    /**
     * Receives the final selection. Without settings, nothing is delivered and the activity
     * closes. Otherwise the list goes to onResult as given, even when null, and the activity
     * finishes afterwards unless enableFilter is set.
     */
    @Override
    public void showMediaList(ArrayList<MediaModel> mediaModelList) {

        final GalleryOptions options = GalleryConfigHolder.getInstance().options;


        final GalleryLoadCallbacks platformHandle = GalleryConfigHolder.getInstance().settings;
        if (platformHandle == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }

        platformHandle.onResult(mediaModelList);

        GalleryReporter.reportEvent(getContext(), "Next");
        // The report payloads below are built but not sent anywhere.
        Context resultContext = getContext();
        boolean selectionActive = MediaSelectionHolder.getInstance().selectionActive;
        if (resultContext != null && GalleryConfigHolder.getInstance().settings != null) {
            new HashMap<String, String>().put("result", selectionActive ? "modified" : "unmodified");
        }


        // Counting runs only for a non-empty list. Duration sums over every item; sourceType 0
        // counts as video, and eyeful IDs are counted only among those. Example: three items, two
        // of type 0 with one eyeful ID, give videoCount 2, eyefulCount 1 and imageCount 1.
        if (mediaModelList != null && !mediaModelList.isEmpty()) {
            int videoCount = 0;
            int duration = 0;
            int eyefulCount = 0;
            for (MediaModel mediaModel : mediaModelList) {
                duration += mediaModel.getDuration();
                if (mediaModel.getSourceType() == 0) {
                    videoCount += 1;
                    if (!TextUtils.isEmpty(mediaModel.getEyefulId())) {
                        eyefulCount += 1;
                    }
                }
            }
            int imageCount = mediaModelList.size() - videoCount;
            Context picContext = getContext();
            if (picContext != null && GalleryConfigHolder.getInstance().settings != null) {
                new HashMap<String, String>().put("Pic count", GalleryReporter.countRange(imageCount));
            }
            Context videoContext = getContext();
            if (videoContext != null && GalleryConfigHolder.getInstance().settings != null) {
                new HashMap<String, String>().put("Video count", GalleryReporter.countRange(videoCount));
            }
            Context amountContext = getContext();
            if (amountContext != null && GalleryConfigHolder.getInstance().settings != null) {
                HashMap<String, String> amounts = new HashMap<>();
                // Counts above 10 become ">10" for both pictures and videos, so 10 stays "10"
                // while 11 becomes ">10".
                amounts.put("pic_mount", imageCount > 10 ? ">10" : String.valueOf(imageCount));
                amounts.put("video_mount", videoCount <= 10 ? String.valueOf(videoCount) : ">10");
                amounts.put("eeyeful_amount", String.valueOf(eyefulCount));
                amounts.put("duration", String.valueOf(duration));
            }
        }

        if (!options.enableFilter) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Clears the path set by the popup and releases the GalleryHolder that onCreate initialised.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        GalleryConfigHolder.getInstance().path="";
        GalleryHolder.INSTANCE.release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared selection is reset and both lists are cleared in place, so anything holding
        // the same list objects sees them empty too.
        MediaSelectionHolder holder = MediaSelectionHolder.getInstance();
        holder.selectionActive = false;
        List<MediaModel> selectedItems = holder.selectedItems;
        if (selectedItems != null) {
            selectedItems.clear();
        }

        List<MediaModel> browsedItems = holder.browsedItems;
        if (browsedItems != null) {
            browsedItems.clear();
        }
        // Only a showing popup is dismissed and dropped; a hidden one is kept and reused when the
        // view is rebuilt.
        if (categoryPopup != null && categoryPopup.isShowing()) {
            categoryPopup.dismiss();
            categoryPopup = null;
        }
        if (presenter != null) {
            presenter.detachView();
        }
        if (pickPresenter != null) {
            pickPresenter.detachView();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView detaches both presenters, so a view made again without onCreate takes them back.
        presenter.attachView(this);
        pickPresenter.attachView(this);
        //初始化列表
        selectList = view.findViewById(R.id.rv_select_list);
        getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        selectList.setLayoutManager(layoutManager);
        tabContainer = view.findViewById(R.id.fl_tab_container);
        CategoryManager categoryManager = CategoryManager.instance;
        Context context = getContext();

        // Registrations are cleared first, so a rebuilt view does not keep the pages and
        // categories of the previous one.
        CategoryManager.clear();
        String galleryName = context.getResources().getString(R.string.
                xy_module_home_album_select_all_photos);

        // Only type 0 gets a strip entry here; the other types below are registered as pages only.
        CategoryManager.addCategory(new CategorySelectorModel(
                0, true, true, galleryName, R.drawable.
                gallery_category_all_photo_select_icon,
                R.drawable.gallery_category_all_photo_unselect_icon,
                R.drawable.gallery_category_all_photo_down_arrow_select,
                R.drawable.gallery_category_all_photo_down_arrow_unselect, R.drawable.gallery_category_item_select_bg,
                R.drawable.gallery_category_item_unselect_bg, R.color.gallery_component_color, R.color.white));

        CategoryManager categoryManager2 = CategoryManager.instance;
        // Type 0 is always registered. Types 1 and 3 need showDuration off and columnCount or
        // rowCount equal to 1, and type 4 needs spanMode 1. Example: showDuration false,
        // columnCount 1, rowCount 2 and spanMode 1 register types 0, 1 and 4.
        CategoryManager.putFragment(0, mediaAdapter);
        if (!GalleryConfigHolder.getInstance().options.showDuration) {
            if (GalleryConfigHolder.getInstance().options.columnCount == 1) {
                CategoryManager categoryManager3 = CategoryManager.instance;
                CategoryManager.putFragment(1, editorFragment);
            }
            if (GalleryConfigHolder.getInstance().options.rowCount == 1) {
                CategoryManager categoryManager4 = CategoryManager.instance;
                CategoryManager.putFragment(3, cropPage);
            }
        }
        if (GalleryConfigHolder.getInstance().options.spanMode == 1) {
            CategoryManager categoryManager5 = CategoryManager.instance;
            CategoryManager.putFragment(4, galleryPage);
        }

        GalleryCategorySelector.SelectorListener selectorListener = new GalleryCategorySelector.SelectorListener() {

            // Scrolls the strip to the category's position, selects it by the index mapped to its
            // type, shows its page, hands over the header and reports the type's name.
            @Override
            public void onCategorySelected(int categoryType) {
                selectList.scrollToPosition(CategoryManager.instance.getIndexForType(categoryType));
                CategoryManager categoryManager = CategoryManager.instance;
                CategoryManager.selectCategory(CategoryManager.indexByType.get(categoryType));
                showFragment(categoryType);
                updateTabContainer(categoryType);
                String type = CategoryManager.instance.getTypeName(categoryType);
                GalleryReporter.reportEvent(getContext(), type);
            }

            @Override
            public void onCategoryClick() {
                // The popup is built once. Its items are set on every opening (a source signed in
                // while it was closed shows up) and refreshed while it is showing; the phone's
                // folders (photos and videos) load on the first opening that finds none.
                if (categoryPopup == null) {
                    categoryPopup = new CategoryPopupWindow(BaseGalleryFragment.this.getActivity(), categoryListener);
                    BaseGalleryFragment.this.getActivity();
                }
                // Groups are requested before the items are set, so the popup opens with whatever
                // the presenter holds at that moment; later results reach it through showGroupItem
                // or showGroupItems.
                presenter.loadGroups(getContext(), 3);
                categoryPopup.setItems(presenter.getGroupItems());
                // Centred over this fragment's root view.
                categoryPopup.showAtLocation(getView(), Gravity.CENTER, 0, 0);
            }
        };
        CategoryManager categoryManager6 = CategoryManager.instance;

        // The same adapter is set on the strip and also stored in CategoryManager.
        GalleryCategoryAdapter galleryCategoryAdapter = new GalleryCategoryAdapter(CategoryManager.getCategories(), selectorListener);
        selectList.setAdapter(galleryCategoryAdapter);
        CategoryManager categoryManager7 = CategoryManager.instance;
        CategoryManager.setAdapter(galleryCategoryAdapter);
        // The screen opens on the type 0 page with its header.
        showFragment(0);
        updateTabContainer(0);
        GalleryReporter.reportOpen(getContext());
    }

    /**
     * Tag used both to add and to look up a page; for example, type 4 gives "Gallery4".
     */
    private static String fragmentTag(final int viewId) {
        return "Gallery" + viewId;
    }

    /**
     * Ignores its argument: while the popup is showing, it reloads the full list from the
     * presenter. A closed popup picks the items up on its next opening.
     */
    @Override
    public void showGroupItem(MediaGroupItem item) {
        if (presenter == null) {
            return;
        }
        if (categoryPopup != null && categoryPopup.isShowing()) {
            getContext();
            categoryPopup.setItems(presenter.getGroupItems());
        }
    }

    @Override
    public void showMediaGroups(List<MediaEntity<MediaModel>> list) {

    }

    /**
     * Hook called after a popup pick with the group used for the title; it is empty here.
     */
    protected void onGroupChanged(MediaGroupItem group) {

    }

    /**
     * Same refresh as showGroupItem; the passed list is not used.
     */
    @Override
    public void showGroupItems(List<MediaGroupItem> items) {
        if (presenter == null) {
            return;
        }
        if (categoryPopup != null && categoryPopup.isShowing()) {
            getContext();
            categoryPopup.setItems(presenter.getGroupItems());
        }
    }

    /**
     * Every result goes to both child fragments regardless of request code; the editor gets it
     * only when it is set and not detached.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (editorFragment != null && !editorFragment.isDetached()) {
            editorFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (filePickerFragment != null && !filePickerFragment.isDetached()) {
            filePickerFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Runs once per fragment instance and before onViewCreated, so the presenters exist when they
     * are attached and outlive any rebuilt view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GalleryHolder.INSTANCE.init();
        presenter = new GalleryRepository(this, true);
        pickPresenter = new AlbumTemplatePresenter(this);

    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Subclasses supply the layout inflated in onCreateView.
     */
    abstract int getLayoutId();
}
