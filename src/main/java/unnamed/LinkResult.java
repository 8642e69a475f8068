/*
 * Carries the outcome of a link operation: its LinkType, which is fixed at construction and must
 * be non-null, plus optional public string fields. toString lists all five values.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class LinkResult {
    public String vcmId;
    private LinkType linkType;
    public String todoCode;
    public String todoContent;
    public String extraStr;

    public LinkResult(LinkType linkType) {
        Intrinsics.checkNotNullParameter(linkType, "linkType");
        this.linkType = linkType;
    }

    @Override
    public final String toString() {
        return "linkType = " + this.linkType + ", vcmId = " + this.vcmId + ", todoCode = " + this.todoCode + ", todoContent = " + this.todoContent + ", extraStr = " + this.extraStr;
    }
}
