/*
 * Holds the video path, the context and the per-country lists of share target ids for the share
 * screen; the fragment copies one list into selectedThemeIds.
 */
package unnamed;

import android.content.Context;

public final class FunnySharePresenter extends MvpPresenter {
    /**
     * Null until FunnyShareFragment chooses a list; every list ends with 100.
     */
    public Integer[] selectedThemeIds;
    public String sharePath;
    // 中国
    public Integer[] cnThemeIds = {7, 11, 1, 100};
    // 日本
    public Integer[] jpThemeIds = {26, 38, 31, 29, 32, 100};
    // 中国台湾
    public Integer[] twThemeIds = {28, 33, 26, 32, 38, 100};
    // 韩国
    public Integer[] krThemeIds = {43, 31, 28, 100};
    // 俄罗斯
    public Integer[] ruThemeIds = {31, 40, 32, 26, 28, 100};
    // 美国
    public Integer[] usThemeIds = {31, 28, 33, 29, 100};
    // 泰国
    public Integer[] thThemeIds = {28, 31, 38, 26, 33, 100};
    // 巴西
    public Integer[] brThemeIds = {28, 32, 33, 31, 26, 100};
    // 其他国家
    public Integer[] defaultThemeIds = {32, 28, 31, 33, 100};
    public Context context;

    @Override
    public final void attachView(BaseListener baseListener) {
        // Casts, so any listener that is not a FunnyShareView throws ClassCastException.
        super.attachView((FunnyShareView) baseListener);
    }

    /**
     * Typed entry point that the fragment uses.
     */
    public final void attachFunnyView(FunnyShareView funnyShareView) {
        super.attachView(funnyShareView);
    }

    @Override
    public final void detachView() {
        super.detachView();
    }
}
