/*
 * Immutable row of the encourage resource table. It holds a resource id, an unlock time in epoch
 * milliseconds, a validity length that the manager reads as days, and an encourage type.
 */
package unnamed;

// 激励资源数据表实体类
public final class EncourageResourceRecord {
    public final String resId;
    public final long unlockTime;
    public final int validDuration;
    // 激励类型，为 1 时记录有效期内会调用 addReward
    public final int encourageType;

    /**
     * Stamps the unlock time with the current clock and fixes the type at 1, so records built here
     * are granted again while still valid.
     */
    public EncourageResourceRecord(String resId, int validDuration) {
        this(resId, System.currentTimeMillis(), validDuration, 1);
    }

    public EncourageResourceRecord(String resId, long unlockTime, int validDuration, int encourageType) {
        this.resId = resId;
        this.unlockTime = unlockTime;
        this.validDuration = validDuration;
        this.encourageType = encourageType;
    }

    @Override
    public final String toString() {
        return "EncourageResourceRecord{" + "resId='" + resId + '\'' + ", unlockTime=" + unlockTime + ", "
                +"validDuration=" + validDuration + ", encourageType=" + encourageType + '}';
    }
}
