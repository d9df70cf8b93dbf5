package app.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The statement plumbing that Room's generated DAO code repeats in every method, shared by the
 * hand-written DAO implementations of ContactDao, ContactNoteDao, TaskDao and
 * CollabTagBoardColumnDao. Each `?` of a query takes the next argument; a List argument expands its
 * `?` into one placeholder per element, as Room does for `IN (:list)`.
 */
public final class DaoQueries {

  /** Reads every row of a cursor, loading the rows' relations where the result has them. */
  public interface Rows<T> {
    List<T> read(Cursor cursor);
  }

  /** Reads the row the cursor stands on. */
  public interface Row<T> {
    T read(Cursor cursor);
  }

  private DaoQueries() {
  }

  /** Every row read by row. */
  public static <T> Rows<T> each(final Row<T> row) {
    return cursor -> {
      final List<T> result = new ArrayList<T>(cursor.getCount());
      while (cursor.moveToNext()) {
        result.add(row.read(cursor));
      }
      return result;
    };
  }

  public static RoomSQLiteQuery acquire(String sql, Object... args) {
    final List<Object> flat = new ArrayList<Object>();
    final String expanded = expand(sql, args, flat);
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(expanded, flat.size());
    bindAll(query, flat);
    return query;
  }

  private static String expand(String sql, Object[] args, List<Object> flat) {
    final StringBuilder builder = StringUtil.newStringBuilder();
    int arg = 0;
    for (int i = 0; i < sql.length(); i++) {
      final char c = sql.charAt(i);
      if (c == '?' && args[arg] instanceof Collection) {
        final Collection<?> list = (Collection<?>) args[arg++];
        StringUtil.appendPlaceholders(builder, list.size());
        flat.addAll(list);
      } else {
        if (c == '?') {
          flat.add(args[arg++]);
        }
        builder.append(c);
      }
    }
    return builder.toString();
  }

  private static void bindAll(SupportSQLiteProgram program, List<Object> values) {
    int index = 1;
    for (Object value : values) {
      if (value == null) {
        program.bindNull(index);
      } else if (value instanceof String) {
        program.bindString(index, (String) value);
      } else if (value instanceof Boolean) {
        program.bindLong(index, ((Boolean) value) ? 1 : 0);
      } else {
        program.bindLong(index, ((Number) value).longValue());
      }
      index++;
    }
  }

  /** Runs an UPDATE or DELETE in a transaction; returns the number of rows changed. */
  public static int execute(RoomDatabase db, String sql, Object... args) {
    final List<Object> flat = new ArrayList<Object>();
    final String expanded = expand(sql, args, flat);
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement statement = db.compileStatement(expanded);
    bindAll(statement, flat);
    db.beginTransaction();
    try {
      final int changed = statement.executeUpdateDelete();
      db.setTransactionSuccessful();
      return changed;
    } finally {
      db.endTransaction();
    }
  }

  /** execute deferred to each subscription. */
  public static Completable executeLater(final RoomDatabase db, final String sql, final Object... args) {
    return Completable.fromCallable(() -> {
      execute(db, sql, args);
      return null;
    });
  }

  /**
   * Runs the query and reads its rows; with relations the reads share one transaction, so a write
   * cannot land between the query and the relation queries.
   */
  public static <T> List<T> read(RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, Rows<T> rows) {
    db.assertNotSuspendingTransaction();
    if (inTransaction) {
      db.beginTransaction();
    }
    try {
      final Cursor cursor = DBUtil.query(db, query, false, null);
      try {
        final List<T> result = rows.read(cursor);
        if (inTransaction) {
          db.setTransactionSuccessful();
        }
        return result;
      } finally {
        cursor.close();
      }
    } finally {
      if (inTransaction) {
        db.endTransaction();
      }
    }
  }

  /** Blocking read of every row; the query goes back to Room's pool afterwards. */
  public static <T> List<T> list(RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, Rows<T> rows) {
    try {
      return read(db, query, inTransaction, rows);
    } finally {
      query.release();
    }
  }

  /** Blocking read of the first row, null when there is none. */
  public static <T> T first(RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, Rows<T> rows) {
    final List<T> result = list(db, query, inTransaction, rows);
    return result.isEmpty() ? null : result.get(0);
  }

  private static <T> T firstOf(List<T> rows) {
    return rows.isEmpty() ? null : rows.get(0);
  }

