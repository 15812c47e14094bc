/*
 * Static wrappers around CallRecDao; each call first makes sure the CallRecDbHolder singleton
 * exists, then goes through its database.
 */
package com.valtaza.callrec.lib.db;

import androidx.lifecycle.LiveData;

import java.util.Collections;
import java.util.List;

import calldb.CallRecDao;
import calldb.CallRecDbHolder;

/**
 * Static access to tb_call_rec through the lazily built CallRecDbHolder.
 */
public class CallRecDbHelper {

    /**
     * The holder is built on first use; later calls reuse it, and the database returns its cached
     * DAO.
     */
    private static CallRecDao dao() {
        if (CallRecDbHolder.instance == null) {
            CallRecDbHolder.instance = new CallRecDbHolder();
        }
        return CallRecDbHolder.instance.database.callRecDao();
    }

    public static void insert(CallRecBean bean) {
        dao().insert(bean);
    }

    public static void delete(CallRecBean bean) {
        // The DAO deletes a list, so one bean is wrapped in a one-element list.
        dao().delete(Collections.singletonList(bean));
    }

    public static void update(CallRecBean bean) {
        dao().update(bean);
    }

    /**
     * All rows, newest first.
     */
    public static LiveData<List<CallRecBean>> getAll() {
        return dao().getAll();
    }
}
