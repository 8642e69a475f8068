/*
 * Works over lists of VeRange: the free room after a position, merging overlapping ranges into a
 * new list, and finding a range's neighbors. mergeOverlapping builds on the private overlaps and
 * mergeRanges helpers, which treat a range of length zero or less as empty. findFreeLength and
 * findNeighborRange scan the whole list linearly without modifying it.
 */
package unnamed;

import com.selvanex.mobile.engine.entity.VeRange;

import java.util.ArrayList;

/**
 * VeRange helpers, where a range spans from getmPosition to getLimitValue.
 */
public final class RangeUtils {

    /**
     * 获取指定position后的空闲长度
     * @param rangeList Range列表
     * @param position 指定位置
     * @param maxLength 最大长度
     * @return 该位置后的空闲长度。如果position位置被Range占用则返回空闲长度为0
     */
    public static int findFreeLength(ArrayList<VeRange> rangeList, int position, int maxLength) {
        // A null list gives 0, but an empty list falls through to maxLength - position.
        if (rangeList == null) {
            return 0;
        }

        //判断position位置是否被占用，如果被占用则返回0
        int inPosiiton = -1;
        if (rangeList != null && rangeList.size() > 0) {
            int rangeSize = rangeList.size();
            for (int i = 0; i < rangeSize; i++) {
                VeRange range = rangeList.get(i);
                if (range != null && range.contains(position)) {
                    inPosiiton = i;
                    break;
                }
            }
        }
        if (inPosiiton >= 0) {
            //position位置被占用
            return 0;
        }

        //获取position之后第一个range的位置
        VeRange nearestRange = null;
        if (rangeList != null && rangeList.size() > 0) {
            int rangeSize = rangeList.size();
            for (int j = 0; j < rangeSize; j++) {
                VeRange range = rangeList.get(j);
                // Candidates must start strictly after position, and the one with the smallest
                // start wins; e.g. ranges 10–20 and 30–40 with position 22 give 30 - 22 = 8.
                if (!range.contains(position) && range.getmPosition() > position) {
                    //position位置未被占用，获取position与range之间的长度
                    if (nearestRange == null || nearestRange.getmPosition() > range.getmPosition()) {
                        nearestRange = range;
                    }
                }
            }
        }
        // With the same ranges, position 50 finds none after it and returns maxLength - 50, e.g.
        // 50 for maxLength 100; the result is negative when position exceeds maxLength.
        if (nearestRange != null) {
            //position到下一个range之间的空闲长度
            return (nearestRange.getmPosition() - position);
        }

        //后面没有range时用maxLength - position作为空闲长度
        return (maxLength - position);
    }

    /**
     * 判断两个range是否重叠
     * @param r1 两个区域无顺序
     * @param r2 两个区域无顺序
     * @return true: 重叠; false: 不重叠
     */
    private static boolean overlaps(VeRange r1, VeRange r2) {
        if (r1 == null || r1.getmTimeLength() <= 0 || r2.getmTimeLength() <= 0) {
            return false;
        }
        // Touching ends count as overlap: 0–10 and 10–20 fail both tests (0 > 20, 10 < 10), so the
        // result is true.
        return (r1.getmPosition() > r2.getLimitValue() || r1.getLimitValue() < r2.getmPosition()) == false;
    }

    /**
     * 将两个range合并
     * @param r1 两个区域无顺序
     * @param r2 两个区域无顺序
     * @return 返回r1
     */
    private static VeRange mergeRanges(VeRange r1, VeRange r2) {
        if (r1 == null || r2 == null || r1.getmTimeLength() <= 0 || r2.getmTimeLength() <= 0) {
            return null;
        }
        // The result spans the smaller start to the larger limit and is written into r1; e.g. 5–12
        // and 8–20 make r1 start at 5 with length 15.
        int startPos = r1.getmPosition() > r2.getmPosition() ? r2.getmPosition() : r1.getmPosition();
        int endPos = r1.getLimitValue() > r2.getLimitValue() ? r1.getLimitValue() : r2.getLimitValue();
        int length = endPos - startPos;
        r1.setmPosition(startPos);
        r1.setmTimeLength(length);
        return r1;
    }

