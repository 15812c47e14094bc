/*
 * Opens the call-record Room database file "CallRec.db" when constructed. Main-thread queries are
 * allowed, and all data is dropped whenever a schema migration is missing.
 */
package calldb;

import androidx.room.Room;

import com.blankj.utilcode.util.Utils;
import com.valtaza.callrec.lib.db.CallRecDataBase;

public class CallRecDbHolder {

    public static CallRecDbHolder instance;

    public CallRecDataBase database;

    public CallRecDbHolder() {
        database = Room.databaseBuilder(Utils.getApp(), CallRecDataBase.class, "CallRec.db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }
}
