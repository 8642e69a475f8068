/*
 * Sets or removes one text animation (slot 1 loop, 2 in, 3 out) on the text effect at effectIndex
 * and keeps the model's mTextAnimInfo in step with the engine. apply first snapshots the engine's
 * three animation ids and their durations into fields. It then either clears a slot or installs
 * the resource at resourcePath, and for in and out animations it also reshares the effect's time
 * between them. undo writes that snapshot back, and getModifyItems reports the updated model as
 * one group update.
 */
package unnamed;

import teldedex.engine.clip.QEffect;

import com.selvanex.mobile.engine.edit.helper.EffectUtils;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.ModifyItem;
import com.selvanex.mobile.engine.work.modify.ModifyRequest;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.EffectOperate;
import com.selvanex.mobile.engine.work.refresh.RefreshRequest;
import com.selvanex.mobile.engine.work.refresh.RefreshType;

import java.util.ArrayList;
import java.util.List;

public final class TextAnimOperation extends EffectOperate {

    private long inAnimId;//进入动画ID
    private long outAnimId;//退出动画ID
    private long loopAnimId;//循环动画ID
    /**
     * -1 marks a duration that was not recorded; undo restores a duration only when it is above 0.
     */
    private long inAnimDuration = -1;//进入动画duration
    private long outAnimDuration = -1;//退出动画duration
    private long loopAnimDuration = -1;//循环动画duration
    private int  effectIndex = 0;
    private long newAnimId;//当前动画ID
    private int animType;//动画类型
    private String resourcePath;//当前动画路径

    public TextAnimOperation(EffectDataModel effectDataModel, int effectIndex, long newAnimId, int animType, String resourcePath) {
        // Stored without copying, so the id and duration changes made to mTextAnimInfo are visible
        // through the caller's model object.
        this.effectDataModel = effectDataModel;
        this.effectIndex = effectIndex;//特效index
        this.newAnimId = newAnimId;
        this.animType = animType; //1:循环动画  2：入点动画  3：出点动画
        this.resourcePath = resourcePath;
    }

