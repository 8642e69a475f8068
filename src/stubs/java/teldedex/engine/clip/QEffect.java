// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.clip;

import teldedex.engine.QEngine;
import teldedex.engine.base.QPropertyBag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * An effect keeps its group, layer and properties by id (4112 range, 4104 template path,
 * 4208 region ...), its text attachments (1 loop, 2 in, 3 out) and its sub items.
 */
public class QEffect implements Serializable {
    public static final int PROP_TEMPLATE_PATH = 4104;
    public static final int PROP_RANGE = 4112;
    public static final int PROP_REGION = 4208;

    /**
     * Property ids map to values; setProperty and getProperty pass straight through, so their
     * return codes and lookups are those of QPropertyBag.
     */
    private QPropertyBag properties = new QPropertyBag();
    private int trackType;
    private int groupId;
    private float layerId;
    /**
     * Keyed by slot type (1 loop, 2 in, 3 out). attachDurations holds a length only for a slot
     * that has an id here, because setTextAttachDuration refuses other slots and clearing an id
     * drops its length too.
     */
    private final HashMap<Integer, Long> attachIds = new HashMap<>();
    private final HashMap<Integer, Integer> attachDurations = new HashMap<>();
    private final ArrayList<QEffect> subItems = new ArrayList<>();
    private final ArrayList<QTrajectoryData> trajectories = new ArrayList<>();
    private int subType;

    /**
     * Only the track type, group and layer are kept; the engine and the type argument are not
     * stored.
     */
    public int create(QEngine engine, int type, int trackType, int groupId, float layerId) {
        this.trackType = trackType;
        this.groupId = groupId;
        this.layerId = layerId;
        return 0;
    }

    /**
     * Clears the sub items only; properties, text attachments and trajectories stay.
     */
    public int destory() {
        subItems.clear();
        return 0;
    }

    public int getTrackType() {
        return trackType;
    }

    public int getGroupId() {
        return groupId;
    }

    public float getLayerId() {
        return layerId;
    }

    public void setLayerId(float layerId) {
        this.layerId = layerId;
    }

    public int setProperty(int id, Object value) {
        return properties.set(id, value);
    }

    public Object getProperty(int id) {
        return properties.get(id);
    }

    public long getTextAttachID(int type) {
        // 0 means the slot is empty; setTextAttachID removes a slot on 0, so a stored id is never
        // 0.
        Long id = attachIds.get(type);
        return id == null ? 0 : id;
    }

    public int setTextAttachID(int type, long id) {
        // An id of 0 empties the slot and its length. Any other id replaces the old one, and a
        // length set for the earlier id stays.
        if (id == 0) {
            attachIds.remove(type);
            attachDurations.remove(type);
        } else {
            attachIds.put(type, id);
        }
        return 0;
    }

    public long getTextAttachDuration(int type) {
        Integer duration = attachDurations.get(type);
        return duration == null ? 0 : duration;
    }

    public int setTextAttachDuration(int type, int duration) {
        // Returns 1 for a slot with no id, so a length is never stored without its id.
        if (!attachIds.containsKey(type)) {
            return 1;
        }
        attachDurations.put(type, duration);
        return 0;
    }

    /** Describes an attachment this effect holds: its slot type and current length. */
    public int getTextAttachFileInfoById(long id, QEffectTextAttachFileInfo info) {
        // Linear search by id value. For example, slot 2 holding id 77 with length 500 gives type
        // 2 and designTime 500. An unknown id returns 1 and leaves info as it was.
        for (java.util.Map.Entry<Integer, Long> e : attachIds.entrySet()) {
            if (e.getValue() == id) {
                info.type = e.getKey();
                info.designTime = getTextAttachDuration(e.getKey());
                return 0;
            }
        }
        return 1;
    }

    /**
     * A text animation file names its slot after the template header ("TEMPLATE id model version
     * in|out|loop"): type 2 in, 3 out, 1 loop; its design time is 500 ms. Other files keep what the
     * caller put in the info.
     */
    public static int getTextAttachFileInfo(String templatePath, QEffectTextAttachFileInfo info) {
        if (templatePath == null) {
            return 1;
        }
        try (java.io.BufferedReader in = new java.io.BufferedReader(new java.io.FileReader(templatePath))) {
            String line = in.readLine();
            String[] parts = line == null ? new String[0] : line.trim().split("\\s+");
            // For the header "TEMPLATE 0x1 m 3 out", the line splits into five parts and parts[4]
            // is "out", giving type 3 and 500 ms. A header of four parts gives an empty kind and
            // type 0, so info is unchanged. An unreadable file still returns 0; only a null path
            // returns 1.
            String kind = parts.length > 4 ? parts[4] : "";
            int type = "in".equals(kind) ? 2 : "out".equals(kind) ? 3 : "loop".equals(kind) ? 1 : 0;
            if (type != 0) {
                info.type = type;
                info.designTime = 500;
            }
        } catch (java.io.IOException ignored) {
        }
        return 0;
    }

    /** The sub item type is the low byte of the type code. */
    public static int getSubItemType(long typeCode) {
        // For example, 0x0412 gives 0x12, which is 18.
        return (int) (typeCode & 0xFF);
    }

    /**
     * Needs both the same sub type and exactly the same float layer. The first match in insertion
     * order wins; null if none matches.
     */
    public QEffect getSubItemEffect(int subType, float layerId) {
        for (QEffect item : subItems) {
            if (item.subType == subType && item.layerId == layerId) {
                return item;
            }
        }
        return null;
    }

    public int setSubItemSource(QEffectSubItemSource source) {
        // Each call appends a new item, even when one with the same sub type and layer exists, so
        // getSubItemEffect keeps returning the earliest. The item takes this effect's group.
        QEffect item = new QEffect();
        item.subType = source.m_nEffctSubType;
        item.layerId = source.m_fLayerID;
        item.groupId = groupId;
        item.setProperty(PROP_TEMPLATE_PATH, source.m_mediaSource != null ? source.m_mediaSource.getSource() : null);
        subItems.add(item);
        return 0;
    }

    public int insertNewTrajectory(int index, QTrajectoryData data) {
        // The index is clamped: a negative index inserts at the front, and past the end appends.
        // With two entries, index 5 inserts at 2.
        trajectories.add(Math.max(0, Math.min(index, trajectories.size())), data);
        return 0;
    }

    public static class QEffectTextAttachFileInfo implements Serializable {
        public int type;
        public long designTime;
    }

    public static class QEffectSubItemSource implements Serializable {
        public float m_fLayerID;
        public int m_nEffctSubType;
        public int m_nFrameType;
        public QMediaSource m_mediaSource;
        public int m_nEffectMode;
    }
}
