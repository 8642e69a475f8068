/*
 * Hosts the category pages in a NoScrollViewPager that has setNoScroll(true) and
 * setScrollAnim(false), with a GalleryTitleBar whose tabs select the page. onCreate reads the mode
 * flags and builds the tab types and titles, which onViewCreated needs and reads through lateinit
 * checks. onViewCreated then wires the pager adapter, the tab navigator and the tab and search
 * callbacks. In search mode the title bar goes into tabContainer at once; otherwise that happens
 * each time the fragment is shown again. Results from the search screen are passed on to the page
 * on screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bradalio.widgetlib.magicindicator.MagicIndicator;
import com.bradalio.widgetlib.viewpager.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class GiphyTabFragment extends Fragment {
   public GalleryTitleBar giphyTitleBar;
   /**
    * Set by onViewCreated only in search mode; it is a public field, and attachTitleBar does
    * nothing while it is null.
    */
   public ViewGroup tabContainer;
   private NoScrollViewPager viewPager;
   private boolean fromSearchAct;
   private boolean fromCollage;
   /**
    * Tab type codes, in display order: 0, 2, 3 in search mode and 0, 2, 1, 3 otherwise.
    */
   private List<Integer> titleTypes;
   private ArrayList<String> titles;
   /**
    * One slot per tab, sized in onCreate; this class never fills the slots but reads them in
    * onActivityResult and exposes them through getFragments.
    */
   public GiphyCategoryFragment[] fragments;
   private HashMap viewCache;
   public static final GiphyTabFragment.Companion Companion = new GiphyTabFragment.Companion((byte) 0);

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      return inflater.inflate(R.layout.gallery_giphy_fragment_giphy, container, false);
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      this.viewPager = (NoScrollViewPager) view.findViewById(R.id.view_pager);
      if (this.fromSearchAct) {
         this.tabContainer = (ViewGroup) view.findViewById(R.id.fl_tab_container);
      }

      NoScrollViewPager pager = this.viewPager;
      if (pager != null) {
         pager.setNoScroll(true);
         pager.setScrollAnim(false);
         // The pager is assigned first because ViewPagerHelper.bind below links the indicator to
         // it.
         pager.setAdapter(new TabPagerAdapter(this.getChildFragmentManager(), this));
      }

      Context context = this.requireContext();
      Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
      GalleryTitleBar titleBar = new GalleryTitleBar(context);
      List<Integer> types = this.titleTypes;
      // titleTypes and titles are set in onCreate; if onCreate has not run, these checks throw.
      if (types == null) {
         Intrinsics.throwUninitializedPropertyAccessException("titleTypes");
      }

      ArrayList<String> tabTitles = this.titles;
      if (tabTitles == null) {
         Intrinsics.throwUninitializedPropertyAccessException("titles");
      }

      Intrinsics.checkNotNullParameter(types, "titleTypes");
      Intrinsics.checkNotNullParameter(tabTitles, "titles");
      MagicIndicator magicIndicator = titleBar.magicIndicator;
      if (magicIndicator == null) {
         Intrinsics.throwUninitializedPropertyAccessException("magicIndicator");
      }

      CommonNavigator navigator = new CommonNavigator(titleBar.getContext());
      navigator.setAdapter(new GalleryTitleBar.TitleTabAdapter(titleBar, types, tabTitles));
      Unit navigatorUnit = Unit.INSTANCE;
      magicIndicator.setNavigator(navigator);
      // Links the indicator to the pager, so that page changes are reflected in the indicator.
      ViewPagerHelper.bind(titleBar.getMagicIndicator(), (ViewPager) this.viewPager);
      // Only the tab-bar mode shows the search row.
      if (!this.fromSearchAct) {
         ViewGroup searchLayout = titleBar.searchLayout;
         if (searchLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchLayout");
         }
         searchLayout.setVisibility(0);

         TextView searchTv = titleBar.searchTv;
         if (searchTv == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchTv");
         }
         searchTv.setOnClickListener(new GalleryTitleBar.SearchClickListener(titleBar));
      }

      titleBar.setChangeTabCallback(new TabSelectionListener(this));
      // The search callback is a SearchClickListener, whose onSearchClick opens
      // GiphySearchActivity for a result.
      titleBar.setSearchCallback(new SearchClickListener(titleBar, this));
      Unit titleBarUnit = Unit.INSTANCE;
      this.giphyTitleBar = titleBar;
      // In search mode the bar is placed right away; in the other mode onHiddenChanged places it
      // later.
      if (this.fromSearchAct) {
         this.attachTitleBar();
      }
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }
   }

   public static final List getTitleTypes(GiphyTabFragment fragment) {
      List<Integer> types = fragment.titleTypes;
      if (types == null) {
         Intrinsics.throwUninitializedPropertyAccessException("titleTypes");
      }
      return types;
   }

   public static final GiphyTabFragment newInstance() {
      return GiphyTabFragment.Companion.create(false, false);
   }

   /**
    * Detaches the title bar from its current parent before adding it to tabContainer, because a
    * view can have only one parent; calling it again moves the bar rather than adding a second
    * copy.
    */
   private final void attachTitleBar() {
      ViewGroup container = this.tabContainer;
      if (container != null) {
         GalleryTitleBar titleBar = this.giphyTitleBar;
         if (titleBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("giphyTitleBar");
         }

         ViewParent parent = titleBar.getParent();
         ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
         if (parentGroup != null) {
            parentGroup.removeView(titleBar);
         }

         Unit unit = Unit.INSTANCE;
         container.addView(titleBar);
      }
   }

   public static final GiphyCategoryFragment[] getFragments(GiphyTabFragment fragment) {
      return fragment.fragments;
   }

   public static final boolean isFromSearchAct(GiphyTabFragment fragment) {
      return fragment.fromSearchAct;
   }

   public static final boolean isFromCollage(GiphyTabFragment fragment) {
      return fragment.fromCollage;
   }

   public static final NoScrollViewPager getViewPager(GiphyTabFragment fragment) {
      return fragment.viewPager;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         this.fromSearchAct = arguments.getBoolean("isFromSearchAct");
         this.fromCollage = arguments.getBoolean("isFromCollage");
      }

      List typeList;
      // Search mode leaves out type 1, so it has three tabs while the other mode has four.
      if (this.fromSearchAct) {
         typeList = CollectionsKt.listOf(new Integer[]{Integer.valueOf(0), Integer.valueOf(2), Integer.valueOf(3)});
      } else {
         typeList = CollectionsKt.listOf(new Integer[]{Integer.valueOf(0), Integer.valueOf(2), Integer.valueOf(1), Integer.valueOf(3)});
      }

      this.titleTypes = typeList;
      if (typeList == null) {
         Intrinsics.throwUninitializedPropertyAccessException("titleTypes");
      }

      // The array length follows the number of tab types: 3 or 4.
      this.fragments = new GiphyCategoryFragment[typeList.size()];
      List<Integer> types = this.titleTypes;
      if (types == null) {
         Intrinsics.throwUninitializedPropertyAccessException("titleTypes");
      }

      Iterable<Integer> typeIterable = types;
      Collection titleCollection = new ArrayList(CollectionsKt.collectionSizeOrDefault(typeIterable, 10));
      Iterator<Integer> iterator = typeIterable.iterator();

      while (iterator.hasNext()) {
         int type = ((Number) iterator.next()).intValue();
         String title;
         switch (type) {
         // Type codes map to titles: 0 GIFs, 1 Emoji, 2 Stickers, 3 Text, and any other code to
         // GIFs. The literal text is used when getContext() returns null.
         case 0:
            Context context = this.getContext();
            if (context == null || (title = context.getString(R.string.xy_module_giphy_type_gif)) == null) {
               title = "GIFs";
            }
            break;
         case 1:
            context = this.getContext();
            if (context == null || (title = context.getString(R.string.xy_module_giphy_type_emoji)) == null) {
               title = "Emoji";
            }
            break;
         case 2:
            context = this.getContext();
            if (context == null || (title = context.getString(R.string.xy_module_giphy_type_sticker)) == null) {
               title = "Stickers";
            }
            break;
         case 3:
            context = this.getContext();
            if (context == null || (title = context.getString(R.string.xy_module_giphy_type_text)) == null) {
               title = "Text";
            }
            break;
         default:
            title = "GIFs";
         }

         titleCollection.add(title);
      }

      this.titles = new ArrayList(titleCollection);
   }

   @Override
   public final void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      // Each time the fragment becomes visible outside search mode, the title bar is moved back
      // into tabContainer.
      if (!this.fromSearchAct && !hidden) {
         this.attachTitleBar();
      }
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Same request code and RESULT_OK check as the category page, which repeats the test after
      // the result is forwarded.
      if (requestCode == 14736 && resultCode == -1 && data != null) {
         GiphyCategoryFragment[] categoryFragments = this.fragments;
         if (categoryFragments != null) {
            NoScrollViewPager pager = this.viewPager;
            if (pager != null) {
               int currentItem = pager.getCurrentItem();
               Intrinsics.checkNotNullParameter(categoryFragments, "$this$getOrNull");
               GiphyCategoryFragment current;
               // Bounds-checked lookup, for example page 2 of 3 gives fragments[2] while page 3
               // gives null; a null slot or out-of-range page drops the result.
               if (currentItem >= 0) {
                  Intrinsics.checkNotNullParameter(categoryFragments, "$this$lastIndex");
                  if (currentItem <= categoryFragments.length - 1) {
                     current = categoryFragments[currentItem];
                  } else {
                     current = null;
                  }
               } else {
                  current = null;
               }

               if (current != null) {
                  current.onActivityResult(requestCode, resultCode, data);
               }
            }
         }
      }
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(byte unused) {
         this();
      }

      /**
       * Writes the two flags under the keys that onCreate reads back.
       */
      public static GiphyTabFragment create(boolean fromSearchAct, boolean fromCollage) {
         GiphyTabFragment fragment = new GiphyTabFragment();
         Bundle args = new Bundle();
         args.putBoolean("isFromSearchAct", fromSearchAct);
         args.putBoolean("isFromCollage", fromCollage);
         Unit unit = Unit.INSTANCE;
         fragment.setArguments(args);
         return fragment;
      }
   }
}
