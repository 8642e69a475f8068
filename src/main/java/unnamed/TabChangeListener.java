/*
 * Forwards tab selections from the template title bar to the crop page's pager by setting its
 * current page.
 */
package unnamed;

public final class TabChangeListener implements TabChangeCallback {

    final CropPage cropPage;
    TabChangeListener(CropPage templateFragment) {
        this.cropPage = templateFragment;

    }

    @Override
    public final void onTabChanged(int i) {
        CropPage.getViewPager(cropPage).setCurrentItem(i);
    }
}
