/*
 * Builds the two template queries and returns each as an RxJava Single of EeyeFulTempInfo lists.
 * fetchTemplates sends a JSON body with the configured country and language, codes chosen by media
 * type and a page size of 20, then maps the reply with AudioClassMapper. fetchPurchasedTemplates
 * needs a signed-in user with a token and maps the reply with RightTempMapper; otherwise it yields
 * an empty list. Both mappers use extractSegment to pick the author part.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

import com.selvanex.mobile.platform.httpcore.RequestContext;
import com.selvanex.mobile.platform.iap.IapRequests;
import com.selvanex.mobile.platform.template.api.TemplateHttpRequests;
import com.selvanex.mobile.platform.ucenter.model.UserInfo;
import com.bradalio.eeyeful.template.model.EeyeFulTempInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.Single;

public final  class TemplateRepository2{

    public static final TemplateRepository2 instance = new TemplateRepository2();

    private TemplateRepository2(){

    }

    public static Single<List<EeyeFulTempInfo>> fetchTemplates(TemplateMediaType type, int pageNumber) {
        JSONObject body = new JSONObject();
        try {
            body.put("countryCode", ConfigHolder.getConfig().countryCode);
            body.put("lang", ConfigHolder.getConfig().language);
            String audioClassCode;
            // No current constant reaches the default branches, and a null type throws at the
            // switch.
            switch (type) {
                case Video:
                    audioClassCode = "3";
                    break;
                case Photo:
                    audioClassCode = "4";
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            body.put("audioClassCode", audioClassCode);
            String audioTypeModel;
            switch (type) {
                case Video:
                    audioTypeModel = "101";
                    break;
                case Photo:
                    audioTypeModel = "102";
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            body.put("audioTypeModel", audioTypeModel);
            body.put("pageNum", pageNumber);
            body.put("pageSize", 20);
            body.put("type", 1);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        // singleOrError signals an error if the request completes without a value or emits more
        // than one.
        return TemplateHttpRequests.fetchAudioInfoClassList(body).singleOrError().map(AudioClassMapper.INSTANCE);
    }

    public static final String extractSegment(String value) {
        String tempInfoAuthor = splitAndPick(value);
        return tempInfoAuthor;
    }

    // Returns the second "/"-separated part, or the value itself when there is none.
    private static String splitAndPick(String value) {
      // null and empty input both give "".
      if (value == null || value.length() == 0) {
          return "";
      }

      try {
        String delimiter = "/";
        List<String> parts;
        int start = 0;
        int index = value.indexOf(delimiter, start);
        if (index != -1) {
          parts = new ArrayList<>(10);
          do {
            parts.add(value.substring(start, index));
            start = index + delimiter.length();
            index = value.indexOf(delimiter, start);
          } while (index != -1);
          parts.add(value.substring(start));
        } else {
          // Without a delimiter there is only one part, so get(1) below throws and the catch
          // returns the value unchanged.
          parts = Collections.singletonList(value);
        }
        // Examples: "a/b/c" gives "b", "a/" gives "", and "abc" gives "abc".
        value = parts.get(1);
      } catch (Exception e) {
      }

      return value;
    }

    public static Single<List<EeyeFulTempInfo>> fetchPurchasedTemplates(int pageIndex) {
        Single<List<EeyeFulTempInfo>> fetchPurchasedTemplatesTask;
        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo != null) {
            String userToken = userInfo.token;
            if (userToken != null) {
                String userZone = UserSession.getZoneOf(userInfo);
                RequestContext context = new RequestContext();
                // The request context carries the product code, the user id and the token.
                context.produceId = String.valueOf(RequestCode.REQUEST_CODE);
                context.uid = String.valueOf(userInfo.uid);
                context.token = userToken;
                fetchPurchasedTemplatesTask = IapRequests.queryUserRightTemp(
                    userZone,
                        context,
                    pageIndex,
                    20,
                        (int[]) null).map(RightTempMapper.INSTANCE);
                return fetchPurchasedTemplatesTask;
              }
            }

        // With no user or no token, the result is an already-completed empty list and no request
        // is sent.
        fetchPurchasedTemplatesTask = Single.just(Collections.emptyList());
        return fetchPurchasedTemplatesTask;
      }

}