    /**
     * 合并重叠的Range
     */
    public static ArrayList<VeRange> mergeOverlapping(ArrayList<VeRange> rangeList) {
        if (rangeList == null || rangeList.size() <= 0) {
            return null;
        }
        ArrayList<VeRange> outList = new ArrayList<>();
        ArrayList<VeRange> removeList = new ArrayList<>();

        for(VeRange inRange : rangeList) {
            // Merges write into the entries of outList, which are built with new VeRange from each
            // input.
            VeRange range = new VeRange(inRange);
            VeRange mergedRange = null;
            // The first overlapping output range absorbs the new one; later output ranges are
            // handled in the pass below.
            for(VeRange outRange : outList) {
                if(overlaps(outRange, range)) {
                    mergedRange = mergeRanges(outRange, range);
                    if(mergedRange != null) {
                        break;
                    }
                }
            }
            if(mergedRange != null) {
                //range目前已经合并到outList列表中的某一个Range中，需要检测outList列表其他项是否也与range重叠
                removeList.clear();
                // A range can bridge two earlier outputs, e.g. 0–5 and 10–15 joined by 4–11: 0–5
                // grows to 0–11, then 10–15 also overlaps 4–11, is merged to give 0–15, and is
                // removed.
                for(VeRange rangeUnion : outList) {
                    if(rangeUnion != mergedRange && overlaps(rangeUnion, range)) {
                        if(mergeRanges(mergedRange, rangeUnion) != null) {
                            removeList.add(rangeUnion);
                        }
                    }
                }
                outList.removeAll(removeList);
            } else {
                //range没有与outList列表中任何Range发生重叠
                outList.add(range);
            }
        }

        // Output keeps the order in which ranges first appear, not sorted by position; ranges of
        // length zero or less never overlap, so each is kept on its own.
        return outList;
    }

    /**
     * 返回相邻range区域
     * @param rangeList 所有range
     * @param idx 当前range的索引
     * @param pre 前后相邻标记，true: 前、false: 后
     * @return 如果存在相邻range则返回，否则null
     */
    public static VeRange findNeighborRange(ArrayList<VeRange> rangeList, int idx, boolean pre) {
        // Out-of-range indices and a null entry at idx give null rather than an exception.
        if (rangeList == null || rangeList.size() <= 0 || idx >= rangeList.size() || idx < 0) {
            return null;
        }
        VeRange neighbor = null;
        VeRange range = rangeList.get(idx);
        if (pre) {
            if (range != null) {
                //左边所有range中最长的一个区间
                for (VeRange rang : rangeList) {
                    if (rang != null && rang != range) {
                        if (rang.getmPosition() <= range.getmPosition()) {
                            // A strict comparison keeps the earliest in list order on ties; e.g.
                            // for current 10–20, others 0–15 and 5–25 both start at or before 10,
                            // and 5–25 wins by its larger limit.
                            if (neighbor == null || rang.getLimitValue() > neighbor.getLimitValue()) {
                                neighbor = rang;
                            }
                        }
                    }
                }
            }
        } else {
            if (range != null) {
                //右边结束位置不小于当前range结束位置的range中，起始位置最靠左的一个
                for (VeRange rang : rangeList) {
                    if (rang != null && rang != range) {
                        if (rang.getLimitValue() >= range.getLimitValue()) {
                            // Also strict, so ties keep the first in list order; e.g. for current
                            // 10–20, ranges 15–20 and 25–30 both end at or after 20, and 15–20 is
                            // returned.
                            if (neighbor == null || rang.getmPosition() < neighbor.getmPosition()) {
                                neighbor = rang;
                            }
                        }
                    }
                }
            }
        }
        return neighbor;
    }
}
