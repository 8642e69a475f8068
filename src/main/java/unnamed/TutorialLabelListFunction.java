package unnamed;

import java.util.LinkedHashMap;
import io.reactivex.functions.Function;

/**
 * Maps a TutorialVideoApi to its tutorial video request for the given puid.
 */
public final class TutorialLabelListFunction implements Function {
    private final Number puid;

    @Override
    public final Object apply(Object api) {
        // The puid may be any Number type. It is sent as a long, so fractional parts are dropped.
        long puidValue = puid.longValue();
        TutorialVideoApi videoApi = (TutorialVideoApi) api;
        StringBuilder sb = new StringBuilder();
        // The full URL is the "sc" host followed by the learn-tutorial path that the request is
        // posted to.
        sb.append(AppConfig2.getInstance().getHost("sc"));
        sb.append("api/rest/sc/medi/learnTutorialVideo");
        UrlUtils url = UrlUtils.buildUrl(sb.toString());
        // LinkedHashMap keeps the parameters in insertion order.
        LinkedHashMap map = new LinkedHashMap();
        map.put("puid", puidValue);
        return videoApi.learnTutorialVideo(SignedRequestFactory.buildSignedRequestFromMap(url, map));
    }

    public TutorialLabelListFunction(Number puid)
    {
        this.puid = puid;
    }
}
