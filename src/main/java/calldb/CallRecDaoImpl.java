/*
 * Implements CallRecDao over a RoomDatabase, turning each CallRecBean into SQL parameters and each
 * result row back into a bean. The constructor builds three statement adapters (insert, delete,
 * update), and the write methods run them inside a transaction on the calling thread. getAll and
 * getCollected return LiveData that reruns its query whenever tb_call_rec changes. getPage runs
 * its query once and returns a plain list. CallType values are stored as their constant names and
 * read back through the two conversion helpers at the bottom.
 */
package calldb;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valtaza.callrec.lib.CallType;
import com.valtaza.callrec.lib.db.CallRecBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CallRecDaoImpl implements CallRecDao {
  /**
   * Database that every adapter and query in this class runs against; it is the one passed to the
   * constructor.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<CallRecBean> __insertionAdapterOfCallRecBean;

  public final EntityDeletionOrUpdateAdapter<CallRecBean> __deletionAdapterOfCallRecBean;

  public final EntityDeletionOrUpdateAdapter<CallRecBean> __updateAdapterOfCallRecBean;

  /**
   * Each adapter pairs an SQL string with a bind method whose parameter indexes must follow that
   * string's column order; reordering one without the other writes fields into the wrong columns.
   */
  public CallRecDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCallRecBean = new EntityInsertionAdapter<CallRecBean>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is sent as NULL through nullif, leaving the table to supply a key. Any other
        // id is written as given, and OR REPLACE overwrites a row that already has that id.
        return "INSERT OR REPLACE INTO `tb_call_rec` (`id`,`name`,`number`,`callType`,`createTime`,`duration`,`filePath`,`isCollected`,`isSelected`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallRecBean value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.number == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.number);
        }
        if (value.callType == null) {
          stmt.bindNull(4);
        } else {
          // The enum is stored as its name text, so CALL_OUT is written as "CALL_OUT".
          stmt.bindString(4, __CallType_enumToString(value.callType));
        }
        stmt.bindLong(5, value.createTime);
        stmt.bindLong(6, value.duration);
        if (value.filePath == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.filePath);
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers below
        // turn any nonzero value back into true.
        _tmp = value.isCollected ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSelected() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
      }
    };
    this.__deletionAdapterOfCallRecBean = new EntityDeletionOrUpdateAdapter<CallRecBean>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so the other fields of a bean passed to delete play no part.
        return "DELETE FROM `tb_call_rec` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallRecBean value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfCallRecBean = new EntityDeletionOrUpdateAdapter<CallRecBean>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice: parameter 1 sets it and parameter 10 finds the row. Both are bound
        // to the same value, so the key never changes, and a bean whose id has no row updates
        // nothing. OR ABORT makes a constraint violation fail the statement.
        return "UPDATE OR ABORT `tb_call_rec` SET `id` = ?,`name` = ?,`number` = ?,`callType` = ?,`createTime` = ?,`duration` = ?,`filePath` = ?,`isCollected` = ?,`isSelected` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallRecBean value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.number == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.number);
        }
        if (value.callType == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, __CallType_enumToString(value.callType));
        }
        stmt.bindLong(5, value.createTime);
        stmt.bindLong(6, value.duration);
        if (value.filePath == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.filePath);
        }
        final int _tmp;
        _tmp = value.isCollected ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSelected() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        // Parameter 10 fills the WHERE clause with the same id bound to parameter 1.
        stmt.bindLong(10, value.id);
      }
    };
  }

  @Override
  public void insert(final CallRecBean recBean) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful runs only if the write does not throw. endTransaction in finally
    // then commits, or rolls back when that flag was never set.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCallRecBean.insert(recBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<CallRecBean> recBeanList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each bean in the list is deleted in turn inside the one transaction, so an exception
      // undoes the whole batch. An empty list runs nothing.
      __deletionAdapterOfCallRecBean.handleMultiple(recBeanList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CallRecBean recBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the bean and runs the UPDATE once.
      __updateAdapterOfCallRecBean.handle(recBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<CallRecBean>> getAll() {
    final String _sql = "select * from tb_call_rec order by id desc";
    // The query has no parameters, so the statement is acquired with 0 arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Callable is rerun each time the invalidation tracker reports a change to tb_call_rec
    // while the LiveData is observed. The false flag means the read is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tb_call_rec"}, false, new Callable<List<CallRecBean>>() {
      @Override
      public List<CallRecBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so a missing column throws here rather than returning wrong
          // data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "callType");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfIsCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "isCollected");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          // The cursor's row count sizes the list in advance; an empty table gives an empty list,
          // not null.
          final List<CallRecBean> _result = new ArrayList<CallRecBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CallRecBean _item;
            _item = new CallRecBean();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _item.number = null;
            } else {
              _item.number = _cursor.getString(_cursorIndexOfNumber);
            }
            // A NULL callType reads as null text, and __CallType_stringToEnum returns null for it.
            _item.callType = __CallType_stringToEnum(_cursor.getString(_cursorIndexOfCallType));
            _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.duration = _cursor.getLong(_cursorIndexOfDuration);
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _item.filePath = null;
            } else {
              _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCollected);
            // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
            _item.isCollected = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
            // isSelected is set through its setter, unlike the public fields above.
            _item.setSelected(_tmp_1 != 0);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when a conversion throws, but _statement stays open because
          // every rerun of this Callable reuses it.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The shared statement goes back to Room's pool only when the Callable is finalized, since
        // each LiveData refresh needs it again.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<CallRecBean>> getCollected() {
    // Same mapping as getAll, but only rows whose isCollected is stored as 1 are returned.
    final String _sql = "select * from tb_call_rec where isCollected=1 order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"tb_call_rec"}, false, new Callable<List<CallRecBean>>() {
      @Override
      public List<CallRecBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "callType");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfIsCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "isCollected");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final List<CallRecBean> _result = new ArrayList<CallRecBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CallRecBean _item;
            _item = new CallRecBean();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _item.number = null;
            } else {
              _item.number = _cursor.getString(_cursorIndexOfNumber);
            }
            _item.callType = __CallType_stringToEnum(_cursor.getString(_cursorIndexOfCallType));
            _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.duration = _cursor.getLong(_cursorIndexOfDuration);
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _item.filePath = null;
            } else {
              _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCollected);
            _item.isCollected = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
            _item.setSelected(_tmp_1 != 0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<CallRecBean> getPage(final int offset, final int pageSize) {
    // The SQL lists limit before offset, so pageSize binds to index 1 and offset to index 2, the
    // reverse of the method's parameter order.
    final String _sql = "select * from tb_call_rec limit ? offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // Unlike the LiveData queries, this runs on the calling thread and blocks until all rows are
    // read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "callType");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfIsCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "isCollected");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final List<CallRecBean> _result = new ArrayList<CallRecBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CallRecBean _item;
        _item = new CallRecBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _item.number = null;
        } else {
          _item.number = _cursor.getString(_cursorIndexOfNumber);
        }
        _item.callType = __CallType_stringToEnum(_cursor.getString(_cursorIndexOfCallType));
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCollected);
        _item.isCollected = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
        _item.setSelected(_tmp_1 != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // This statement serves one call only, so it is released right after the cursor is closed.
      _statement.release();
    }
  }

  /**
   * Maps each CallType to its constant name for storage; null maps to null, which the binders
   * never reach because they bind NULL first.
   */
  public String __CallType_enumToString(final CallType _value) {
    if (_value == null) {
      return null;
    } switch (_value) {
      case CALL_IN: return "CALL_IN";
      case CALL_OUT: return "CALL_OUT";
      // Any CallType constant besides CALL_IN and CALL_OUT has no stored form and throws.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Reverse of __CallType_enumToString, used for every row read back from the table.
   */
  public final CallType __CallType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }switch (_value) {
      case "CALL_IN": return CallType.CALL_IN;
      case "CALL_OUT": return CallType.CALL_OUT;
      // Text in the column other than the two known names throws, which fails the whole query that
      // was reading that row.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
