/*
 * Maps business_card rows to and from BusinessCardDTO objects over a Room database. It uses one
 * prepared insert, one full-row update keyed by uuid, and several single-purpose statements that
 * update or delete rows by workspace_id. On write, each DTO field is bound to a fixed placeholder
 * position, and Mode, the website list, phones, opening hours and social networks are turned into
 * strings by the converter fields; the read path reverses that mapping column by column. Every
 * write runs between beginTransaction and endTransaction and commits only once
 * setTransactionSuccessful is reached. The workspace-scoped updates, the delete by workspace and
 * the lookup return lazy RxJava types, so no SQL runs until they are subscribed, while the other
 * methods run at once on the calling thread.
 */
package app.businesscard3;

import ai.sync.calls.businesscard.data.Mode;
import ai.sync.calls.businesscard.data.local.model.dto.BusinessCardDTO;
import ai.sync.calls.businesscard.data.local.model.dto.converter.JsonStringListConverter;
import ai.sync.calls.businesscard.data.local.model.dto.converter.ModeConverter;
import ai.sync.calls.businesscard.data.local.model.dto.converter.OpeningHoursConverter;
import ai.sync.calls.businesscard.data.local.model.dto.converter.PhonesConverter;
import ai.sync.calls.businesscard.data.local.model.dto.converter.SocialNetworksConverter;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import businesscard.dto.OpeningHoursSlotDTO;
import businesscard.dto.PhoneDTO;
import businesscard.dto.SocialNetworkDTO;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds no row data of its own; its state is the database handle, the converter instances and the
 * statement wrappers built once in the constructor and reused by every call.
 */
