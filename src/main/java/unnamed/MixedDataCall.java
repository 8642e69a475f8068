package unnamed;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.functions.Function;

/**
 * Requests mixed results for a keyword from an offset with a count, sending a fixed type of 0.
 */
final class MixedDataCall implements Function {
    final int count;
    final String keyword;
    final int offset;
    final int type = 0;

    @Override
    public final Object apply(Object obj) throws Exception {
        TagApi tagApi = (TagApi) obj;
        Map hashMap = new HashMap();
        hashMap.put("a", this.keyword);
        hashMap.put("b", this.offset + "");
        hashMap.put("c", this.count + "");
        hashMap.put("d", this.type + "");
        // The path suffix matches getMixedData's @POST path.
        return tagApi.getMixedData(SignedRequestFactory.buildSignedRequest(UrlUtils.fromPath(AppConfig2.getInstance().getString("y") + "yi"), (Object) hashMap));
    }

    /**
     * The constructor order is keyword, offset, count; TagRequests.getMixedData reorders its own
     * arguments to match.
     */
    MixedDataCall(String searchKeyword, int startOffset, int resultCount) {
        this.keyword = searchKeyword;
        this.offset = startOffset;
        this.count = resultCount;
    }
}
