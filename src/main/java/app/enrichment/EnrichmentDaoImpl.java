/*
 * Gives Room-backed access to the enrichment table, whose rows each hold an id string and a data
 * string. The constructor prepares one insertion adapter and two shared delete statements, all
 * tied to the same database. Writes run synchronously inside a transaction, while reads come back
 * as an RxJava Single or Observable that run the query only when subscribed. findByIds builds its
 * IN list when it is called, and all three read methods turn each cursor row into an EnrichmentDTO
 * in the same way.
 */
package app.enrichment;

import ai.sync.calls.report.data.local.EnrichmentDTO;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class EnrichmentDaoImpl extends EnrichmentDao {
  /**
   * Runs every statement, and in observeById it also provides the invalidation tracking on the
   * enrichment table that makes the Observable emit again.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter<EnrichmentDTO> insertionAdapter;

  private final SharedSQLiteStatement deleteByIdStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public EnrichmentDaoImpl(RoomDatabase database) {
    this.database = database;
    // The INSERT OR REPLACE means a row that conflicts on a constraint, such as an existing id, is
    // replaced instead of raising an error; parameter 1 carries id and parameter 2 carries data,
    // and a null field is bound as SQL NULL.
    insertionAdapter = new EntityInsertionAdapter<EnrichmentDTO>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, EnrichmentDTO value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getData() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getData());
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `enrichment` (`id`,`data`) VALUES (?,?)";
      }
    };
    // Shared statements are compiled once and reused, so each use must pair acquire with release
    // for the next caller to get the statement back.
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM enrichment where id =?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM enrichment";
        return _query;
      }
    };
  }

  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final EnrichmentDTO info) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted row; setTransactionSuccessful is reached only if
      // the insert did not throw, so a failure is rolled back by endTransaction.
      long _result = insertionAdapter.insertAndReturnId(info);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteById(final String id) {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, so it is returned
    // to Room even if the delete throws.
    SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    // A null id binds NULL, and because id = NULL is never true in SQL, that call deletes nothing.
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // Removes every row; subscribers of observeById get a new empty list once Room sees the
    // enrichment table change.
    SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public Single<List<EnrichmentDTO>> findByIds(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM enrichment WHERE id IN (");
    // The number of placeholders follows the list size: for example, three ids yield IN (?,?,?)
    // with the values bound at indexes 1, 2 and 3, while an empty list yields IN ().
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Bind indexes start at 1, matching SQLite's numbering of parameters.
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Values are bound now, but the query runs only when the Single is subscribed, and each new
    // subscription runs it again.
    return RxRoom.createSingle(new Callable<List<EnrichmentDTO>>() {
      @Override
      public List<EnrichmentDTO> call() throws Exception {
        // The cursor is closed in finally, so it is freed even if a column lookup or row mapping
        // throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name once before the loop, and a missing column
          // throws rather than reading the wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          // Each matching row adds one item, so ids with no row add nothing and a repeated id
          // still matches its row only once; the list can be shorter than the input or empty.
          final List<EnrichmentDTO> _result = new ArrayList<EnrichmentDTO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EnrichmentDTO _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            _item = new EnrichmentDTO(_tmpId,_tmpData);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage-collected, which keeps its
      // bindings valid for repeated subscriptions.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<EnrichmentDTO>> findById(final String id) {
    // Uses the same mapping as findByIds with one fixed placeholder, and the result is still a
    // list, empty when no row has this id.
    final String _sql = "SELECT * FROM enrichment WHERE id IN (?)";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return RxRoom.createSingle(new Callable<List<EnrichmentDTO>>() {
      @Override
      public List<EnrichmentDTO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final List<EnrichmentDTO> _result = new ArrayList<EnrichmentDTO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EnrichmentDTO _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            _item = new EnrichmentDTO(_tmpId,_tmpData);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<EnrichmentDTO>> observeById(final String id) {
    final String _sql = "SELECT * FROM enrichment WHERE id IN (?)";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Unlike findById, this emits once on subscription and again whenever Room reports a change to
    // the enrichment table, including after insert, deleteById or deleteAll.
    return RxRoom.createObservable(database, false, new String[]{"enrichment"}, new Callable<List<EnrichmentDTO>>() {
      @Override
      public List<EnrichmentDTO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final List<EnrichmentDTO> _result = new ArrayList<EnrichmentDTO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EnrichmentDTO _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            _item = new EnrichmentDTO(_tmpId,_tmpData);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
