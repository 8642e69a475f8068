/*
 * Pager page that hosts one MusicLocalFragment for the local category inside music_rootLayout.
 * needsEventBus returns false; the search and file-pick events are handled by annotated methods in
 * the child.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.selvanex.teldedex.template.data.api.model.TemplateAudioCategory;

public final class MusicLocalContainerFragment extends BaseViewPagerFragment {

  @Override public boolean needsEventBus() {
    return false;
  }

  @Override public int getLayoutResId() {
    return R.layout.xiaoying_music_local_fragment;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Index "-1" and name "Local" match the local category that MusicEffectLocalFragment builds.
    TemplateAudioCategory category = new TemplateAudioCategory();
    category.index = "-1";
    category.name = "Local";
    // Adds the child only if one is not already hosted.
    if (getChildFragmentManager().findFragmentById(R.id.music_rootLayout) == null) {
      // The FragmentManager restores the child after recreation and the lookup finds it, so this
      // check prevents a second copy.
      getChildFragmentManager().beginTransaction()
          .add(R.id.music_rootLayout, MusicLocalFragment.newInstance(category))
          .commit();
    }
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
  }
}
