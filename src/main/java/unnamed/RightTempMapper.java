/*
 * Maps the RightTempResp returned by IapRequests.queryUserRightTemp into EeyeFulTempInfo items, as
 * the RxJava Function that fetchPurchasedTemplates applies. An unsuccessful reply, a null data
 * object, or a null or empty eeyefulList gives an empty list. Each item takes width, height, type
 * and clarity from the templateInfo JSON inside its extend string. The id, duration, URLs, link
 * key and author come from the item itself, while description, class code, amounts and commodity
 * code get fixed empty or zero values.
 */
package unnamed;

import com.selvanex.mobile.platform.iap.model.RightTempResp;
import com.bradalio.eeyeful.template.model.EeyeFulTempInfo;
import com.bradalio.eeyeful.template.model.EeyeFulTempInfoType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import io.reactivex.functions.Function;

final  class RightTempMapper<T, R> implements Function {
    /**
     * Stateless shared instance.
     */
    public static final   RightTempMapper INSTANCE = new RightTempMapper();

    private static List<EeyeFulTempInfo> mapRightTemps(RightTempResp response) {
        if (response.success && response.data != null) {
            List<RightTempResp.EeyefulInfo> items = response.data.eeyefulList;
            if (items != null && !items.isEmpty()) {

                // One info per item, so the list is sized to the item count.
                List map = new ArrayList(items.size());
                for (RightTempResp.EeyefulInfo data : items) {
                    int tempInfoWidth = -1;
                    int tempInfoHeight = -1;
                    String tempInfoType = null;
                    String tempInfoClarity = null;

                    try {
                        JSONObject extendJson = new JSONObject(data.extend);
                        JSONObject tempInfoJson = new JSONObject(extendJson.getString("templateInfo"));
                        // getInt throws when width or height is absent or not numeric, and the
                        // catch then skips the remaining reads, so type and clarity stay null. For
                        // example, templateInfo {"height":9,"type":"img"} yields width -1, height
                        // -1 and type Unknow.
                        tempInfoWidth = tempInfoJson.getInt("width");
                        tempInfoHeight = tempInfoJson.getInt("height");
                        tempInfoType = tempInfoJson.optString("type");
                        tempInfoClarity = tempInfoJson.optString("clarity");
                    } catch (Exception e) {
                        //do nothing
                    }

                    String tempInfoId = data.audioInfoId;
                    EeyeFulTempInfoType eeyeFulTempInfoType;
                    if (tempInfoType != null) {
                        // Only exactly "img" or "video" selects Photo or Video. A failed equals
                        // falls through to the default Unknow, as does an empty type from
                        // optString.
                        switch (tempInfoType.hashCode()) {
                            case 104387:
                                if (tempInfoType.equals("img")) {
                                    eeyeFulTempInfoType = EeyeFulTempInfoType.Photo;
                                    break;
                                }
                            case 112202875:
                                if (tempInfoType.equals("video")) {
                                    eeyeFulTempInfoType = EeyeFulTempInfoType.Video;
                                    break;
                                }
                            default:
                                eeyeFulTempInfoType = EeyeFulTempInfoType.Unknow;
                                break;
                        }
                    } else {
                        eeyeFulTempInfoType = EeyeFulTempInfoType.Unknow;
                    }

                    int tempInfoDuration = 0;

                    try {
                        // Duration stays 0 if it is null or not an integer.
                        tempInfoDuration = Integer.parseInt(data.duration);
                    } catch (Exception e) {
                    }

                    String tempInfoPreviewUrl = data.coverUrl;
                    String tempInfoAudioUrl = data.audioUrl;
                    String tempInfoIconUrl = "";
                    String tempInfoDescription = "";
                    int tempInfoClassCode = 0;
                    float tempInfoAmount = 0.0F;
                    float tempInfoAmount2 = 0.0F;
                    String tempInfoCommodityCode = "";
                    // Passed as it is, so it may be null here, whereas the audio-class mapper
                    // substitutes "".
                    String tempInfoCommodityLinkKey = data.commodityLinkKey;
                    // Keeps the second "/"-separated part of the author; see extractSegment.
                    String tempInfoAuthor = TemplateRepository2.extractSegment(data.author);
                    EeyeFulTempInfo info = new EeyeFulTempInfo(
                            tempInfoId,
                            tempInfoWidth,
                            tempInfoHeight,
                            eeyeFulTempInfoType,
                            tempInfoDuration,
                            tempInfoClarity,
                            tempInfoPreviewUrl,
                            tempInfoAudioUrl,
                            tempInfoIconUrl,
                            tempInfoClassCode,
                            tempInfoDescription,
                            tempInfoAmount,
                            tempInfoAmount2,
                            tempInfoCommodityCode,
                            tempInfoCommodityLinkKey,
                            tempInfoAuthor
                    );
                    map.add(info);
                }

                return (List)map;
            } else {
                return (List) java.util.Collections.emptyList();
            }
        } else {
            return (List) java.util.Collections.emptyList();
        }
      }

    @Override
    public final Object apply(Object o) {
        // Casts its input to RightTempResp.
        return mapRightTemps((RightTempResp) o);
    }

}