    @Override
    public boolean apply(EngineHost host) {
        boolean ret = false;
        if (effectDataModel != null && effectDataModel.getDestRange() != null) {
            QEffect effect = EffectUtils.getEffect(host.getStoryboard(), getGroupId(), effectIndex);
            // Length of the effect on the timeline; the in and out durations are fitted against it
            // below.
            long effectDuration = effectDataModel.getDestRange().getmTimeLength(); //当前特效在时间线上的长度
            if (effect != null && effectDataModel.getDestRange().getmTimeLength() > 0) {
                // The snapshot is retaken on every apply, so undo restores the state from just
                // before the most recent apply.
                inAnimId = effect.getTextAttachID(2);
                outAnimId = effect.getTextAttachID(3);
                loopAnimId = effect.getTextAttachID(1);

                // 原始的动画duration
                if (0 != inAnimId) {
                    inAnimDuration = effect.getTextAttachDuration(2);
                }
                if (0 != outAnimId) {
                    outAnimDuration = effect.getTextAttachDuration(3);
                }
                if (0 != loopAnimId) {
                    loopAnimDuration = effect.getTextAttachDuration(1);
                }
                if (newAnimId <= 0) {// 删除当前动画，直接设置文字，不需要再操作动画逻辑
                    // Only this path uses animType to pick the slot; for the loop slot, only the
                    // id is reset in the model.
                    int err = effect.setTextAttachID(animType, 0);
                    if (2 == animType) {
                        effectDataModel.mTextAnimInfo.setAnimInId(0);
                        effectDataModel.mTextAnimInfo.setAnimInDuration(0);
                    } else if (3 == animType) {
                        effectDataModel.mTextAnimInfo.setAnimOutId(0);
                        effectDataModel.mTextAnimInfo.setAnimOutDuration(0);
                    } else if (1 == animType) {
                        effectDataModel.mTextAnimInfo.setAnimLoopId(0);
                    }

                    return err == 0;
                }
                QEffect.QEffectTextAttachFileInfo fileInfo = new QEffect.QEffectTextAttachFileInfo();
                // From here on, the resource's own type decides which slot the new animation goes
                // into, not animType.
                int err = QEffect.getTextAttachFileInfo(resourcePath, fileInfo);
                if (err != 0) {
                    return false;
                }
                // Loop animations get no duration handling; only the id is written.
                if (1 == fileInfo.type) {
                    err = effect.setTextAttachID(1, newAnimId);
                    if (err != 0) {
                        return false;
                    }
                    effectDataModel.mTextAnimInfo.setAnimLoopId(newAnimId);
                } else if (2 == fileInfo.type || 3 == fileInfo.type) {
                    boolean isInOrOut = 2 == fileInfo.type;

                    // Both targets start as the engine's current durations, so any slot that the
                    // branches below leave unassigned keeps its present length.
                    long targetDurationIn = effect.getTextAttachDuration(2);
                    long targetDurationOut= effect.getTextAttachDuration(3);

                    //已存在动画的资源信息
                    QEffect.QEffectTextAttachFileInfo inFileInfo = new QEffect.QEffectTextAttachFileInfo();
                    QEffect.QEffectTextAttachFileInfo outFileInfo = new QEffect.QEffectTextAttachFileInfo();
                    if (inAnimId > 0 && effect.getTextAttachFileInfoById(inAnimId, inFileInfo) != 0) {
                        return false;
                    }
                    if (outAnimId > 0 && effect.getTextAttachFileInfoById(outAnimId, outFileInfo) != 0) {
                        return false;
                    }

                    // The design times of the existing in and out resources feed the proportional
                    // splits below.
                    long oldDurationIn = inFileInfo.designTime;
                    long oldDurationOut = outFileInfo.designTime;
                    if (inAnimId > 0 || outAnimId > 0) {                //入点或出点存在动画
                        if (inAnimId > 0 && outAnimId > 0) {            //入点与出点都存在动画
                            if (isInOrOut) {//生成入点动画
                                //按新入点动画与已存在出点动画的设计duration比例分配
                                if (fileInfo.designTime + oldDurationOut >= effectDuration) {
                                    // The two design times already fill or exceed the effect, so
                                    // the new in animation keeps its design length and the out
                                    // animation keeps its current engine duration.
                                    targetDurationIn = fileInfo.designTime;
                                } else {
                                    // Multiplying by 1F forces float division, so the ratio is not
                                    // truncated to 0 in long arithmetic. Example: effectDuration
                                    // 3000, new in design 1000 and old out design 500 give in =
                                    // 1000/1500*3000 = 2000 and out = 1000, which fills the effect
                                    // exactly.
                                    targetDurationIn = (long)(1F * fileInfo.designTime / (fileInfo.designTime + oldDurationOut) * effectDuration);
                                    targetDurationOut = (long)(1F * oldDurationOut / (fileInfo.designTime + oldDurationOut) * effectDuration);
                                }
                            } else {//生成出点动画
                                //按已存在入点动画与新出点动画的设计duration比例分配
                                if (fileInfo.designTime + oldDurationIn >= effectDuration) {
                                    targetDurationOut = fileInfo.designTime;
                                } else {
                                    targetDurationIn = (long)(1F * oldDurationIn / (oldDurationIn + fileInfo.designTime) * effectDuration);
                                    targetDurationOut = (long)(1F * fileInfo.designTime / (oldDurationIn + fileInfo.designTime) * effectDuration);
                                }
                            }
                        } else if (inAnimId <= 0 && outAnimId > 0) {//已存在出点动画，未存在入点动画
                            // Adding an out animation here has no branch, so the new out animation
                            // inherits the current out duration.
                            if (isInOrOut) {//欲生成入点动画
                                // Same split as when both exist: designs 400 and 600 on a 2000
                                // effect give in 800 and out 1200.
                                if (fileInfo.designTime + oldDurationOut < effectDuration) {
                                    targetDurationIn = (long)(1F * fileInfo.designTime / (fileInfo.designTime + oldDurationOut) * effectDuration);
                                    targetDurationOut = (long)(1F * oldDurationOut / (fileInfo.designTime + oldDurationOut) * effectDuration);
                                } else {
                                    targetDurationIn = fileInfo.designTime;
                                }
                            }
                        } else if (inAnimId > 0 && outAnimId <= 0) {//存在入点动画，未存在出点动画
                            if (isInOrOut) {//欲生成入点动画
                                // When an in animation is replaced and there is no out animation,
                                // the new one gets its design length capped at the effect length;
                                // for example, design 5000 on a 3000 effect gives 3000.
                                targetDurationIn = Math.min(fileInfo.designTime, effectDuration);
                            } else if (fileInfo.designTime + oldDurationIn < effectDuration) {//欲生成出点动画
                                targetDurationIn = (long)(1F * oldDurationIn / (oldDurationIn + fileInfo.designTime) * effectDuration);
                                targetDurationOut = (long)(1F * fileInfo.designTime / (oldDurationIn + fileInfo.designTime) * effectDuration);
                            } else {
                                // The two design times do not fit, so the new out animation keeps
                                // its design length and the in animation keeps its current
                                // duration.
                                targetDurationOut = fileInfo.designTime;
                            }
                        }
                    } else {//未存在入点及出点动画
                        if (isInOrOut) {//欲添加入点动画
                            // With no existing in or out animation, the new one gets min(design,
                            // effect length). The zero for the other side is never written,
                            // because the duration block below skips empty slots.
                            targetDurationIn = Math.min(fileInfo.designTime, effectDuration);
                            targetDurationOut = 0;
                        } else {//欲添加出点动画
                            targetDurationIn = 0;
                            targetDurationOut = Math.min(fileInfo.designTime, effectDuration);
                        }
                    }

                    // The id is written before the durations, so a later duration failure returns
                    // false with the new animation already attached.
                    err = effect.setTextAttachID(fileInfo.type, newAnimId);
                    if (err != 0) {
                        return false;
                    }
                    if (2 == fileInfo.type) {
                        effectDataModel.mTextAnimInfo.setAnimInId(newAnimId);
                    } else {
                        effectDataModel.mTextAnimInfo.setAnimOutId(newAnimId);
                    }

                    //重置已经存在的动画及新动画的duration
                    if (inAnimId > 0 || 2 == fileInfo.type) {
                        // Reached only when the slot held an animation before or is the one being
                        // added, so an empty opposite slot is left alone. The duration is narrowed
                        // to int here.
                        err = effect.setTextAttachDuration(2, (int) targetDurationIn);
                        if (err != 0) {
                            return false;
                        }
                        effectDataModel.mTextAnimInfo.setAnimInDuration((int)targetDurationIn);
                    }
                    if (outAnimId > 0 || 3 == fileInfo.type) {
                        err = effect.setTextAttachDuration(3, (int) targetDurationOut);
                        if (err != 0) {
                            return false;
                        }
                        effectDataModel.mTextAnimInfo.setAnimOutDuration((int)targetDurationOut);
                    }
                }
                // If the resource type is none of 1, 2 or 3, no branch runs and err still holds
                // the successful file-info result, so apply returns true without a change.
                ret = (err == 0);
            }
        }
        return ret;
    }

