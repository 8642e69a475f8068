/*
 * Maps an AudioInfoClassListResponse into a list of EeyeFulTempInfo, one per data item, as the
 * RxJava Function that fetchTemplates in TemplateRepository2 applies to the class-list reply. An
 * unsuccessful response, or one whose data list is null or empty, becomes an empty list. For each
 * item, width, height, type and clarity come from a JSON string stored under "templateInfo" inside
 * the item's extend field. The other fields are copied from the item with empty-string or zero
 * fallbacks, and the author goes through TemplateRepository2.extractSegment.
 */
package unnamed;

import com.selvanex.mobile.platform.template.api.model.AudioInfoClassListResponse;
import com.bradalio.eeyeful.template.model.EeyeFulTempInfo;
import com.bradalio.eeyeful.template.model.EeyeFulTempInfoType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;
import io.reactivex.functions.Function;

final class AudioClassMapper<T, R> implements Function {
    /**
     * Stateless shared instance, so one object serves every map call.
     */
    public static final  AudioClassMapper INSTANCE = new AudioClassMapper();

    /**
     * Reads response.success and response.data directly, so it expects a non-null response.
     */
    private static List<EeyeFulTempInfo> mapAudioClasses(AudioInfoClassListResponse response) {
        if (response.success) {
            List<AudioInfoClassListResponse.Data> items = response.data;
            if (items == null || items.isEmpty()) {
                // Empty results return the shared immutable empty list rather than a new
                // ArrayList, so callers must not add to the returned list.
                return (List) java.util.Collections.emptyList();
            } else {
                // Sized to the item count because exactly one info is added per item.
                Collection map1 = new ArrayList(items.size());

                for (AudioInfoClassListResponse.Data data : items) {
                  // -1 and null mean "not known" and are kept when the extend JSON can't be read.
                  int tempInfoWidth = -1;
                  int tempInfoHeight = -1;
                  String tempInfoType = null;
                  String tempInfoClarity = null;

                    // Any failure here, such as a null or malformed extend or a missing
                    // templateInfo key, is swallowed and the defaults above stay. optInt falls
                    // back to -1 and optString to an empty string for absent keys, so a missing
                    // type gives "" rather than null.
                    try {
                        JSONObject extendJson = new JSONObject(data.extend);
                        JSONObject tempInfoJson = new JSONObject(extendJson.getString("templateInfo"));
                        tempInfoWidth = tempInfoJson.optInt("width", -1);
                        tempInfoHeight = tempInfoJson.optInt("height", -1);
                        tempInfoType = tempInfoJson.optString("type");
                        tempInfoClarity = tempInfoJson.optString("clarity");
                    } catch (Exception e) {
                    }

                    String tempInfoId = data.audioInfoId;
                    EeyeFulTempInfoType eeyeFulTempInfoType;
                    if (tempInfoType != null) {
                        // The hash only narrows the candidates and the equals check decides. A
                        // hash match that fails equals falls through to the next case and then to
                        // default, so any type other than exactly "img" or "video" maps to Unknow.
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

                    // Duration falls back to 0 when it is null or not an integer: "12" gives 12,
                    // while "12.5" or null gives 0.
                    int tempInfoDuration = 0;

                    try {
                        tempInfoDuration = Integer.parseInt(data.duration);
                    } catch (Exception e) {
                    }



                    String tempInfoPreviewUrl = data.coverUrl;
                    String tempInfoAudioUrl = data.audioUrl;
                    // The icon URL is always empty for this source.
                    String tempInfoIconUrl = "";
                    String tempInfoDescription = data.name == null ? "" : data.name;
                    int tempInfoClassCode = Integer.parseInt(data.audioClassCode);
                    // A null commodity amount becomes 0.0, and both amount arguments receive the
                    // same value.
                    float tempInfoAmount = data.commodityAmount != null ? data.commodityAmount.floatValue() : 0.0F;
                    float tempInfoAmount2 = data.commodityAmount != null ? data.commodityAmount.floatValue() : 0.0F;
                    String tempInfoCommodityCode = data.commodityCode == null ? "" : data.commodityCode;
                    String tempInfoCommodityLinkKey = data.commodityLinkKey == null ? "" : data.commodityLinkKey;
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
                    map1.add(info);
                }
                return (List)map1;
            }
        } else {
            return (List) java.util.Collections.emptyList();
        }
    }

    @Override
    public final Object apply(Object o) {
        return mapAudioClasses((AudioInfoClassListResponse) o);
    }

}