  /** Emits all rows once, on subscription. */
  public static <T> Single<List<T>> single(final RoomDatabase db, final RoomSQLiteQuery query, final boolean inTransaction, final Rows<T> rows) {
    return RxRoom.createSingle(() -> read(db, query, inTransaction, rows));
  }

  /** Emits the first row; fails with EmptyResultSetException when there is none. */
  public static <T> Single<T> singleFirst(final RoomDatabase db, final RoomSQLiteQuery query, final boolean inTransaction, final Rows<T> rows) {
    return RxRoom.createSingle(() -> firstOf(read(db, query, inTransaction, rows)));
  }

  /** Emits the first row, or completes empty when there is none. */
  public static <T> Maybe<T> maybeFirst(final RoomDatabase db, final RoomSQLiteQuery query, final boolean inTransaction, final Rows<T> rows) {
    return Maybe.fromCallable(() -> firstOf(read(db, query, inTransaction, rows)));
  }

  /** Emits all rows now and again whenever one of tables changes. */
  public static <T> Observable<List<T>> observable(final RoomDatabase db, String[] tables, final RoomSQLiteQuery query, final boolean inTransaction, final Rows<T> rows) {
    return RxRoom.createObservable(db, inTransaction, tables, () -> read(db, query, inTransaction, rows));
  }

  /** Emits the first row now and on each change of tables; nothing while there is none. */
  public static <T> Observable<T> observableFirst(final RoomDatabase db, String[] tables, final RoomSQLiteQuery query, final boolean inTransaction, final Rows<T> rows) {
    return RxRoom.createObservable(db, inTransaction, tables, () -> firstOf(read(db, query, inTransaction, rows)));
  }

  /** Emits all rows now and again whenever one of tables changes, as a Flowable. */
  public static <T> Flowable<List<T>> flowable(final RoomDatabase db, String[] tables, final RoomSQLiteQuery query, final boolean inTransaction, final Rows<T> rows) {
    return RxRoom.createFlowable(db, inTransaction, tables, () -> read(db, query, inTransaction, rows));
  }

  /** Reads the first column of each row as a String (null stays null). */
  public static final Rows<String> STRINGS = each(cursor -> cursor.isNull(0) ? null : cursor.getString(0));

  /** Reads the first column of each row as an Integer (null stays null). */
  public static final Rows<Integer> INTS = each(cursor -> cursor.isNull(0) ? null : cursor.getInt(0));

  public static String string(Cursor cursor, String column) {
    final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  public static long getLong(Cursor cursor, String column) {
    return cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, column));
  }

  public static int getInt(Cursor cursor, String column) {
    return cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, column));
  }

  public static boolean bool(Cursor cursor, String column) {
    return getInt(cursor, column) != 0;
  }

  public static Integer nullableInt(Cursor cursor, String column) {
    final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getInt(index);
  }

  public static Boolean nullableBool(Cursor cursor, String column) {
    final Integer value = nullableInt(cursor, column);
    return value == null ? null : value != 0;
  }

  /**
   * Loads the rows of a @Relation: runs `select` (ending in `IN (?)`) for the keys, in chunks
   * within SQLite's bind limit, and groups the rows by keyOf. Keys with no rows get an empty list.
   */
  public static <T> Map<String, List<T>> relation(RoomDatabase db, String select, Collection<String> keys, Function<T, String> keyOf, Rows<T> rows) {
    final Map<String, List<T>> result = new HashMap<String, List<T>>();
    final List<String> all = new ArrayList<String>(new LinkedHashSet<String>(keys));
    for (String key : all) {
      result.put(key, new ArrayList<T>());
    }
    for (int from = 0; from < all.size(); from += RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      final List<String> chunk = all.subList(from, Math.min(all.size(), from + RoomDatabase.MAX_BIND_PARAMETER_CNT));
      final RoomSQLiteQuery query = acquire(select, chunk);
      try {
        final Cursor cursor = DBUtil.query(db, query, false, null);
        try {
          for (T row : rows.read(cursor)) {
            final List<T> group = result.get(keyOf.apply(row));
            if (group != null) {
              group.add(row);
            }
          }
        } finally {
          cursor.close();
        }
      } finally {
        query.release();
      }
    }
    return result;
  }

  /** The list under key, or an empty one. */
  public static <T> List<T> of(Map<String, List<T>> relation, String key) {
    final List<T> rows = relation.get(key);
    return rows != null ? rows : Collections.<T>emptyList();
  }
}