    @Override
    public boolean undo(EngineHost host) {
        // Restores in, out and loop in that order and returns false at the first engine error,
        // leaving any slots already restored as they are. Writing a saved id of 0 clears a slot
        // that apply filled.
        QEffect effect = EffectUtils.getEffect(host.getStoryboard(), getGroupId(), effectIndex);
        if (effect == null) {
            return false;
        }
        // inAnim
        int err = 0;
        err = effect.setTextAttachID(2, inAnimId);
        if (err != 0) {
            return false;
        }
        effectDataModel.mTextAnimInfo.setAnimInId(inAnimId);

        // A duration is written only when the snapshot holds a positive value; otherwise the
        // engine keeps whatever duration the slot now has.
        if (inAnimDuration > 0) {
            err = effect.setTextAttachDuration(2, (int)inAnimDuration);
        }
        // When no duration was written, err still holds the id result, so this check then passes.
        if (err != 0) {
            return false;
        }
        if (inAnimDuration > 0) {
            effectDataModel.mTextAnimInfo.setAnimInDuration((int)inAnimDuration);
        }

        // outAnim
        err = effect.setTextAttachID(3, outAnimId);
        if (err != 0) {
            return false;
        }
        effectDataModel.mTextAnimInfo.setAnimOutId(outAnimId);

        if (outAnimDuration > 0) {
            err = effect.setTextAttachDuration(3, (int)outAnimDuration);
        }
        if (err != 0) {
            return false;
        }
        if (outAnimDuration > 0) {
            effectDataModel.mTextAnimInfo.setAnimOutDuration((int)outAnimDuration);
        }

        // loopAnim
        err = effect.setTextAttachID(1, loopAnimId);
        if (err != 0) {
            return false;
        }
        effectDataModel.mTextAnimInfo.setAnimLoopId(loopAnimId);

        return (err == 0);
    }

    @Override
    public List<ModifyItem> getModifyItems() {
        List<ModifyItem> items = new ArrayList<>();
        List<EffectDataModel> effectDataModels = new ArrayList<>();
        // This is the same model object that apply and undo updated, so the request carries the
        // post-change animation info.
        effectDataModels.add(effectDataModel);
        ModifyRequest effectModifyRequest = new ModifyRequest(ModifyType.MODIFY_TYPE_UPDATE,
                getGroupId(), effectDataModels);
        items.add(effectModifyRequest);
        return items;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public boolean canUndo() {
        // Always true, unlike the clip operations here; undo depends on the snapshot taken by
        // apply.
        return true;
    }

    @Override
    public RefreshRequest createRefreshRequest(EngineHost host) {
        QEffect qEffect = EffectUtils.getEffect(host.getStoryboard(), getGroupId(), effectIndex);
        RefreshRequest request = new RefreshRequest();
        request.refreshType = RefreshType.TYPE_REFRESH_EFFECT;
        request.effect = qEffect;
        return request;
    }

    @Override
    public int getGroupId() {
        return effectDataModel.groupId;
    }
}
