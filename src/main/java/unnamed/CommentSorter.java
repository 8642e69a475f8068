/*
 * Reorders a video's four parallel comment arrays so that slot i holds the comment whose id comes
 * i-th in numerically descending order. The caller passes the ids to sort and a map from each id
 * to that comment's current index. The arrays are read from clones while being overwritten in
 * place.
 */
package unnamed;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

public final class CommentSorter {

    public static void reorderComments(VideoDetailInfo videoDetailInfo, String[] commentIds, Map<String, Integer> indexById) {
        // Copies are taken first because the loop overwrites the originals in place, and reading
        // from those could pick up an entry that has already been moved.
        String[] ids = (String[]) videoDetailInfo.strCommentId.clone();
        String[] contents = (String[]) videoDetailInfo.strCommentContent.clone();
        String[] replyNames = (String[]) videoDetailInfo.strCommentReplyName.clone();
        String[] ownerNames = (String[]) videoDetailInfo.strCommentOwnerName.clone();
        // Sorts the caller's array itself, largest numeric id first; for example, ids 7, 42 and 15
        // become 42, 15 and 7.
        Arrays.sort(commentIds, new DescendingIdComparator((byte) 0));
        for (int i = 0; i < commentIds.length; i++) {
            Integer index = indexById.get(commentIds[i]);
            // An id with no entry in the map leaves slot i unchanged in all four arrays.
            if (index != null) {
                videoDetailInfo.strCommentId[i] = ids[index.intValue()];
                videoDetailInfo.strCommentContent[i] = contents[index.intValue()];
                videoDetailInfo.strCommentReplyName[i] = replyNames[index.intValue()];
                videoDetailInfo.strCommentOwnerName[i] = ownerNames[index.intValue()];
            }
        }
    }

    static final class DescendingIdComparator implements Comparator {
        private DescendingIdComparator() {
        }

        DescendingIdComparator(byte ignored) {
            this();
        }

        @Override
        public final int compare(Object first, Object second) {
            return compareIds((String) first, (String) second);
        }

        private static int compareIds(String firstId, String secondId) {
            try {
                long difference = Long.valueOf(firstId).longValue() - Long.valueOf(secondId).longValue();
                if (difference > 0) {
                    return -1;
                }
                return difference < 0 ? 1 : 0;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }
}