public final class BusinessCardDaoImpl
        implements BusinessCardDao {
    /**
     * Source of every statement, query and transaction below; all adapters and shared statements
     * are tied to this same instance, so their transactions nest on one database.
     */
    private final RoomDatabase database;

    /**
     * One instance of each converter is shared by the insert adapter, the update adapter,
     * updateTokenAndMode and the read path, so a value written through a format method is read
     * back by the matching parse method of the same object.
     */
    private final ModeConverter modeConverter = new ModeConverter();

    private final JsonStringListConverter stringListConverter = new JsonStringListConverter();

    private final PhonesConverter phonesConverter = new PhonesConverter();

    private final OpeningHoursConverter openingHoursConverter = new OpeningHoursConverter();

    private final SocialNetworksConverter socialNetworksConverter = new SocialNetworksConverter();

    /**
     * Holds the INSERT OR IGNORE statement; used by insertIgnore and insertAllIgnore.
     */
    private final EntityInsertionAdapter<BusinessCardDTO> insertionAdapter;

    /**
     * Holds the full-row UPDATE keyed by uuid; used by update and updateAll.
     */
    private final EntityDeletionOrUpdateAdapter<BusinessCardDTO> updateAdapter;

    /**
     * Each SharedSQLiteStatement hands out one compiled statement through acquire, and that
     * statement is reused only after it is given back through release.
     */
    private final SharedSQLiteStatement updateLogoUriStatement;

    private final SharedSQLiteStatement updateBackgroundUriStatement;

    private final SharedSQLiteStatement updateTokenStatement;

    private final SharedSQLiteStatement updateTokenAndModeStatement;

    /**
     * Removes every row whose workspace_id matches the bound value; used by delete.
     */
    private final SharedSQLiteStatement deleteByWorkspaceStatement;

    /**
     * Removes every row with no condition; used by deleteAll.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Builds all adapters and statements up front; the SQL of each comes from its createQuery
     * override and is read by the wrapper when it needs a statement, not by this constructor.
     */
    public BusinessCardDaoImpl(RoomDatabase database) {
        this.database = database;
        // bind fills the statement from one entity; insertAndReturnId and insertAndReturnIdsList
        // call it once per entity before executing the insert.
        this.insertionAdapter = new EntityInsertionAdapter<BusinessCardDTO>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, BusinessCardDTO entity) {
                // Placeholder positions 1 to 24 follow the column order in createQuery below.
                // Adding or reordering a column means shifting every later index here and in the
                // update adapter, or values land in the wrong columns.
                if (entity.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUuid());
                }

                if (entity.getWorkspaceId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getWorkspaceId());
                }

                // Mode is stored as the text the converter returns; a null result is written as
                // SQL NULL rather than as a string.
                final String _tmp = modeConverter.formatMode(entity.getMode());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }

                if (entity.getSlug() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getSlug());
                }

                if (entity.getToken() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getToken());
                }

                if (entity.getFullName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getFullName());
                }

                if (entity.getBusinessName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getBusinessName());
                }

                if (entity.getBusinessDescription() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getBusinessDescription());
                }

                if (entity.getJobTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getJobTitle());
                }

                if (entity.getAddress() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getAddress());
                }

                if (entity.getLogoUri() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getLogoUri());
                }

                if (entity.getBackgroundUri() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getBackgroundUri());
                }

                if (entity.getEmail() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getEmail());
                }

                // The website list is stored as one text column; phones, opening hours and social
                // networks at positions 18 to 20 follow the same format-then-bind pattern with
                // their own converters.
                final String _tmp_1 = stringListConverter.formatList(entity.getWebsites());
                if (_tmp_1 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp_1);
                }

                if (entity.getSmsMessage() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getSmsMessage());
                }

                if (entity.getLanguage() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getLanguage());
                }

                // themeColor is a boxed, nullable number, so a missing color stays NULL instead of
                // becoming 0; when present it is widened to a long for binding.
                if (entity.getThemeColor() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, entity.getThemeColor());
                }

                final String _tmp_2 = phonesConverter.formatPhones(entity.getPhones());
                if (_tmp_2 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmp_2);
                }

                final String _tmp_3 = openingHoursConverter.formatOpeningHours(entity.getOpeningHours());
                if (_tmp_3 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp_3);
                }

                final String _tmp_4 = socialNetworksConverter.formatSocialNetworks(entity.getSocialNetworks());
                if (_tmp_4 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, _tmp_4);
                }

                if (entity.getPendingAction() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getPendingAction());
                }

                // createdAt and updatedAt are primitives, so they are always bound as numbers and
                // never as NULL.
                statement.bindLong(22, entity.getCreatedAt());

                statement.bindLong(23, entity.getUpdatedAt());

                // The flag is stored as an integer, with true as 1 and false as 0, which the read
                // path turns back with a nonzero test.
                final int _tmp_5 = entity.isShowWhatsapp() ? 1 : 0;
                statement.bindLong(24, _tmp_5);
            }

            @Override
            public String createQuery() {
                // With OR IGNORE, a row that would break a constraint is skipped without an error,
                // so any existing row is left as it was and the insert reports -1 instead of a row
                // id.
                return "INSERT OR IGNORE INTO `business_card` (`uuid`,`workspace_id`,`mode`,`slug`,`token`,`full_name`,`business_name`,`business_description`,`job_title`,`address`,`logo_uri`,`background_uri`,`email`,`websites`,`sms_message`,`language`,`theme_color`,`phones`,`opening_hours`,`social_networks`,`pending_action`,`created_at`,`updated_at`,`is_show_whatsapp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Binds the same 24 values in the same order as the insertion adapter, then the uuid again
        // for the WHERE clause, so an entity whose uuid matches no row updates nothing.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<BusinessCardDTO>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, BusinessCardDTO entity) {
                if (entity.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUuid());
                }

                if (entity.getWorkspaceId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getWorkspaceId());
                }

                final String _tmp = modeConverter.formatMode(entity.getMode());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }

                if (entity.getSlug() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getSlug());
                }

                if (entity.getToken() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getToken());
                }

                if (entity.getFullName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getFullName());
                }

                if (entity.getBusinessName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getBusinessName());
                }

                if (entity.getBusinessDescription() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getBusinessDescription());
                }

                if (entity.getJobTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getJobTitle());
                }

                if (entity.getAddress() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getAddress());
                }

                if (entity.getLogoUri() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getLogoUri());
                }

                if (entity.getBackgroundUri() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getBackgroundUri());
                }

                if (entity.getEmail() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getEmail());
                }

                final String _tmp_1 = stringListConverter.formatList(entity.getWebsites());
                if (_tmp_1 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp_1);
                }

                if (entity.getSmsMessage() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getSmsMessage());
                }

                if (entity.getLanguage() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getLanguage());
                }

                if (entity.getThemeColor() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, entity.getThemeColor());
                }

                final String _tmp_2 = phonesConverter.formatPhones(entity.getPhones());
                if (_tmp_2 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmp_2);
                }

                final String _tmp_3 = openingHoursConverter.formatOpeningHours(entity.getOpeningHours());
                if (_tmp_3 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp_3);
                }

                final String _tmp_4 = socialNetworksConverter.formatSocialNetworks(entity.getSocialNetworks());
                if (_tmp_4 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, _tmp_4);
                }

                if (entity.getPendingAction() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getPendingAction());
                }

                statement.bindLong(22, entity.getCreatedAt());

                statement.bindLong(23, entity.getUpdatedAt());

                final int _tmp_5 = entity.isShowWhatsapp() ? 1 : 0;
                statement.bindLong(24, _tmp_5);

                // WHERE clause key
                if (entity.getUuid() == null) {
                    // Because the filter is `uuid = ?`, a null uuid binds NULL, and that
                    // comparison is never true in SQL, so such an entity changes no row.
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getUuid());
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw and undo this statement; the
                // exception then skips setTransactionSuccessful in the calling method, so the
                // whole surrounding transaction rolls back.
                return "UPDATE OR ABORT `business_card` SET `uuid` = ?,`workspace_id` = ?,`mode` = ?,`slug` = ?,`token` = ?,`full_name` = ?,`business_name` = ?,`business_description` = ?,`job_title` = ?,`address` = ?,`logo_uri` = ?,`background_uri` = ?,`email` = ?,`websites` = ?,`sms_message` = ?,`language` = ?,`theme_color` = ?,`phones` = ?,`opening_hours` = ?,`social_networks` = ?,`pending_action` = ?,`created_at` = ?,`updated_at` = ?,`is_show_whatsapp` = ? WHERE `uuid` = ?";
            }
        };
        // Each workspace-scoped UPDATE changes every row with the given workspace_id, not just
        // one, and leaves all other columns as stored.
        this.updateLogoUriStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE business_card SET logo_uri = ? WHERE workspace_id = ?";
                return _query;
            }
        };
        this.updateBackgroundUriStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE business_card SET background_uri = ? WHERE workspace_id = ?";
                return _query;
            }
        };
        this.updateTokenStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE business_card SET token = ? WHERE workspace_id = ?";
                return _query;
            }
        };
        this.updateTokenAndModeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholders are token, then mode, then workspace_id; updateTokenAndMode binds
                // them in that order.
                final String _query = "UPDATE business_card SET token = ?, mode = ? WHERE workspace_id = ?";
                return _query;
            }
        };
        this.deleteByWorkspaceStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM business_card WHERE workspace_id = ?";
                return _query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM business_card";
                return _query;
            }
        };
    }

    /**
     * Returns an empty list, so no entity classes are reported from here.
     */
    public static List<java.lang.Class<?>> getEntityClasses() {
        return Collections.emptyList();
    }

    @Override
    public Completable updateLogoUri(final String workspaceId,
            final String logoUri) {
        // fromCallable defers the work until subscription and runs it again for each subscriber,
        // on whatever thread subscribes. A SQL exception reaches subscribers as onError rather
        // than being thrown to the caller of updateLogoUri.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = updateLogoUriStatement.acquire();
                // Position 1 is the new logo_uri and position 2 the workspace filter, matching the
                // placeholder order in the shared statement. A null workspaceId binds NULL, and
                // `workspace_id = NULL` is never true, so no row changes.
                int _argIndex = 1;
                if (logoUri == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, logoUri);
                }
                _argIndex = 2;
                if (workspaceId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, workspaceId);
                }
                // Binding happens before the transaction opens. The update is kept only if
                // setTransactionSuccessful is reached, so if executeUpdateDelete throws,
                // endTransaction rolls the table back to its prior state.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    // Releasing in finally returns the statement for reuse even when the update
                    // throws; without it, later callers could not reuse this compiled statement.
                    updateLogoUriStatement.release(_stmt);
                }
            }
        });
    }

    @Override
    public Maybe<BusinessCardDTO> findByWorkspaceId(final String workspaceId) {
        // LIMIT 1 with no ORDER BY: if several rows share a workspace_id, SQLite decides which one
        // comes back.
        final String _sql = "SELECT * FROM business_card WHERE workspace_id = ? LIMIT 1";
        // The query object is acquired and bound once, when findByWorkspaceId is called, not per
        // subscription, so every subscription to the returned Maybe runs this same bound query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (workspaceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, workspaceId);
        }
        // When the callable returns null, the Maybe completes without a value, and that is how "no
        // row" reaches subscribers; a found row arrives as onSuccess with the mapped DTO.
        return Maybe.fromCallable(new Callable<BusinessCardDTO>() {
            @Override
            public BusinessCardDTO call() throws Exception {
                // The cursor is read directly rather than copied, and no cancellation signal is
                // passed. The finally block closes it whether mapping succeeds or throws.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name, so the mapping does not depend on
                    // the column order SELECT * returns; a missing column throws here instead of
                    // reading the wrong value.
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_id");
                    final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
                    final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
                    final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
                    final int _cursorIndexOfBusinessName = CursorUtil.getColumnIndexOrThrow(_cursor, "business_name");
                    final int _cursorIndexOfBusinessDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "business_description");
                    final int _cursorIndexOfJobTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "job_title");
                    final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    final int _cursorIndexOfLogoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_uri");
                    final int _cursorIndexOfBackgroundUri = CursorUtil.getColumnIndexOrThrow(_cursor, "background_uri");
                    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    final int _cursorIndexOfWebsites = CursorUtil.getColumnIndexOrThrow(_cursor, "websites");
                    final int _cursorIndexOfSmsMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "sms_message");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final int _cursorIndexOfThemeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_color");
                    final int _cursorIndexOfPhones = CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
                    final int _cursorIndexOfOpeningHours = CursorUtil.getColumnIndexOrThrow(_cursor, "opening_hours");
                    final int _cursorIndexOfSocialNetworks = CursorUtil.getColumnIndexOrThrow(_cursor, "social_networks");
                    final int _cursorIndexOfPendingAction = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_action");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                    final int _cursorIndexOfIsShowWhatsapp = CursorUtil.getColumnIndexOrThrow(_cursor, "is_show_whatsapp");
                    final BusinessCardDTO _result;
                    // moveToFirst returns false on an empty result, which sends control to the
                    // null branch below.
                    if (_cursor.moveToFirst()) {
                        final String _tmpUuid;
                        // Each nullable text column is checked with isNull first, so a SQL NULL
                        // becomes a Java null.
                        if (_cursor.isNull(_cursorIndexOfUuid)) {
                            _tmpUuid = null;
                        } else {
                            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        }
                        final String _tmpWorkspaceId;
                        if (_cursor.isNull(_cursorIndexOfWorkspaceId)) {
                            _tmpWorkspaceId = null;
                        } else {
                            _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
                        }
                        final Mode _tmpMode;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfMode)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfMode);
                        }
                        // The raw text, or null, goes through the same converter instance that
                        // formatted it on write.
                        _tmpMode = modeConverter.parseMode(_tmp);
                        final String _tmpSlug;
                        if (_cursor.isNull(_cursorIndexOfSlug)) {
                            _tmpSlug = null;
                        } else {
                            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                        }
                        final String _tmpToken;
                        if (_cursor.isNull(_cursorIndexOfToken)) {
                            _tmpToken = null;
                        } else {
                            _tmpToken = _cursor.getString(_cursorIndexOfToken);
                        }
                        final String _tmpFullName;
                        if (_cursor.isNull(_cursorIndexOfFullName)) {
                            _tmpFullName = null;
                        } else {
                            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        }
                        final String _tmpBusinessName;
                        if (_cursor.isNull(_cursorIndexOfBusinessName)) {
                            _tmpBusinessName = null;
                        } else {
                            _tmpBusinessName = _cursor.getString(_cursorIndexOfBusinessName);
                        }
                        final String _tmpBusinessDescription;
                        if (_cursor.isNull(_cursorIndexOfBusinessDescription)) {
                            _tmpBusinessDescription = null;
                        } else {
                            _tmpBusinessDescription = _cursor.getString(_cursorIndexOfBusinessDescription);
                        }
                        final String _tmpJobTitle;
                        if (_cursor.isNull(_cursorIndexOfJobTitle)) {
                            _tmpJobTitle = null;
                        } else {
                            _tmpJobTitle = _cursor.getString(_cursorIndexOfJobTitle);
                        }
                        final String _tmpAddress;
                        if (_cursor.isNull(_cursorIndexOfAddress)) {
                            _tmpAddress = null;
                        } else {
                            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        }
                        final String _tmpLogoUri;
                        if (_cursor.isNull(_cursorIndexOfLogoUri)) {
                            _tmpLogoUri = null;
                        } else {
                            _tmpLogoUri = _cursor.getString(_cursorIndexOfLogoUri);
                        }
                        final String _tmpBackgroundUri;
                        if (_cursor.isNull(_cursorIndexOfBackgroundUri)) {
                            _tmpBackgroundUri = null;
                        } else {
                            _tmpBackgroundUri = _cursor.getString(_cursorIndexOfBackgroundUri);
                        }
                        final String _tmpEmail;
                        if (_cursor.isNull(_cursorIndexOfEmail)) {
                            _tmpEmail = null;
                        } else {
                            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                        }
                        final List<String> _tmpWebsites;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfWebsites)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfWebsites);
                        }
                        // Each of the four list columns is read as raw text, or null if the column
                        // is NULL, and handed to its converter to rebuild the list.
                        _tmpWebsites = stringListConverter.parseList(_tmp_1);
                        final String _tmpSmsMessage;
                        if (_cursor.isNull(_cursorIndexOfSmsMessage)) {
                            _tmpSmsMessage = null;
                        } else {
                            _tmpSmsMessage = _cursor.getString(_cursorIndexOfSmsMessage);
                        }
                        final String _tmpLanguage;
                        if (_cursor.isNull(_cursorIndexOfLanguage)) {
                            _tmpLanguage = null;
                        } else {
                            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        }
                        // Written with bindLong and read back with getInt into a nullable Integer,
                        // so NULL round-trips as null rather than 0.
                        final Integer _tmpThemeColor;
                        if (_cursor.isNull(_cursorIndexOfThemeColor)) {
                            _tmpThemeColor = null;
                        } else {
                            _tmpThemeColor = _cursor.getInt(_cursorIndexOfThemeColor);
                        }
                        final List<PhoneDTO> _tmpPhones;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfPhones)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfPhones);
                        }
                        _tmpPhones = phonesConverter.parsePhones(_tmp_2);
                        final List<OpeningHoursSlotDTO> _tmpOpeningHours;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfOpeningHours)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfOpeningHours);
                        }
                        _tmpOpeningHours = openingHoursConverter.parseOpeningHours(_tmp_3);
                        final List<SocialNetworkDTO> _tmpSocialNetworks;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfSocialNetworks)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfSocialNetworks);
                        }
                        _tmpSocialNetworks = socialNetworksConverter.parseSocialNetworks(_tmp_4);
                        final String _tmpPendingAction;
                        if (_cursor.isNull(_cursorIndexOfPendingAction)) {
                            _tmpPendingAction = null;
                        } else {
                            _tmpPendingAction = _cursor.getString(_cursorIndexOfPendingAction);
                        }
                        // The timestamps are read without a NULL check because the DTO takes them
                        // as primitive longs.
                        final long _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        final long _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        final boolean _tmpIsShowWhatsapp;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsShowWhatsapp);
                        // Any nonzero integer counts as true, so the 1 written by the adapters
                        // reads back as true and 0 as false.
                        _tmpIsShowWhatsapp = _tmp_5 != 0;
                        _result = new BusinessCardDTO(_tmpUuid,_tmpWorkspaceId,_tmpMode,_tmpSlug,_tmpToken,_tmpFullName,_tmpBusinessName,_tmpBusinessDescription,_tmpJobTitle,_tmpAddress,_tmpLogoUri,_tmpBackgroundUri,_tmpEmail,_tmpWebsites,_tmpSmsMessage,_tmpLanguage,_tmpThemeColor,_tmpPhones,_tmpOpeningHours,_tmpSocialNetworks,_tmpPendingAction,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsShowWhatsapp);
                    } else {
                        // Reached when no row matches, including when workspaceId was null.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The bound query goes back to Room only when this callable object is finalized by
                // the garbage collector, so it stays bound for every subscription until then.
                _statement.release();
            }
        });
    }

    @Override
    public Completable updateBackgroundUri(final String workspaceId,
            final String backgroundUri) {
        // Same shape as updateLogoUri: background_uri is bound at position 1 and the workspace
        // filter at position 2, and nothing runs until subscription.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = updateBackgroundUriStatement.acquire();
                int _argIndex = 1;
                if (backgroundUri == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, backgroundUri);
                }
                _argIndex = 2;
                if (workspaceId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, workspaceId);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    updateBackgroundUriStatement.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable delete(final String workspaceId) {
        // When subscribed, deletes every card for the workspace. A null workspaceId deletes
        // nothing, because the NULL comparison never matches.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteByWorkspaceStatement.acquire();
                int _argIndex = 1;
                if (workspaceId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, workspaceId);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    deleteByWorkspaceStatement.release(_stmt);
                }
            }
        });
    }

    @Override
    public void deleteAll() {
        // Throws IllegalStateException if Room finds an open suspending transaction that this
        // thread is not part of; otherwise the delete runs at once on the calling thread.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    // Runs the interface's default implementation inside a transaction.
    @Override
    public long insertDefault(final BusinessCardDTO businessCardDTO) {
        // Any DAO writes the default implementation makes through this object nest inside this
        // transaction. A nested transaction that ends without being marked successful makes the
        // outer one roll back, so one failed step undoes all of them.
        database.beginTransaction();
        try {
            long _result = BusinessCardDao.DefaultImpls.insertDefault(BusinessCardDaoImpl.this, businessCardDTO);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long insertIgnore(final BusinessCardDTO aCard) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns the new row id, or -1 when OR IGNORE skipped the row because of a constraint
            // conflict.
            long _result = insertionAdapter.insertAndReturnId(aCard);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateAll(final List<? extends BusinessCardDTO> businessCardDTO) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Runs the keyed UPDATE once per element inside this single transaction, so either
            // every element's update is kept or, if one throws, none are. Elements whose uuid
            // matches no row are skipped without error, and an empty list commits an empty
            // transaction.
            updateAdapter.handleMultiple(businessCardDTO);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(final BusinessCardDTO businessCardDTO) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Updates the one row whose uuid equals the entity's; if none matches, nothing changes
            // and no error is raised.
            updateAdapter.handle(businessCardDTO);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Runs the interface's default implementation inside a transaction.
    @Override
    public long insertOrUpdate(final BusinessCardDTO businessCardDTO) {
        // Follows the same pattern as insertDefault but delegates to GenericDao's default
        // insertOrUpdate, so whatever inserts and updates it makes through this object commit or
        // roll back together.
        database.beginTransaction();
        try {
            long _result = app.room.dao.GenericDao.DefaultImpls.insertOrUpdate(BusinessCardDaoImpl.this, businessCardDTO);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Completable updateTokenAndMode(final String workspaceId, final String token,
            final Mode mode) {
        // Writes token and mode in one statement, so no reader sees the row with only one of the
        // two changed.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = updateTokenAndModeStatement.acquire();
                int _argIndex = 1;
                if (token == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, token);
                }
                _argIndex = 2;
                // The mode is formatted by the same converter the row adapters use, so the stored
                // text matches what findByWorkspaceId parses back.
                final String _tmp = modeConverter.formatMode(mode);
                if (_tmp == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, _tmp);
                }
                _argIndex = 3;
                if (workspaceId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, workspaceId);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    updateTokenAndModeStatement.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable updateToken(final String workspaceId, final String token) {
        // Works like updateTokenAndMode but changes only token, leaving mode as stored.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = updateTokenStatement.acquire();
                int _argIndex = 1;
                if (token == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, token);
                }
                _argIndex = 2;
                if (workspaceId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, workspaceId);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    updateTokenStatement.release(_stmt);
                }
            }
        });
    }

    @Override
    public List<Long> insertAllIgnore(final List<? extends BusinessCardDTO> cards) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The result has one id per input card in input order, with -1 for each card that OR
            // IGNORE skipped. All inserts share this transaction, so an exception keeps none of
            // them.
            List<Long> _result = insertionAdapter.insertAndReturnIdsList(cards);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public android.database.Cursor rawQuery(final androidx.sqlite.db.SupportSQLiteQuery query) {
        database.assertNotSuspendingTransaction();
        // The caller gets an open cursor and must close it. The query runs outside any
        // transaction, with no cancellation signal, and its SQL is not limited to this table.
        return database.query(query, null);
    }
}
