/*
 * Decides whether the subtitle editor shows a popup tied to key frames and to subtitle templates
 * or fonts, and creates, retags or dismisses it through PopupHelper. onDataChanged recomputes
 * needsRefresh from the current roll info and then calls refreshPopup. refreshPopup asks
 * hasFontEffects and canUseKeyFrame whether any reason for the popup remains. When needsRefresh
 * and fontSelected are non-null, they stand in for the template and font lookups. Editor state
 * comes in through the constructor lambdas.
 */
package unnamed

import android.view.View
import com.selvanex.teldedex.editor.effects.bubble.subtitle.SubtitleOperationView
import com.selvanex.teldedex.template.manager.TemplateManager

class SubtitleRollController(
    private val operationView: SubtitleOperationView,
    private val getOpsViewManager: () -> OpsViewState?,
    private val isHasKeyFrame: () -> Boolean,
    private val mIsKeyFrameVipBack: () -> Boolean
) {
    var popupHolder: PopupHolder? = null
    /**
     * Cached answer for hasFontEffects, written by onDataChanged; while it is null, every
     * subtitle's template is checked.
     */
    var needsRefresh: Boolean? = null
    /**
     * When non-null, isFontLoaded returns it directly; getPopupTag needs it to be true before it
     * reports "font".
     */
    var fontSelected: Boolean? = null

    /**
     * True when key frames exist and the key frame asset is still locked.
     */
    private fun canUseKeyFrame(): Boolean {
        return isHasKeyFrame() && !WarehouseServiceMgr.getAssetsService().isUnlocked(BackgroundType.KEY_FRAME.code)
    }

    fun isFontLoaded(): Boolean {
        // When the assets store is empty, no font counts as loaded, even if fontSelected is true.
        if (WarehouseServiceMgr.getAssetsService().isAssetsEmpty()) {
            return false
        }

        val subtitles = (operationView.editor as SubtitleEffectEditor).effectModels
        var fontLoaded = fontSelected
        if (fontLoaded == null) {
            // Only the first subtitle's font is checked; the result is not cached
            val model = subtitles.firstOrNull()
            if (model != null) {
                val fontPath = model.scaleRotateViewState?.textFontPath ?: ""
                // Takes the text between the first "/" and the first "." after it, e.g. "fonts/Abc.ttf"
                // gives "Abc". Without both marks the whole path is looked up.
                val startIndex = fontPath.indexOf("/")
                val endIndex = fontPath.indexOf(".", startIndex + 1)
                val fontName = if (startIndex != -1 && endIndex != -1) {
                    fontPath.substring(startIndex + 1, endIndex)
                } else {
                    fontPath
                }
                fontLoaded = isTemplateReady(fontName)
            }
        }

        // With no subtitles and no cached value, the result is false.
        return fontLoaded ?: false
    }

    private fun getTemplateTypeKey(): String? {
        val view = getOpsViewManager() ?: return null
        // Animated text takes precedence over the tabs; isShown is true only when the font tab and
        // all its ancestors are visible.
        if (view.isAnimated) {
            return BackgroundType.ANIM_TITLE.code
        }
        val fontTab = operationView.findViewById<View>(R.id.tab_font_style_tv)
        return if (fontTab.isShown) {
            BackgroundType.TEMPLATE_FONT.code
        } else {
            BackgroundType.TEMPLATE_SUBTITLE.code
        }
    }

    private fun getPopupTag(): String? {
        val fontList = operationView.findViewById<View>(R.id.recycler_view_font_text)
        // "font" is used only while the font list is on screen and fontSelected is exactly true.
        if (fontList.isShown && fontSelected == true) {
            return "font"
        }
        val view = getOpsViewManager() ?: return null
        return if (view.isAnimated) "animated_text" else "effects_subtitle"
    }

    private fun hasFontEffects(): Boolean {
        // Key frames alone are enough, so no asset lookup is made.
        if (isHasKeyFrame()) {
            return true
        }
        var hasResources = false
        if (!WarehouseServiceMgr.getAssetsService().isAssetsEmpty()) {
            val subtitles = (operationView.editor as SubtitleEffectEditor).effectModels
            val cachedResult = needsRefresh
            if (cachedResult == null) {
                // Stops at the first subtitle whose template id is downloaded or available.
                for (model in subtitles) {
                    val templateId = TemplateManager.getInstance().getTemplateID(model.effectPath).toString()
                    if (isTemplateReady(templateId)) {
                        hasResources = true
                        break
                    }
                }
            } else {
                hasResources = cachedResult
            }
        }
        // isFontLoaded runs only when no template resource was found, because || short-circuits.
        val hasAssets = hasResources || isFontLoaded()
        return hasAssets
    }

    private fun showOrUpdatePopup() {
        // refreshPopup calls this only when the holder is not valid, so from there the create
        // branch is taken.
        if (!PopupHelper.isValid(popupHolder)) {
            popupHolder = PopupHelper.create(
                operationView.activity,
                operationView,
                canUseKeyFrame(),
                getPopupTag(),
                -1
            )
        } else {
            PopupHelper.update(
                popupHolder,
                canUseKeyFrame(),
                getOpsViewManager()?.rollInfo?.ttid,
                VipStatusHelper.isStatusThree(BackgroundType.TEMPLATE_SUBTITLE.code)
            )
        }
    }

    fun refreshPopup() {
        // The popup is removed once no asset or key frame reason remains.
        if (!hasFontEffects() && !canUseKeyFrame()) {
            PopupHelper.dismiss(popupHolder)
            return
        }
        if (!PopupHelper.isValid(popupHolder)) {
            showOrUpdatePopup()
        } else {
            // An existing popup keeps its view and only gets a new tag.
            popupHolder?.popupView?.setTag(R.id.ad_tag_extra, getPopupTag())
        }
    }

    fun onDataChanged() {
        val view = getOpsViewManager() ?: return
        // While mIsKeyFrameVipBack reports true, a change neither updates the cache nor touches
        // the popup.
        if (mIsKeyFrameVipBack()) {
            return
        }
        val rollInfo = view.rollInfo
        // Without roll info, the earlier needsRefresh is kept for refreshPopup.
        if (rollInfo != null) {
            // For example, with no usable key frame, a downloaded ttid gives true unless the type
            // from getTemplateTypeKey is in status two.
            needsRefresh = canUseKeyFrame() || (AppConfigUtil.getInstance().isDownloaded(rollInfo.ttid) && !VipStatusHelper.isStatusTwo(getTemplateTypeKey()))
        }
        refreshPopup()
    }

    companion object {
        /**
         * A template counts as ready when it is downloaded or available; isFontLoaded passes font
         * names here and hasFontEffects passes template ids.
         */
        private fun isTemplateReady(templateId: String): Boolean {
            val isDownloaded = AppConfigUtil.getInstance().isDownloaded(templateId)
            return isDownloaded || AppConfigUtil.getInstance().isAvailable(templateId)
        }
    }
}
