/*
 * Room database at version 1 with one entity; exportSchema false writes no schema file.
 */
package com.valtaza.callrec.lib.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import calldb.CallRecDao;

/**
 * The recordings database; Room builds CallRecDataBase_Impl.
 */
@Database(entities = {CallRecBean.class}, version = 1, exportSchema = false)
public abstract class CallRecDataBase extends RoomDatabase {
    public abstract CallRecDao callRecDao();
}
