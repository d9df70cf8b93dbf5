// Stand-in for requery's sqlite-android custom extension (io.requery.android.database): names a
// native SQLite extension and its entry point.
package io.requery.android.database.sqlite;

public final class SQLiteCustomExtension {
    public final String path;
    public final String entryPoint;

    public SQLiteCustomExtension(String path, String entryPoint) {
        this.path = path;
        this.entryPoint = entryPoint;
    }
}
