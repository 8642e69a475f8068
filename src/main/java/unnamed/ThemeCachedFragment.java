/*
 * Theme list page that, once the base fragment has built its view and presenter, asks the
 * presenter to load cached themes.
 */
package unnamed;

public final class ThemeCachedFragment extends ThemeDetailFragment {
    @Override
    public final void onViewReady() {
        super.onViewReady();
        if (this.presenter != null) {
            this.presenter.loadCachedThemes();
        }
    }
}
