// Stand-in for requery's sqlite-android (io.requery.android.database), which can't be used here:
// it hands the database on to the platform SQLite through androidx's framework helper. The
// configuration options still run, but the platform SQLite loads no custom extensions.
package io.requery.android.database.sqlite;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.Collections;
import java.util.List;

public final class RequerySQLiteOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    private final List<ConfigurationOptions> configurationOptions;
    private final FrameworkSQLiteOpenHelperFactory framework = new FrameworkSQLiteOpenHelperFactory();

    public RequerySQLiteOpenHelperFactory() {
        this(Collections.emptyList());
    }

    public RequerySQLiteOpenHelperFactory(@NonNull List<ConfigurationOptions> configurationOptions) {
        this.configurationOptions = configurationOptions;
    }

    @NonNull
    @Override
    public SupportSQLiteOpenHelper create(@NonNull SupportSQLiteOpenHelper.Configuration configuration) {
        SQLiteDatabaseConfiguration databaseConfiguration = new SQLiteDatabaseConfiguration(configuration.name);
        for (ConfigurationOptions option : configurationOptions) {
            databaseConfiguration = option.apply(databaseConfiguration);
        }
        return framework.create(configuration);
    }

    /** Changes a database's configuration before it opens, and returns the one to use. */
    public interface ConfigurationOptions {
        SQLiteDatabaseConfiguration apply(SQLiteDatabaseConfiguration configuration);
    }
}
