package unnamed;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.functions.Function;

public final class TopUsersCall implements Function {
    final int limit;
    final int page;
    final String sortBy;
    final String sortOrder;
    final String tagId;

    @Override
    public final Object apply(Object obj) throws Exception {
        TagApi tagApi = (TagApi) obj;
        Map hashMap = new HashMap();
        hashMap.put("a", this.tagId);
        hashMap.put("b", this.limit + "");
        hashMap.put("c", this.page + "");
        hashMap.put("d", this.sortBy);
        hashMap.put("e", this.sortOrder);
        return tagApi.getTopUsers(SignedRequestFactory.buildSignedRequest(UrlUtils.fromPath(AppConfig2.getInstance().getString("y") + "yj"), (Object) hashMap));
    }

    public TopUsersCall(String str, int i, String str2, String str3) {
        this.tagId = str;
        this.limit = 20;
        this.page = i;
        this.sortBy = str2;
        this.sortOrder = str3;
    }
}
