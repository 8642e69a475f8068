/*
 * Builds the SQLiteOpenHelper and TemplateAudioDao lazily, on the first getAudioDao call made
 * after an application context exists. uninit closes the helper and clears the DAO, so the next
 * getAudioDao opens the database again.
 */
package com.selvanex.teldedex.template.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvanex.teldedex.template.data.dao.TemplateAudioDao;

import unnamed.AppContextProvider;

/**
 * The template database (downloaded library music); opened on first use, closed by uninit.
 */
public class TemplateDbManager {
    private static final String DB_NAME = "template_data.db";
    private static TemplateDbManager instance;

    private SQLiteOpenHelper helper;
    private TemplateAudioDao audioDao;

    public static synchronized TemplateDbManager getInstance() {
        if (instance == null) {
            instance = new TemplateDbManager();
        }
        return instance;
    }

    /** Null when there is no application context yet. */
    public synchronized TemplateAudioDao getAudioDao() {
        if (audioDao == null) {
            Context context = AppContextProvider.getInstance();
            // Nothing is cached here, so a later call made once a context exists builds the DAO.
            if (context == null) {
                return null;
            }
            // At version 1, onCreate makes the table the first time the file is created. onUpgrade
            // has nothing to migrate.
            helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    TemplateAudioDao.createTable(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            // getWritableDatabase opens or creates the file now, on the calling thread. If it
            // throws, audioDao stays null and the next call tries again.
            audioDao = new TemplateAudioDao(helper.getWritableDatabase());
        }
        return audioDao;
    }

    /** Closes the database (user change). */
    public static synchronized void uninit() {
        if (instance != null) {
            // This is the same monitor that getAudioDao holds, so closing cannot interleave with a
            // DAO being built.
            synchronized (instance) {
                if (instance.helper != null) {
                    instance.helper.close();
                    instance.helper = null;
                    instance.audioDao = null;
                }
            }
        }
    }

    /**
     * Only the reference is dropped, so a helper that is still open stays open unless uninit ran
     * first.
     */
    public static synchronized void reset() {
        instance = null;
    }
}
