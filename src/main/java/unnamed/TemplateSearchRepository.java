/*
 * Fetches one page of templates for a tab. It builds the JSON search parameters, sends them
 * through TemplateHttpRequests and maps the response to EeyeFulTempInfo items. Building starts
 * only when the returned Single is subscribed, because it runs inside fromCallable. Purchased
 * searches carry the current user's uid, token and zone. The other tabs send no auth context. The
 * parser returns an empty list for an unsuccessful or empty response and falls back to defaults
 * for item fields it cannot read.
 */
package unnamed;

import com.selvanex.mobile.platform.httpcore.RequestContext;
import com.selvanex.mobile.platform.template.api.TemplateHttpRequests;
import com.selvanex.mobile.platform.template.api.model.TemplateSearchResponse1;
import com.selvanex.mobile.platform.ucenter.model.UserInfo;
import com.bradalio.eeyeful.template.model.EeyeFulTempInfo;
import com.bradalio.eeyeful.template.model.EeyeFulTempInfoType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateSearchRepository implements EeyefulTemplateRepository {
   @Override
   @NotNull
   public Single<List<EeyeFulTempInfo>> fetchTemplates(@NotNull TabType tabType, String keyword, int page) {
      Intrinsics.checkNotNullParameter(tabType, "tabType");
      // Page size is fixed at 20; page goes to pageNum unchanged, so its numbering must match what
      // the server expects.
      final int pageSize = 20;
      return (Single)Single
         .fromCallable(
            (Callable)(new Callable<JSONObject>() {
               @NotNull
               public final JSONObject call() throws JSONException {
                  JSONObject params = new JSONObject();
                  // With org.json, putting a null value removes the key, so a null keyword sends
                  // no keyword field at all.
                  params.put("keyword", keyword);
                  params.put("country", ConfigHolder.getConfig().countryCode);
                  params.put("pageNum", page);
                  params.put("pageSize", pageSize);
                  params.put("name", "");
                  params.put("lang", ConfigHolder.getConfig().language);
                  params.put("type", 1);
                  params.put("thirdProductId", RequestCode.REQUEST_CODE);
                  // Video and Photo differ only in audioTypeModel. Purchased sets searchPurchased
                  // to true and sends no audioTypeModel. Any other tab value fails the Single.
                  switch(tabType) {
                     case Video:
                        params.put("searchPurchased", false);
                        params.put("audioTypeModel", 101);
                        break;
                     case Photo:
                        params.put("searchPurchased", false);
                        params.put("audioTypeModel", 102);
                        break;
                     case Purchased:
                        params.put("searchPurchased", true);
                        break;
                     default:
                        throw new NoWhenBranchMatchedException();
                  }

                  return params;
               }
            })
         )
         .flatMap((Function)(new Function<JSONObject, SingleSource<? extends TemplateSearchResponse1>>() {
            @NotNull
            public final SingleSource<? extends TemplateSearchResponse1> apply(@NotNull JSONObject it) {
               Single<TemplateSearchResponse1> request;
               if (TabType.Purchased == tabType) {
                  UserInfo userInfo = UserSession.getUserInfo();
                  // Purchased requires a logged-in user; with no user info this check throws
                  // inside flatMap, and the Single fails instead of sending a request.
                  Intrinsics.checkNotNull(userInfo);

                  String zone = UserSession.getZoneOf(userInfo);
                  RequestContext authParams = new RequestContext();
                  authParams.uid = String.valueOf(userInfo.uid);
                  authParams.token = userInfo.token;
                  request = TemplateHttpRequests.searchTemplateClassList(it, authParams, zone);
               } else {
                  request = TemplateHttpRequests.searchTemplateClassList(it, (RequestContext)null, (String)null);
               }

               return (SingleSource<? extends TemplateSearchResponse1>)request;
            }
         }))
         .map(
            (Function)TemplateSearchRepository.TemplateResponseParser.INSTANCE);
   }

   /**
    * Stateless parser shared through INSTANCE and used as the final map step.
    */
   private static final class TemplateResponseParser implements Function<TemplateSearchResponse1, List<EeyeFulTempInfo>> {
      @NotNull
      public static final TemplateSearchRepository.TemplateResponseParser INSTANCE = new TemplateSearchRepository.TemplateResponseParser();

      private TemplateResponseParser() {
      }

      private static List<EeyeFulTempInfo> parseTemplates(TemplateSearchResponse1 response) {
         Intrinsics.checkNotNullParameter(response, "response");
         // An unsuccessful response, or one with null or empty data, yields an empty list rather
         // than an error.
         if (response.success) {
            Collection<TemplateSearchResponse1.Data> data = response.data;
            if (data != null && !data.isEmpty()) {
               List<TemplateSearchResponse1.Data> items = response.data;
               // Capacity is pre-sized to the item count; the default of 10 is used only when the
               // size cannot be read.
               Collection<EeyeFulTempInfo> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
               for (TemplateSearchResponse1.Data item : items) {
                  int width = -1;
                  int height = -1;
                  String type = null;
                  String clarity = null;
                  // size, type and clarity come from the "templateInfo" JSON nested in the extend field
                  try {
                     // If extend is missing or not JSON, or has no templateInfo string, width and
                     // height stay -1 and type and clarity stay null. A parsed templateInfo
                     // without a type or clarity key gives an empty string instead.
                     JSONObject templateInfo = new JSONObject(new JSONObject(item.extend).getString("templateInfo"));
                     width = templateInfo.optInt("width", -1);
                     height = templateInfo.optInt("height", -1);
                     type = templateInfo.optString("type");
                     clarity = templateInfo.optString("clarity");
                  } catch (Exception e) {
                  }

                  EeyeFulTempInfoType templateType;
                  // Only the exact strings video and img are recognised; null, empty or any other
                  // type becomes Unknow.
                  if ("video".equals(type)) {
                     templateType = EeyeFulTempInfoType.Video;
                  } else if ("img".equals(type)) {
                     templateType = EeyeFulTempInfoType.Photo;
                  } else {
                     templateType = EeyeFulTempInfoType.Unknow;
                  }

                  int duration = 0;
                  try {
                     // A null or non-numeric duration leaves it at 0 instead of failing the item.
                     duration = Integer.parseInt(item.duration);
                  } catch (Exception e) {
                  }

                  // Null commodity fields become empty strings so the model never receives null
                  // for these three.
                  String title = item.commodityTitle == null ? "" : item.commodityTitle;
                  String code = item.commodityCode == null ? "" : item.commodityCode;
                  String linkKey = item.commodityLinkKey == null ? "" : item.commodityLinkKey;
                  // Arguments are positional; commodityAmount fills two slots, and the slots not
                  // taken from the response get fixed empty strings or 0.
                  result.add(new EeyeFulTempInfo(item.audioInfoId, width, height, templateType, duration, clarity,
                          item.coverUrl, item.audioUrl, "", 0, title, item.commodityAmount, item.commodityAmount,
                          code, linkKey, ""));
               }

               return (List<EeyeFulTempInfo>)result;
            }
         }

         return CollectionsKt.emptyList();
      }

      @Override
      public final List<EeyeFulTempInfo> apply(TemplateSearchResponse1 response) {
         return parseTemplates(response);
      }
   }
}
