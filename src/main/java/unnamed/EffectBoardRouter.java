/*
 * Routes a tapped effect clip to the editor board that matches its kind, and checks whether the
 * project still holds a usable effect model for that clip. applyEffectBoard does one of two
 * things. If the board for the clip's kind is already open, it writes the kind's group type into
 * the engine info and switches from that board into the generic EFFECT board. Otherwise it
 * re-shows any open effect sub-board and then shows the kind's board with the clip as data.
 * hasValidEffectModel uses the same kind-to-group-type mapping, as integers, to look the clip up
 * through the effect API.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.project.ProjectHandle;

public final class EffectBoardRouter {

    /**
     * Re-shows the board that is already current, but only when it is one of the five effect
     * sub-boards. For any other current board the call does nothing.
     */
    private static void switchBoardType(EditorBoardManager boardService) {
        BoardType currentType = boardService.currentBoard();
        if (currentType == BoardType.EFFECT_STICKER
                || currentType == BoardType.EFFECT_SUBTITLE
                || currentType == BoardType.EFFECT_FX
                || currentType == BoardType.EFFECT_COLLAGE
                || currentType == BoardType.EFFECT_MOSAIC
        ) {
            boardService.showBoard(currentType);
        }
    }

    /**
     * Every branch follows one pattern. If the current board equals the board for the clip's kind,
     * the group type is stored and switchBoard(target, EFFECT, clip) is called; otherwise
     * switchBoardType runs and then showBoardWithData(target, clip). For example, a Mosaic clip
     * while EFFECT_MOSAIC is open writes "40" to both group types and switches to EFFECT. A kind
     * outside the listed ones falls through every branch and nothing happens. effectClip must be
     * non-null because its kind is read at once.
     */
    public static void applyEffectBoard(EditorBoardManager boardService,
                                        EffectClip effectClip, ProjectHandle mProjectMgr) {
        if (EffectClip.EffectKind.Sticker == effectClip.kind
                || EffectClip.EffectKind.Giltch == effectClip.kind) {
            if (boardService.currentBoard() == BoardType.EFFECT_STICKER) {
                // The project handle may be null here. The board switch still happens; only the
                // group-type bookkeeping is skipped.
                if (mProjectMgr != null) {
                    mProjectMgr.getEngineInfo().setCurrentGroupType("8");
                    mProjectMgr.getEngineInfo().setLastGroupType("8");
                }
                boardService.switchBoard(BoardType.EFFECT_STICKER, BoardType.EFFECT,
                        effectClip);
            } else {
                switchBoardType(boardService);
                boardService.showBoardWithData(BoardType.EFFECT_STICKER, effectClip);
            }
        } else if (EffectClip.EffectKind.Subtitle == effectClip.kind) {
            if (boardService.currentBoard() == BoardType.EFFECT_SUBTITLE) {
                if (mProjectMgr != null) {
                    mProjectMgr.getEngineInfo().setCurrentGroupType("3");
                    mProjectMgr.getEngineInfo().setLastGroupType("3");
                }
                boardService.switchBoard(BoardType.EFFECT_SUBTITLE, BoardType.EFFECT,
                        effectClip);
            } else {
                switchBoardType(boardService);
                boardService.showBoardWithData(BoardType.EFFECT_SUBTITLE, effectClip);
            }
        } else if (EffectClip.EffectKind.SpecialSticker == effectClip.kind) {
            if (boardService.currentBoard() == BoardType.EFFECT_FX) {
                if (mProjectMgr != null) {
                    mProjectMgr.getEngineInfo().setCurrentGroupType("6");
                    mProjectMgr.getEngineInfo().setLastGroupType("6");
                }
                boardService.switchBoard(BoardType.EFFECT_FX, BoardType.EFFECT, effectClip);
            } else {
                switchBoardType(boardService);
                boardService.showBoardWithData(BoardType.EFFECT_FX, effectClip);
            }
        } else if (EffectClip.EffectKind.Mosaic == effectClip.kind) {
            if (boardService.currentBoard() == BoardType.EFFECT_MOSAIC) {
                if (mProjectMgr != null) {
                    mProjectMgr.getEngineInfo().setCurrentGroupType("40");
                    mProjectMgr.getEngineInfo().setLastGroupType("40");
                }
                boardService.switchBoard(BoardType.EFFECT_MOSAIC, BoardType.EFFECT, effectClip);
            } else {
                switchBoardType(boardService);
                boardService.showBoardWithData(BoardType.EFFECT_MOSAIC, effectClip);
            }
        } else if (EffectClip.EffectKind.Pic_pip == effectClip.kind ||
                EffectClip.EffectKind.Video_pip == effectClip.kind ||
                EffectClip.EffectKind.Gif_pip == effectClip.kind) {
            if (boardService.currentBoard() == BoardType.EFFECT_COLLAGE) {
                if (mProjectMgr != null) {
                    mProjectMgr.getEngineInfo().setCurrentGroupType("20");
                    mProjectMgr.getEngineInfo().setLastGroupType("20");
                }
                boardService.switchBoard(BoardType.EFFECT_COLLAGE, BoardType.EFFECT,
                        effectClip);
            } else {
                switchBoardType(boardService);
                boardService.showBoardWithData(BoardType.EFFECT_COLLAGE, effectClip);
            }
        }
    }

    /**
     * Returns false at the first failed step: an unmapped kind, no model found, an empty effect
     * path, or an "xyt" path whose info cannot be read. Unlike applyEffectBoard, mProjectMgr is
     * dereferenced without a null check. For example, a Subtitle clip maps to group 3 and is
     * looked up by its uniqueId in that group.
     */
    public static boolean hasValidEffectModel(ProjectHandle mProjectMgr, EffectClip effectClip) {
        // Zero marks a kind with no group, so the lookup below is never made for it.
        int groupType = 0;
        if (EffectClip.EffectKind.Sticker == effectClip.kind
                || EffectClip.EffectKind.Giltch == effectClip.kind) {
            groupType = 8;
        } else if (EffectClip.EffectKind.Subtitle == effectClip.kind) {
            groupType = 3;
        } else if (EffectClip.EffectKind.SpecialSticker == effectClip.kind) {
            groupType = 6;
        } else if (EffectClip.EffectKind.Mosaic == effectClip.kind) {
            groupType = 40;
        } else if (EffectClip.EffectKind.Pic_pip == effectClip.kind ||
                EffectClip.EffectKind.Video_pip == effectClip.kind ||
                EffectClip.EffectKind.Gif_pip == effectClip.kind) {
            groupType = 20;
        }
        if (groupType == 0) {
            return false;
        }

        EffectDataModel effectDataModel = mProjectMgr.getEffectApi().findEffect(effectClip.uniqueId, groupType);
        if (effectDataModel == null) {
            return false;
        }

        String effectPath = effectDataModel.getEffectPath();
        if (TextUtils.isEmpty(effectPath)) {
            return false;
        }

        // Only paths ending in "xyt" get the extra template check; other non-empty paths pass
        // straight through to true.
        if (effectPath.endsWith("xyt")) {
            if (com.selvanex.mobile.component.template.XytManager.getXytInfo(effectPath) == null) {
                return false;
            }
        }

        return true;
    }
}
