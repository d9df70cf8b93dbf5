// Stand-in for requery's sqlite-android database configuration (io.requery.android.database): the
// options that RequerySQLiteOpenHelperFactory's callers set.
package io.requery.android.database.sqlite;

import java.util.ArrayList;
import java.util.List;

public final class SQLiteDatabaseConfiguration {
    public final String path;
    public final List<SQLiteCustomExtension> customExtensions = new ArrayList<>();

    public SQLiteDatabaseConfiguration(String path) {
        this.path = path;
    }
}
