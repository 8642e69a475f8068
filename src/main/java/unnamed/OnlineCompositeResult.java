/*
 * Holds the outcome of one cloud composite passed to CompositeCallback.onSuccess: the downloaded
 * file's local path, the remote file and cover URLs, and the job's ttid. equals, hashCode and
 * toString all work on these four fields by value and accept nulls.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class OnlineCompositeResult {
    public String localPath;
    private String remoteUrl;
    public String coverUrl;
    public String ttid;

    public OnlineCompositeResult(String localPath, String remoteUrl, String coverUrl, String ttid) {
        this.localPath = localPath;
        this.remoteUrl = remoteUrl;
        this.coverUrl = coverUrl;
        this.ttid = ttid;
    }

    /**
     * Two results are equal when each of the four fields matches, where Intrinsics.areEqual counts
     * two nulls as equal.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof OnlineCompositeResult) {
                OnlineCompositeResult other = (OnlineCompositeResult) obj;
                if (Intrinsics.areEqual((Object) this.localPath, (Object) other.localPath) && Intrinsics.areEqual((Object) this.remoteUrl, (Object) other.remoteUrl) && Intrinsics.areEqual((Object) this.coverUrl, (Object) other.coverUrl) && Intrinsics.areEqual((Object) this.ttid, (Object) other.ttid)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        String localPath = this.localPath;
        // Folds the fields in declaration order with multiplier 31, counting a null field as 0;
        // for example, a result whose four fields are all null hashes to 0.
        int localPathHash = (localPath != null ? localPath.hashCode() : 0) * 31;
        String remoteUrl = this.remoteUrl;
        int withRemoteUrl = (localPathHash + (remoteUrl != null ? remoteUrl.hashCode() : 0)) * 31;
        String coverUrl = this.coverUrl;
        int withCoverUrl = (withRemoteUrl + (coverUrl != null ? coverUrl.hashCode() : 0)) * 31;
        String ttid = this.ttid;
        return withCoverUrl + (ttid != null ? ttid.hashCode() : 0);
    }

    public final String toString() {
        return "OnlineCompositeResult(localPath=" + this.localPath + ", remoteUrl=" + this.remoteUrl + ", coverUrl=" + this.coverUrl + ", ttid=" + this.ttid + ")";
    }
}
