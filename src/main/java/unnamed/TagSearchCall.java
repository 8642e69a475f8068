/*
 * Searches tags by text, sending the query under the key "content" rather than a letter key and
 * signing it with the tagsearch path.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.functions.Function;

public final class TagSearchCall implements Function {
    final String content;

    @Override
    public final Object apply(Object obj) throws Exception {
        TagApi tagApi = (TagApi) obj;
        Map hashMap = new HashMap();
        // A null query is put in the map as is.
        hashMap.put("content", this.content);
        return tagApi.searchTags(SignedRequestFactory.buildSignedRequest(UrlUtils.fromPath(AppConfig2.getInstance().getString("y") + "tagsearch"), (Object) hashMap));
    }

    public TagSearchCall(String str) {
        this.content = str;
    }
}
