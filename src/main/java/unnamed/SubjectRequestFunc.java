/*
 * A function that requests one page of a subject. The key, page, page size, source and extra
 * become keys "a" to "e" of a signed map posted to fetchSubject.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.functions.Function;

public final class SubjectRequestFunc implements Function {
    final String val$subjectKey;
    final String val$source;
    final String val$extra;
    final int val$page;
    final int val$pageSize;

    @Override
    public final Object apply(Object o) throws Exception {
        AppConfigApi appConfigService = (AppConfigApi) o;
        Map<String, String> map = new HashMap<>();
        map.put("a", val$subjectKey);
        // The numbers are turned into text, so page 2 with size 20 sends b="2" and c="20". Source
        // and extra are put even when null.
        map.put("b", "" + val$page);
        map.put("c", "" + val$pageSize);
        map.put("d", val$source);
        map.put("e", val$extra);
        return appConfigService.fetchSubject(RequestParamsSigner.buildSignedRequestFromMap(map));

    }

    /**
     * Arguments arrive in the order key, page, page size, source, extra. This matches the map
     * order "a" to "e", so the fields are declared in a different order from both.
     */
    public SubjectRequestFunc(String sk, int page, int ps, String sc, String ah) {
        this.val$subjectKey = sk;
        this.val$page = page;
        this.val$pageSize = ps;
        this.val$source = sc;
        this.val$extra = ah;
    }
}
