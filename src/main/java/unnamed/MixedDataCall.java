package unnamed;

import java.util.HashMap;
import java.util.Map;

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
        SignedRequestFactory.buildSignedRequest(UrlUtils.fromPath(AppConfig2.getInstance().getString("y") + "yi"), (Object) hashMap);
        return tagApi.getMixedData();
    }

    MixedDataCall(String str, int i, int i2) {
        this.keyword = str;
        this.offset = i;
        this.count = i2;
    }
}
