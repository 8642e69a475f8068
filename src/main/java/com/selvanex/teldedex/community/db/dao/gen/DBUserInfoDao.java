/*
 * Stores UserInfo2 objects in the user_info SQLite table through greenDAO's AbstractDao, keyed by
 * the text column auiddigest. createTable and dropTable manage the schema. Both bindValues methods
 * copy fields into statement parameters 1 to 23, and readKey and the two readEntity methods copy
 * cursor columns back by position. The Java field that fills a column is often named differently
 * from the column: nickname comes from the field password, desc from nickname, and the auid column
 * from createdTime. The mapping in bindValues and readEntity is therefore set by position, not by
 * name, and any column change has to be made in Properties, createTable, both bindValues and both
 * readEntity methods together.
 */
package com.selvanex.teldedex.community.db.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.CommunityDaoSession;
import unnamed.UserInfo2;

/**
 * DAO for table "user_info".
 */
public class DBUserInfoDao extends AbstractDao<UserInfo2, String> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "user_info";

    /**
     * Properties of entity UserInfo2.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only primary key and holds text; each ordinal is the cursor offset used
         * by readEntity and one less than the bindValues parameter number.
         */
        public final static Property auidDigest = new Property(0, String.class, "auiddigest", true, "auiddigest");
        public final static Property nickname = new Property(1, String.class, "nickname", false, "nickname");
        public final static Property profileUrl = new Property(2, String.class, "profileUrl", false, "profile_url");
        public final static Property studioLevel = new Property(3, int.class, "studioLevel", false, "studio_level");
        /**
         * This property's name argument is videoCount but its column is video_cover, so queries
         * built from it filter on the column video_cover.
         */
        public final static Property videoCover = new Property(4, int.class, "videoCount", false, "video_cover");
        public final static Property fansCount = new Property(5, int.class, "fansCount", false, "fans_count");
        public final static Property followsCount = new Property(6, int.class, "followsCount", false, "follows_count");
        public final static Property desc = new Property(7, String.class, "desc", false, "desc");
        public final static Property backgroundUrl = new Property(8, String.class, "backgroundUrl", false, "background_url");
        public final static Property gender = new Property(9, int.class, "gender", false, "gender");
        public final static Property followState = new Property(10, int.class, "followState", false, "follow_state");
        public final static Property accountFlag = new Property(11, String.class, "accountFlag", false, "account_flag");
        public final static Property uniqueFlag = new Property(12, String.class, "uniqueFlag", false, "unique_flag");
        public final static Property blackListFlag = new Property(13, int.class, "blackListFlag", false, "black_list_flag");
        public final static Property infoState = new Property(14, String.class, "infoState", false, "info_state");
        public final static Property verifiedInfo = new Property(15, String.class, "verifiedInfo", false, "verified_info");
        public final static Property grade = new Property(16, int.class, "grade", false, "grade");
        public final static Property gradeUrl = new Property(17, String.class, "gradeUrl", false, "grade_url");
        public final static Property snsInfo = new Property(18, String.class, "snsInfo", false, "sns_info");
        /**
         * The auid column holds a long, unlike the text key auiddigest; in bindValues and
         * readEntity it pairs with the entity field createdTime, not with the field auid.
         */
        public final static Property auid = new Property(19, long.class, "auid", false, "auid");
        public final static Property privacyFlag = new Property(20, int.class, "privacyFlag", false, "privacy_flag");
        public final static Property followApplyState = new Property(21, int.class, "followApplyState", false, "follow_apply_state");
        public final static Property acquireLikeCount = new Property(22, long.class, "acquireLikeCount", false, "acquire_like_count");
    }


    public DBUserInfoDao(DaoConfig config, CommunityDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, IF NOT EXISTS makes the call a no-op when user_info already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Text columns other than the key allow NULL, while every integer column is NOT NULL,
        // matching the int and long fields; the key auiddigest is TEXT, so it does not alias
        // SQLite's integer row id.
        db.execSQL("CREATE TABLE " + constraint + "\"user_info\" (" + //
                "\"auiddigest\" TEXT PRIMARY KEY NOT NULL ," + // 0: auiddigest
                "\"nickname\" TEXT," + // 1: nickname
                "\"profile_url\" TEXT," + // 2: profileUrl
                "\"studio_level\" INTEGER NOT NULL ," + // 3: studioLevel
                "\"video_cover\" INTEGER NOT NULL ," + // 4: videoCount
                "\"fans_count\" INTEGER NOT NULL ," + // 5: fansCount
                "\"follows_count\" INTEGER NOT NULL ," + // 6: followsCount
                "\"desc\" TEXT," + // 7: desc
                "\"background_url\" TEXT," + // 8: backgroundUrl
                "\"gender\" INTEGER NOT NULL ," + // 9: gender
                "\"follow_state\" INTEGER NOT NULL ," + // 10: followState
                "\"account_flag\" TEXT," + // 11: accountFlag
                "\"unique_flag\" TEXT," + // 12: uniqueFlag
                "\"black_list_flag\" INTEGER NOT NULL ," + // 13: blackListFlag
                "\"info_state\" TEXT," + // 14: infoState
                "\"verified_info\" TEXT," + // 15: verifiedInfo
                "\"grade\" INTEGER NOT NULL ," + // 16: grade
                "\"grade_url\" TEXT," + // 17: gradeUrl
                "\"sns_info\" TEXT," + // 18: snsInfo
                "\"auid\" INTEGER NOT NULL ," + // 19: auid
                "\"privacy_flag\" INTEGER NOT NULL ," + // 20: privacyFlag
                "\"follow_apply_state\" INTEGER NOT NULL ," + // 21: followApplyState
                "\"acquire_like_count\" INTEGER NOT NULL );"); // 22: acquireLikeCount
    }

    /** Drops the underlying database table if it exists. */
    public static void dropTable(Database db) {
        // IF EXISTS keeps the drop from failing on a database that never had the table.
        String sql = "DROP TABLE " + "IF EXISTS " + "\"user_info\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, UserInfo2 entity) {
        // Clearing matters because greenDAO reuses statements: every skipped null string must end
        // up NULL rather than holding the previous entity's value.
        stmt.clearBindings();
 
        // The field auid supplies the auiddigest key; if it is null the parameter stays NULL,
        // which the NOT NULL primary key rejects on insert.
        String auiddigest = entity.auid;
        if (auiddigest != null) {
            stmt.bindString(1, auiddigest);
        }
 
        // Column ordinal 1, nickname, is filled from the field password, and the next string,
        // profile_url, from region; each null string is skipped and stays NULL.
        String nickname = entity.password;
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }
 
        String profileUrl = entity.region;
        if (profileUrl != null) {
            stmt.bindString(3, profileUrl);
        }
        // Parameters 4 to 7 fill studio_level, video_cover, fans_count and follows_count from
        // tier, width, height and kind, in that order.
        stmt.bindLong(4, entity.tier);
        stmt.bindLong(5, entity.width);
        stmt.bindLong(6, entity.height);
        stmt.bindLong(7, entity.kind);
 
        // Parameter 8 is the desc column, filled from the field nickname; parameter 9,
        // background_url, comes from email.
        String desc = entity.nickname;
        if (desc != null) {
            stmt.bindString(8, desc);
        }
 
        String backgroundUrl = entity.email;
        if (backgroundUrl != null) {
            stmt.bindString(9, backgroundUrl);
        }
        // Parameters 10 and 11, gender and follow_state, take level and joinType.
        stmt.bindLong(10, entity.level);
        stmt.bindLong(11, entity.joinType);
 
        // account_flag and unique_flag are filled from avatarUrl and userUrl.
        String accountFlag = entity.avatarUrl;
        if (accountFlag != null) {
            stmt.bindString(12, accountFlag);
        }
 
        String uniqueFlag = entity.userUrl;
        if (uniqueFlag != null) {
            stmt.bindString(13, uniqueFlag);
        }
        // black_list_flag takes flags; info_state and verified_info then take origin and
        // verifyState.
        stmt.bindLong(14, entity.flags);
 
        String infoState = entity.origin;
        if (infoState != null) {
            stmt.bindString(15, infoState);
        }
 
        String verifiedInfo = entity.verifyState;
        if (verifiedInfo != null) {
            stmt.bindString(16, verifiedInfo);
        }
        // grade takes mode; grade_url and sns_info take notes and signature.
        stmt.bindLong(17, entity.mode);
 
        String gradeUrl = entity.notes;
        if (gradeUrl != null) {
            stmt.bindString(18, gradeUrl);
        }
 
        String snsInfo = entity.signature;
        if (snsInfo != null) {
            stmt.bindString(19, snsInfo);
        }
        // The last four parameters fill auid, privacy_flag, follow_apply_state and
        // acquire_like_count from createdTime, quota, index and updatedTime; for example parameter
        // 23 is ordinal 22, acquire_like_count.
        stmt.bindLong(20, entity.createdTime);
        stmt.bindLong(21, entity.quota);
        stmt.bindLong(22, entity.index);
        stmt.bindLong(23, entity.updatedTime);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(DatabaseStatement stmt, UserInfo2 entity) {
        // Same parameter order as the SQLiteStatement overload, written against greenDAO's
        // DatabaseStatement wrapper; a change to one must be copied to the other.
        stmt.clearBindings();
 
        String auiddigest = entity.auid;
        if (auiddigest != null) {
            stmt.bindString(1, auiddigest);
        }
 
        String nickname = entity.password;
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }
 
        String profileUrl = entity.region;
        if (profileUrl != null) {
            stmt.bindString(3, profileUrl);
        }
        stmt.bindLong(4, entity.tier);
        stmt.bindLong(5, entity.width);
        stmt.bindLong(6, entity.height);
        stmt.bindLong(7, entity.kind);
 
        String desc = entity.nickname;
        if (desc != null) {
            stmt.bindString(8, desc);
        }
 
        String backgroundUrl = entity.email;
        if (backgroundUrl != null) {
            stmt.bindString(9, backgroundUrl);
        }
        stmt.bindLong(10, entity.level);
        stmt.bindLong(11, entity.joinType);
 
        String accountFlag = entity.avatarUrl;
        if (accountFlag != null) {
            stmt.bindString(12, accountFlag);
        }
 
        String uniqueFlag = entity.userUrl;
        if (uniqueFlag != null) {
            stmt.bindString(13, uniqueFlag);
        }
        stmt.bindLong(14, entity.flags);
 
        String infoState = entity.origin;
        if (infoState != null) {
            stmt.bindString(15, infoState);
        }
 
        String verifiedInfo = entity.verifyState;
        if (verifiedInfo != null) {
            stmt.bindString(16, verifiedInfo);
        }
        stmt.bindLong(17, entity.mode);
 
        String gradeUrl = entity.notes;
        if (gradeUrl != null) {
            stmt.bindString(18, gradeUrl);
        }
 
        String snsInfo = entity.signature;
        if (snsInfo != null) {
            stmt.bindString(19, snsInfo);
        }
        stmt.bindLong(20, entity.createdTime);
        stmt.bindLong(21, entity.quota);
        stmt.bindLong(22, entity.index);
        stmt.bindLong(23, entity.updatedTime);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL instead of reading it as text; offset is where
        // this entity's columns begin in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserInfo2 readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, so the constructor's parameters must line up with
        // ordinals 0 to 22; text columns are checked for NULL while integer columns are read
        // directly, e.g. with offset 0 the auid column 19 is read with getLong.
        UserInfo2 entity = new UserInfo2( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // auiddigest
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nickname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // profileUrl
            cursor.getInt(offset + 3), // studioLevel
            cursor.getInt(offset + 4), // videoCount
            cursor.getInt(offset + 5), // fansCount
            cursor.getInt(offset + 6), // followsCount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // desc
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // backgroundUrl
            cursor.getInt(offset + 9), // gender
            cursor.getInt(offset + 10), // followState
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // accountFlag
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // uniqueFlag
            cursor.getInt(offset + 13), // blackListFlag
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // infoState
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // verifiedInfo
            cursor.getInt(offset + 16), // grade
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // gradeUrl
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // snsInfo
            cursor.getLong(offset + 19), // auid
            cursor.getInt(offset + 20), // privacyFlag
            cursor.getInt(offset + 21), // followApplyState
            cursor.getLong(offset + 22) // acquireLikeCount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfo2 entity, int offset) {
        // Refills an existing instance, which is possible because isEntityUpdateable returns true;
        // it assigns the same fields that bindValues reads, e.g. column 1 back into password and
        // column 19 into createdTime, so a write followed by this read round-trips the values.
        entity.auid = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.password = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.region = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.tier = cursor.getInt(offset + 3);
        entity.width = cursor.getInt(offset + 4);
        entity.height = cursor.getInt(offset + 5);
        entity.kind = cursor.getInt(offset + 6);
        entity.nickname = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.email = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.level = cursor.getInt(offset + 9);
        entity.joinType = cursor.getInt(offset + 10);
        entity.avatarUrl = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.userUrl = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.flags = cursor.getInt(offset + 13);
        entity.origin = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.verifyState = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.mode = cursor.getInt(offset + 16);
        entity.notes = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.signature = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.createdTime = cursor.getLong(offset + 19);
        // privacy_flag and follow_apply_state are read with getInt into quota and index, while
        // auid and acquire_like_count use getLong for createdTime and updatedTime, matching the
        // long columns.
        entity.quota = cursor.getInt(offset + 20);
        entity.index = cursor.getInt(offset + 21);
        entity.updatedTime = cursor.getLong(offset + 22);
     }
    
    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(UserInfo2 entity, long rowId) {
        // The row id from SQLite is ignored: the key is the string already in auid, so nothing on
        // the entity changes after insert.
        return entity.auid;
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(UserInfo2 entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.auid;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserInfo2 entity) {
        // An entity counts as keyed once auid is non-null; no check is made of whether that key
        // exists in the table.
        return entity.auid != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to refresh an existing object through the three-argument
        // readEntity.
        return true;
    }
    
}
