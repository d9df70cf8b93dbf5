/*
 * Builds the app's SQLite schema and hands out its DAOs. createOpenHelper gives Room a delegate
 * that creates the tables, indexes, FTS4 tables, sync triggers and one view; the same delegate
 * drops them and turns foreign keys on at each open. Migrations run between onPreMigrate and
 * onPostMigrate, which remove and then restore the triggers. Creation, dropping, clearing, the
 * trigger builder and the invalidation tracker all read TABLES and FTS_CONTENT. A table missing
 * from those lists is therefore not dropped, cleared or tracked. Each DAO getter builds its
 * implementation once, with this database, and getRequiredTypeConverters names the converters each
 * DAO needs.
 */
package ai.sync.calls.calls.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.assistant2.AssistantDisableCallerDao;
import app.assistant2.DisableCallerDao;
import app.businesscard.dao.DisabledCallerDao;
import app.businesscard.dao.DisabledCallerDaoImpl;
import app.businesscard3.BusinessCardDao;
import app.businesscard3.BusinessCardDaoImpl;
import app.businesscard3.BusinessCardMessageDao;
import app.businesscard3.BusinessCardMessageDaoImpl;
import app.calls.address.ContactAddressDao;
import app.calls.address.ContactAddressDaoImpl;
import app.calls.dao.CallDao;
import app.calls.dao.CallDaoImpl;
import app.collab.talvimex2.CollabTagBoardColumnDao;
import app.collab.talvimex2.CollabTagBoardColumnDaoImpl;
import app.collab.talvimex2.CollabTagBoardDao;
import app.collab.talvimex2.CollabTagBoardDaoImpl;
import app.collab.talvimex2.CollabTagBoardItemDao;
import app.collab.talvimex2.CollabTagBoardItemDaoImpl;
import app.contact.email.ContactEmailDao;
import app.contact.email.ContactEmailDaoImpl;
import app.contactnote.ContactNoteDao;
import app.contactnote.ContactNoteDaoImpl;
import app.contactnote.PersonalNoteDao;
import app.contactnote.PersonalNoteDaoImpl;
import app.contacts.dao.ContactDao;
import app.contacts.dao.ContactDaoImpl;
import app.contacts.dao.ContactNumberDao;
import app.contacts.dao.ContactNumberDaoImpl;
import app.contacts.disable.DisabledLookupKeyDao;
import app.contacts.disable.DisabledLookupKeyDaoImpl;
import app.contacts.meetings.HasMeetingsDao;
import app.contacts.meetings.RoomMeetingsContactDao;
import app.contacts.room.ContactUrlDao;
import app.contacts.room.ContactUrlDaoImpl;
import app.customfield.data.CustomFieldDao;
import app.customfield.data.CustomFieldDaoImpl;
import app.customfield.data.CustomFieldValueDao;
import app.customfield.data.CustomFieldValueDaoImpl;
import app.enrichment.EnrichmentDao;
import app.enrichment.EnrichmentDaoImpl;
import app.missedcall.data.MissedCallDao;
import app.missedcall.data.MissedCallDaoImpl;
import app.notifications.dao.NotificationDao;
import app.notifications.dao.NotificationDaoImpl;
import app.reminder.dao.ReminderDao;
import app.reminder.dao.ReminderDaoImpl;
import app.sms.data.SmsSendTimeDao;
import app.sms.data.SmsSendTimeDaoImpl;
import app.task.model.TaskDao;
import app.task.model.TaskDaoImpl;
import selectedphone.SelectedPhoneDao;
import selectedphone.SelectedPhoneDaoImpl;
import workspace.TokenDao;
import workspace.TokenDaoImpl;
import workspace.WorkspaceDao;
import workspace.WorkspaceDaoImpl;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Room implementation of {@link AppDatabase}, written by hand in the style of Room's generated
 * code (no annotation processing runs here). The schema (version 7) is the one its entities and the
 * SQL of the DAO implementations describe.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * All 38 tables that createAllTables makes, FTS tables included. dropAllTables, clearAllTables
   * and the invalidation tracker each take their list of tables from here.
   */
  private static final String[] TABLES = {"call", "note", "note_fts", "contact", "contact_fts",
      "contact_number", "enrichment", "missed_call", "assistant_disable_caller",
      "business_card_assistant_disable_caller", "sms_send_time", "collab_tag_board",
      "collab_tag_board_item", "collab_tag_board_column", "collab_tag_fts", "business_card",
      "business_card_message", "selected_phone", "personal_note", "personal_note_fts",
      "contact_note", "contact_note_fts", "contact_disable_lookup_key", "contact_email",
      "contact_email_fts", "contact_address", "contact_address_fts", "contact_url",
      "contact_url_fts", "workspace", "task", "reminder", "task_fts", "notification", "token",
      "has_meetings_contact_uuid", "custom_field", "custom_field_value"};

  /** Each full-text table, the table that holds its content, and its columns. */
  private static final String[][] FTS_CONTENT = {
      {"note_fts", "note", "uuid", "content"},
      {"contact_fts", "contact", "uuid", "name", "suggestion_name", "job_title", "suggestion_job_title", "company", "suggestion_company"},
      {"personal_note_fts", "personal_note", "uuid", "text"},
      {"contact_note_fts", "contact_note", "uuid", "content"},
      {"contact_email_fts", "contact_email", "contact_uuid", "email"},
      {"contact_address_fts", "contact_address", "contact_uuid", "address"},
      {"contact_url_fts", "contact_url", "contact_uuid", "url"},
      {"task_fts", "task", "uuid", "title", "note"}};

  /**
   * RoomOpenHelper calls the delegate below when the file is created, opened or migrated. On open
   * it compares the hash stored in room_master_table with IDENTITY_HASH, which is passed both as
   * the current and the legacy hash.
   */
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 7 is the schema version: a file at a lower version is migrated with the migrations
    // in the configuration before it is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `call` (`uuid` TEXT NOT NULL, `thumbnail` TEXT, `job_title` TEXT, `duration` INTEGER NOT NULL, `name` TEXT, `formatte_phone` TEXT, `normalized_phone` TEXT, `phone_number` TEXT, `type` TEXT NOT NULL, `call_date` INTEGER NOT NULL, `attr_not_show` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `sim_subscription_id` INTEGER, `sim_number` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `sync_status` INTEGER NOT NULL, `is_synced` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        // A note must belong to an existing call. Deleting a call deletes its notes, but only on a
        // connection where onOpen has turned foreign keys on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `note` (`uuid` TEXT NOT NULL, `call_uuid` TEXT NOT NULL, `phone` TEXT NOT NULL, `subject` TEXT, `content` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `pending_action` TEXT, PRIMARY KEY(`uuid`), FOREIGN KEY(`call_uuid`) REFERENCES `call`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // External-content FTS4: the table keeps only the search index and reads the text from
        // note, matching docid to note's rowid. notindexed keeps uuid out of the index. The index
        // stays current only through the triggers from createFtsContentSyncTriggers.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `note_fts` USING FTS4(`uuid` TEXT NOT NULL, `content` TEXT, content=`note`, notindexed=`uuid`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`uuid` TEXT NOT NULL, `server_id` TEXT, `name` TEXT NOT NULL, `suggestion_name` TEXT NOT NULL, `job_title` TEXT NOT NULL, `suggestion_job_title` TEXT NOT NULL, `company` TEXT NOT NULL, `suggestion_company` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `big_spammer` INTEGER NOT NULL, `spam` INTEGER NOT NULL, `geospace_country` TEXT, `geospace_region` TEXT, `attrs_spammer` INTEGER NOT NULL, `attr_not_show` INTEGER NOT NULL, `is_attr_not_sync` INTEGER NOT NULL, `extended_data` TEXT NOT NULL, `need_load_info` INTEGER NOT NULL, `is_personal` INTEGER NOT NULL, `is_archived` INTEGER NOT NULL, `has_meetings` INTEGER, `pending_action` TEXT, `anchor_contact_id` TEXT, `workspace_id` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_workspace_id` ON `contact` (`workspace_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_anchor_contact_id` ON `contact` (`anchor_contact_id`)");
        // Indexes six contact columns of the same names, which FTS_CONTENT repeats for the
        // triggers. The unicode61 tokenizer folds letter case, so searches match regardless of
        // case.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `contact_fts` USING FTS4(`uuid` TEXT NOT NULL, `name` TEXT NOT NULL COLLATE NOCASE, `suggestion_name` TEXT NOT NULL COLLATE NOCASE, `job_title` TEXT NOT NULL COLLATE NOCASE, `suggestion_job_title` TEXT NOT NULL COLLATE NOCASE, `company` TEXT NOT NULL COLLATE NOCASE, `suggestion_company` TEXT NOT NULL COLLATE NOCASE, tokenize=unicode61, content=`contact`, notindexed=`uuid`)");
        // The composite key lets a contact hold each phone once. The phone index serves lookups
        // from a number to its contacts. ON UPDATE CASCADE carries a change of the contact's uuid
        // into these rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `contact_number` (`contact_uuid` TEXT NOT NULL, `phone` TEXT NOT NULL, PRIMARY KEY(`contact_uuid`, `phone`), FOREIGN KEY(`contact_uuid`) REFERENCES `contact`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_number_phone` ON `contact_number` (`phone`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `enrichment` (`id` TEXT NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT keeps ids of deleted missed calls from being handed out again.
        db.execSQL("CREATE TABLE IF NOT EXISTS `missed_call` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `phone_number` TEXT NOT NULL, `time` INTEGER NOT NULL, `callback_url` TEXT NOT NULL)");
        // This table and the next have the same shape. The key allows each phone number at most
        // once in each table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `assistant_disable_caller` (`phone_number` TEXT NOT NULL, PRIMARY KEY(`phone_number`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `business_card_assistant_disable_caller` (`phone_number` TEXT NOT NULL, PRIMARY KEY(`phone_number`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `sms_send_time` (`phone_number` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`phone_number`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `collab_tag_board` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workspace_id` TEXT, `order_created_at` INTEGER NOT NULL, `order_updated_at` INTEGER NOT NULL, `order_sync_status` INTEGER NOT NULL, `order_is_synced` INTEGER NOT NULL)");
        // Items point to the next item through next_uuid. No foreign key ties them to a contact or
        // a column, so the database itself removes none of them when a contact is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `collab_tag_board_item` (`uuid` TEXT NOT NULL, `next_uuid` TEXT, `contact_uuid` TEXT NOT NULL, `column_uuid` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `sync_status` INTEGER NOT NULL, `is_synced` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_collab_tag_board_item_contact_uuid` ON `collab_tag_board_item` (`contact_uuid`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_collab_tag_board_item_column_uuid` ON `collab_tag_board_item` (`column_uuid`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `collab_tag_board_column` (`uuid` TEXT NOT NULL, `next_uuid` TEXT, `title` TEXT NOT NULL, `color` TEXT NOT NULL, `sort_type` TEXT, `is_auto_save` INTEGER NOT NULL, `board_id` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `sync_status` INTEGER NOT NULL, `is_synced` INTEGER NOT NULL, `order_created_at` INTEGER NOT NULL, `order_updated_at` INTEGER NOT NULL, `order_sync_status` INTEGER NOT NULL, `order_is_synced` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        // board_id is indexed for lookups of a board's columns, but it is not a foreign key.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_collab_tag_board_column_board_id` ON `collab_tag_board_column` (`board_id`)");
        // Only cleared by AppDatabase.clearAllTables(isDebug); no entity or query names its columns.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `collab_tag_fts` USING FTS4(`uuid` TEXT NOT NULL, notindexed=`uuid`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `business_card` (`uuid` TEXT NOT NULL, `workspace_id` TEXT NOT NULL, `mode` TEXT NOT NULL, `slug` TEXT NOT NULL, `token` TEXT, `full_name` TEXT, `business_name` TEXT, `business_description` TEXT, `job_title` TEXT, `address` TEXT, `logo_uri` TEXT, `background_uri` TEXT, `email` TEXT, `websites` TEXT, `sms_message` TEXT, `language` TEXT, `theme_color` INTEGER, `phones` TEXT, `opening_hours` TEXT, `social_networks` TEXT, `pending_action` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `is_show_whatsapp` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `business_card_message` (`uuid` TEXT NOT NULL, `workspace_id` TEXT NOT NULL, `server_id` TEXT, `message` TEXT NOT NULL, `phone` TEXT NOT NULL, `contact_id` TEXT NOT NULL, `received_at` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `seen` INTEGER NOT NULL, `is_hidden` INTEGER, `pending_action` TEXT, PRIMARY KEY(`uuid`))");
        // One row for each phone chosen for a contact; the row goes away with the contact.
        db.execSQL("CREATE TABLE IF NOT EXISTS `selected_phone` (`contact_uuid` TEXT NOT NULL, `phone_number` TEXT NOT NULL, PRIMARY KEY(`contact_uuid`, `phone_number`), FOREIGN KEY(`contact_uuid`) REFERENCES `contact`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // The column order is quoted because ORDER is an SQL keyword; queries on it need the same
        // quoting.
        db.execSQL("CREATE TABLE IF NOT EXISTS `personal_note` (`uuid` TEXT NOT NULL, `text` TEXT NOT NULL, `order` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `pending_action` TEXT, PRIMARY KEY(`uuid`))");
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `personal_note_fts` USING FTS4(`uuid` TEXT NOT NULL, `text` TEXT, content=`personal_note`, notindexed=`uuid`)");
        // Besides the contact key, each note records the workspace and who created and last
        // changed it, all NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `contact_note` (`uuid` TEXT NOT NULL, `contact_uuid` TEXT NOT NULL, `content` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `pending_action` TEXT, `workspace_id` TEXT NOT NULL, `created_by` TEXT NOT NULL, `updated_by` TEXT NOT NULL, PRIMARY KEY(`uuid`), FOREIGN KEY(`contact_uuid`) REFERENCES `contact`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `contact_note_fts` USING FTS4(`uuid` TEXT NOT NULL, `content` TEXT COLLATE NOCASE, tokenize=unicode61, content=`contact_note`, notindexed=`uuid`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `contact_disable_lookup_key` (`lookup_key` TEXT NOT NULL, PRIMARY KEY(`lookup_key`))");
        // contact_email, contact_address and contact_url share one pattern: a (contact, value)
        // key, an index on the value, and an FTS table. That FTS table stores contact_uuid in
        // place of a row uuid, so a search hit names the contact directly.
        db.execSQL("CREATE TABLE IF NOT EXISTS `contact_email` (`contact_uuid` TEXT NOT NULL, `email` TEXT NOT NULL, PRIMARY KEY(`contact_uuid`, `email`), FOREIGN KEY(`contact_uuid`) REFERENCES `contact`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_email_email` ON `contact_email` (`email`)");
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `contact_email_fts` USING FTS4(`contact_uuid` TEXT NOT NULL, `email` TEXT NOT NULL, content=`contact_email`, notindexed=`contact_uuid`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `contact_address` (`contact_uuid` TEXT NOT NULL, `address` TEXT NOT NULL, PRIMARY KEY(`contact_uuid`, `address`), FOREIGN KEY(`contact_uuid`) REFERENCES `contact`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_address_address` ON `contact_address` (`address`)");
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `contact_address_fts` USING FTS4(`contact_uuid` TEXT NOT NULL, `address` TEXT NOT NULL, content=`contact_address`, notindexed=`contact_uuid`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `contact_url` (`contact_uuid` TEXT NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`contact_uuid`, `url`), FOREIGN KEY(`contact_uuid`) REFERENCES `contact`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_url_url` ON `contact_url` (`url`)");
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `contact_url_fts` USING FTS4(`contact_uuid` TEXT NOT NULL, `url` TEXT NOT NULL, content=`contact_url`, notindexed=`contact_uuid`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `workspace` (`uuid` TEXT NOT NULL, `name` TEXT, `industry` TEXT, `company_size` TEXT, `subscription` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `pending_action` TEXT, `is_personal` INTEGER NOT NULL, `member_access_all_contacts` INTEGER NOT NULL, `last_login_at` INTEGER, PRIMARY KEY(`uuid`))");
        // Deleting a workspace deletes its tasks. The other foreign keys here use ON UPDATE
        // CASCADE, but this one leaves a change of the workspace's uuid unpropagated.
        db.execSQL("CREATE TABLE IF NOT EXISTS `task` (`uuid` TEXT NOT NULL, `workspace_uuid` TEXT NOT NULL, `title` TEXT, `status` TEXT, `important` INTEGER, `due_date` INTEGER, `repeat` TEXT, `created_at` INTEGER, `updated_at` INTEGER, `note` TEXT, `noteUpdateTime` INTEGER, `relation_id` TEXT, `relation_type` TEXT, `pending_action` TEXT, `position` INTEGER NOT NULL, `is_call_back` INTEGER, PRIMARY KEY(`uuid`), FOREIGN KEY(`workspace_uuid`) REFERENCES `workspace`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // task_id is not a foreign key, so deleting a task does not remove its reminders here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `reminder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `task_id` TEXT, `date` INTEGER NOT NULL)");
        // Indexes the task's title and note, the two columns after uuid in FTS_CONTENT.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `task_fts` USING FTS4(`uuid` TEXT NOT NULL, `title` TEXT, `note` TEXT, content=`task`, notindexed=`uuid`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`uuid` TEXT NOT NULL, `type` TEXT NOT NULL, `is_read` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `params` TEXT, `data_type` TEXT, `data_id` TEXT, `workspace_id` TEXT, `pending_action` TEXT, PRIMARY KEY(`uuid`))");
        // At most one token row for each workspace, since the workspace id is the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `token` (`workspace_id` TEXT NOT NULL, `update_token` TEXT, PRIMARY KEY(`workspace_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `has_meetings_contact_uuid` (`contact_uuid` TEXT NOT NULL, PRIMARY KEY(`contact_uuid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `custom_field` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `field_type` TEXT NOT NULL, `workspace_id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `sync_status` INTEGER NOT NULL, `is_synced` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        // A value belongs to both a contact and a custom field: deleting either one removes the
        // value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `custom_field_value` (`uuid` TEXT NOT NULL, `contact_uuid` TEXT NOT NULL, `custom_field_uuid` TEXT NOT NULL, `value` TEXT NOT NULL, `workspace_id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `sync_status` INTEGER NOT NULL, `is_synced` INTEGER NOT NULL, PRIMARY KEY(`uuid`), FOREIGN KEY(`contact_uuid`) REFERENCES `contact`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`custom_field_uuid`) REFERENCES `custom_field`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Runs after all the tables exist, because each trigger names both an FTS table and its
        // content table.
        createFtsContentSyncTriggers(db);
        // The tag links as CollabTagLocalDTO (its @DatabaseView), which the DAOs' relations read by that name.
        db.execSQL("CREATE VIEW `CollabTagLocalDTO` AS SELECT * FROM collab_tag_board_item");
        // Room's own bookkeeping table, with a single row at Room's fixed id 42 holding the
        // schema's identity hash, which RoomOpenHelper reads back on open.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The view goes first because it selects from collab_tag_board_item. Dropping each table
        // also drops its indexes and triggers.
        db.execSQL("DROP VIEW IF EXISTS `CollabTagLocalDTO`");
        for (String table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
      }

      // Nothing to add after creation: the triggers and the view are already made in
      // createAllTables.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // RoomDatabase runs its queries and transactions through this connection.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Starts change tracking on this connection for the tables that createInvalidationTracker
        // lists.
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Room's helper drops every trigger whose name begins with room_fts_content_sync_, so
        // migrations can change the content tables without firing them.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Restores the sync triggers after the migrations. IF NOT EXISTS leaves any trigger that a
        // migration has already made as it is.
        createFtsContentSyncTriggers(db);
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // A null name in the configuration gives an in-memory database; otherwise config.name is the
    // file name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * Written into room_master_table when the tables are created and given to RoomOpenHelper as both
   * hashes. A file whose stored hash differs fails to open with an error.
   */
  private static final String IDENTITY_HASH = "6f1d0c0e6a7b4d2e9c3a5b8f7e2d1c40";

  /** Keeps each full-text table in step with the rows of its content table. */
  private static void createFtsContentSyncTriggers(@NonNull final SupportSQLiteDatabase db) {
    // Four triggers for each entry of FTS_CONTENT, 32 in all.
    for (String[] fts : FTS_CONTENT) {
      final StringBuilder columns = new StringBuilder("`docid`");
      final StringBuilder values = new StringBuilder("NEW.`rowid`");
      // Starts at 2, past the FTS table and content table names. For {"note_fts", "note", "uuid",
      // "content"}, columns becomes `docid`, `uuid`, `content` and values becomes NEW.`rowid`,
      // NEW.`uuid`, NEW.`content`. The FTS row's docid is then the content row's rowid.
      for (int i = 2; i < fts.length; i++) {
        columns.append(", `").append(fts[i]).append('`');
        values.append(", NEW.`").append(fts[i]).append('`');
      }
      // The index entry is found by the content row's old rowid, the docid it was inserted with.
      final String delete = " BEGIN DELETE FROM `" + fts[0] + "` WHERE `docid`=OLD.`rowid`; END";
      final String insert = " BEGIN INSERT INTO `" + fts[0] + "`(" + columns + ") VALUES (" + values + "); END";
      // DBUtil.dropFtsSyncTriggers finds these triggers by this name prefix, so onPreMigrate
      // removes them only while the names keep it.
      final String prefix = "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_" + fts[0];
      // The delete runs before the change, while the old text is still in the content table, which
      // external-content FTS4 reads to remove the old terms. The insert runs after the update or
      // insert, once the new values are stored. An update therefore replaces its index entry in
      // two steps.
      db.execSQL(prefix + "_BEFORE_UPDATE BEFORE UPDATE ON `" + fts[1] + "`" + delete);
      db.execSQL(prefix + "_BEFORE_DELETE BEFORE DELETE ON `" + fts[1] + "`" + delete);
      db.execSQL(prefix + "_AFTER_UPDATE AFTER UPDATE ON `" + fts[1] + "`" + insert);
      db.execSQL(prefix + "_AFTER_INSERT AFTER INSERT ON `" + fts[1] + "`" + insert);
    }
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Maps each FTS table to its content table, eight pairs from FTS_CONTENT. An observer of a
    // query on note_fts is then told of writes to note, since the FTS rows change only through the
    // triggers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(FTS_CONTENT.length);
    for (String[] fts : FTS_CONTENT) {
      _shadowTablesMap.put(fts[0], fts[1]);
    }
    // The view's name is lowercased, as the tracker's keys are.
    final HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(1);
    // Queries observed on the tag links' view are told of writes to the table under it.
    _viewTables.put("collabtaglocaldto", java.util.Collections.singleton("collab_tag_board_item"));
    // The tracker can report changes only for the tables in TABLES.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    // The true flag tells Room the schema has foreign keys, so it relaxes their checks while it
    // deletes every row of each table in TABLES. The order of TABLES therefore does not matter
    // here.
    performClear(true, TABLES);
  }


  /**
   * One field for each DAO, null until its getter first runs. volatile lets the unlocked read in
   * each getter see an instance that another thread has fully built.
   */
  private volatile DisableCallerDao _disableCallerDao;

  private volatile DisabledCallerDao _disabledCallerDao;

  private volatile BusinessCardDao _businessCardDao;

  private volatile BusinessCardMessageDao _businessCardMessageDao;

  private volatile CallDao _callDao;

  private volatile CollabTagBoardColumnDao _collabTagBoardColumnDao;

  private volatile CollabTagBoardDao _collabTagBoardDao;

  private volatile CollabTagBoardItemDao _collabTagBoardItemDao;

  private volatile ContactAddressDao _contactAddressDao;

  private volatile ContactDao _contactDao;

  private volatile ContactEmailDao _contactEmailDao;

  private volatile ContactNoteDao _contactNoteDao;

  private volatile ContactNumberDao _contactNumberDao;

  private volatile ContactUrlDao _contactUrlDao;

  private volatile CustomFieldDao _customFieldDao;

  private volatile CustomFieldValueDao _customFieldValueDao;

  private volatile DisabledLookupKeyDao _disabledLookupKeyDao;

  private volatile EnrichmentDao _enrichmentDao;

  private volatile HasMeetingsDao _hasMeetingsDao;

  private volatile MissedCallDao _missedCallDao;

  private volatile NotificationDao _notificationDao;

  private volatile PersonalNoteDao _personalNoteDao;

  private volatile SelectedPhoneDao _selectedPhoneDao;

  private volatile SmsSendTimeDao _smsSendTimeDao;

  private volatile TokenDao _tokenDao;

  private volatile WorkspaceDao _workspaceDao;

  private volatile ReminderDao _reminderDao;

  private volatile TaskDao _taskDao;

  @Override
  public DisableCallerDao disableCallerDao() {
    // The unlocked read serves every call after the first. The second check under the lock stops
    // two threads that both saw null from building two instances.
    if (_disableCallerDao != null) {
      return _disableCallerDao;
    } else {
      synchronized(this) {
        if(_disableCallerDao == null) {
          // Served by AssistantDisableCallerDao, not by a class named after the interface.
          _disableCallerDao = new AssistantDisableCallerDao(this);
        }
        return _disableCallerDao;
      }
    }
  }

  @Override
  public DisabledCallerDao disabledCallerDao() {
    if (_disabledCallerDao != null) {
      return _disabledCallerDao;
    } else {
      synchronized(this) {
        if(_disabledCallerDao == null) {
          _disabledCallerDao = new DisabledCallerDaoImpl(this);
        }
        return _disabledCallerDao;
      }
    }
  }

  @Override
  public BusinessCardDao businessCardDao() {
    if (_businessCardDao != null) {
      return _businessCardDao;
    } else {
      synchronized(this) {
        if(_businessCardDao == null) {
          _businessCardDao = new BusinessCardDaoImpl(this);
        }
        return _businessCardDao;
      }
    }
  }

  @Override
  public BusinessCardMessageDao businessCardMessageDao() {
    if (_businessCardMessageDao != null) {
      return _businessCardMessageDao;
    } else {
      synchronized(this) {
        if(_businessCardMessageDao == null) {
          _businessCardMessageDao = new BusinessCardMessageDaoImpl(this);
        }
        return _businessCardMessageDao;
      }
    }
  }

  @Override
  public CallDao callDao() {
    if (_callDao != null) {
      return _callDao;
    } else {
      synchronized(this) {
        if(_callDao == null) {
          _callDao = new CallDaoImpl(this);
        }
        return _callDao;
      }
    }
  }

  @Override
  public CollabTagBoardColumnDao collabTagBoardColumnDao() {
    if (_collabTagBoardColumnDao != null) {
      return _collabTagBoardColumnDao;
    } else {
      synchronized(this) {
        if(_collabTagBoardColumnDao == null) {
          _collabTagBoardColumnDao = new CollabTagBoardColumnDaoImpl(this);
        }
        return _collabTagBoardColumnDao;
      }
    }
  }

  @Override
  public CollabTagBoardDao collabTagBoardDao() {
    if (_collabTagBoardDao != null) {
      return _collabTagBoardDao;
    } else {
      synchronized(this) {
        if(_collabTagBoardDao == null) {
          _collabTagBoardDao = new CollabTagBoardDaoImpl(this);
        }
        return _collabTagBoardDao;
      }
    }
  }

  @Override
  public CollabTagBoardItemDao collabTagBoardItemDao() {
    if (_collabTagBoardItemDao != null) {
      return _collabTagBoardItemDao;
    } else {
      synchronized(this) {
        if(_collabTagBoardItemDao == null) {
          _collabTagBoardItemDao = new CollabTagBoardItemDaoImpl(this);
        }
        return _collabTagBoardItemDao;
      }
    }
  }

  @Override
  public ContactAddressDao contactAddressDao() {
    if (_contactAddressDao != null) {
      return _contactAddressDao;
    } else {
      synchronized(this) {
        if(_contactAddressDao == null) {
          _contactAddressDao = new ContactAddressDaoImpl(this);
        }
        return _contactAddressDao;
      }
    }
  }

  @Override
  public ContactDao contactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          // Every DAO is built with this database, so it shares its connection and its
          // invalidation tracker.
          _contactDao = new ContactDaoImpl(this);
        }
        return _contactDao;
      }
    }
  }

  @Override
  public ContactEmailDao contactEmailDao() {
    if (_contactEmailDao != null) {
      return _contactEmailDao;
    } else {
      synchronized(this) {
        if(_contactEmailDao == null) {
          _contactEmailDao = new ContactEmailDaoImpl(this);
        }
        return _contactEmailDao;
      }
    }
  }

  @Override
  public ContactNoteDao contactNoteDao() {
    if (_contactNoteDao != null) {
      return _contactNoteDao;
    } else {
      synchronized(this) {
        if(_contactNoteDao == null) {
          _contactNoteDao = new ContactNoteDaoImpl(this);
        }
        return _contactNoteDao;
      }
    }
  }

  @Override
  public ContactNumberDao contactNumberDao() {
    if (_contactNumberDao != null) {
      return _contactNumberDao;
    } else {
      synchronized(this) {
        if(_contactNumberDao == null) {
          _contactNumberDao = new ContactNumberDaoImpl(this);
        }
        return _contactNumberDao;
      }
    }
  }

  @Override
  public ContactUrlDao contactUrlDao() {
    if (_contactUrlDao != null) {
      return _contactUrlDao;
    } else {
      synchronized(this) {
        if(_contactUrlDao == null) {
          _contactUrlDao = new ContactUrlDaoImpl(this);
        }
        return _contactUrlDao;
      }
    }
  }

  @Override
  public CustomFieldDao customFieldDao() {
    if (_customFieldDao != null) {
      return _customFieldDao;
    } else {
      synchronized(this) {
        if(_customFieldDao == null) {
          _customFieldDao = new CustomFieldDaoImpl(this);
        }
        return _customFieldDao;
      }
    }
  }

  @Override
  public CustomFieldValueDao customFieldValueDao() {
    if (_customFieldValueDao != null) {
      return _customFieldValueDao;
    } else {
      synchronized(this) {
        if(_customFieldValueDao == null) {
          _customFieldValueDao = new CustomFieldValueDaoImpl(this);
        }
        return _customFieldValueDao;
      }
    }
  }

  @Override
  public DisabledLookupKeyDao disabledLookupKeyDao() {
    if (_disabledLookupKeyDao != null) {
      return _disabledLookupKeyDao;
    } else {
      synchronized(this) {
        if(_disabledLookupKeyDao == null) {
          _disabledLookupKeyDao = new DisabledLookupKeyDaoImpl(this);
        }
        return _disabledLookupKeyDao;
      }
    }
  }

  @Override
  public EnrichmentDao enrichmentDao() {
    if (_enrichmentDao != null) {
      return _enrichmentDao;
    } else {
      synchronized(this) {
        if(_enrichmentDao == null) {
          _enrichmentDao = new EnrichmentDaoImpl(this);
        }
        return _enrichmentDao;
      }
    }
  }

  @Override
  public HasMeetingsDao hasMeetingsDao() {
    if (_hasMeetingsDao != null) {
      return _hasMeetingsDao;
    } else {
      synchronized(this) {
        if(_hasMeetingsDao == null) {
          // HasMeetingsDao is implemented by RoomMeetingsContactDao.
          _hasMeetingsDao = new RoomMeetingsContactDao(this);
        }
        return _hasMeetingsDao;
      }
    }
  }

  @Override
  public MissedCallDao missedCallDao() {
    if (_missedCallDao != null) {
      return _missedCallDao;
    } else {
      synchronized(this) {
        if(_missedCallDao == null) {
          _missedCallDao = new MissedCallDaoImpl(this);
        }
        return _missedCallDao;
      }
    }
  }

  @Override
  public NotificationDao notificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDaoImpl(this);
        }
        return _notificationDao;
      }
    }
  }

  @Override
  public PersonalNoteDao personalNoteDao() {
    if (_personalNoteDao != null) {
      return _personalNoteDao;
    } else {
      synchronized(this) {
        if(_personalNoteDao == null) {
          _personalNoteDao = new PersonalNoteDaoImpl(this);
        }
        return _personalNoteDao;
      }
    }
  }

  @Override
  public SelectedPhoneDao selectedPhoneDao() {
    if (_selectedPhoneDao != null) {
      return _selectedPhoneDao;
    } else {
      synchronized(this) {
        if(_selectedPhoneDao == null) {
          _selectedPhoneDao = new SelectedPhoneDaoImpl(this);
        }
        return _selectedPhoneDao;
      }
    }
  }

  @Override
  public SmsSendTimeDao smsSendTimeDao() {
    if (_smsSendTimeDao != null) {
      return _smsSendTimeDao;
    } else {
      synchronized(this) {
        if(_smsSendTimeDao == null) {
          _smsSendTimeDao = new SmsSendTimeDaoImpl(this);
        }
        return _smsSendTimeDao;
      }
    }
  }

  @Override
  public TokenDao tokenDao() {
    if (_tokenDao != null) {
      return _tokenDao;
    } else {
      synchronized(this) {
        if(_tokenDao == null) {
          _tokenDao = new TokenDaoImpl(this);
        }
        return _tokenDao;
      }
    }
  }

  @Override
  public WorkspaceDao workspaceDao() {
    if (_workspaceDao != null) {
      return _workspaceDao;
    } else {
      synchronized(this) {
        if(_workspaceDao == null) {
          _workspaceDao = new WorkspaceDaoImpl(this);
        }
        return _workspaceDao;
      }
    }
  }

  @Override
  public ReminderDao reminderDao() {
    if (_reminderDao != null) {
      return _reminderDao;
    } else {
      synchronized(this) {
        if(_reminderDao == null) {
          _reminderDao = new ReminderDaoImpl(this);
        }
        return _reminderDao;
      }
    }
  }

  @Override
  public TaskDao taskDao() {
    if (_taskDao != null) {
      return _taskDao;
    } else {
      synchronized(this) {
        if(_taskDao == null) {
          // Nothing in this class resets these fields, so each DAO lives as long as this database
          // object.
          _taskDao = new TaskDaoImpl(this);
        }
        return _taskDao;
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // For each DAO, the converter classes it needs. When the database is set up, Room checks the
    // converters supplied in the configuration against these lists and fails if a required one is
    // missing.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DisableCallerDao.class, AssistantDisableCallerDao.getRequiredConverters());
    _typeConvertersMap.put(DisabledCallerDao.class, DisabledCallerDaoImpl.getRequiredConverters());
    // Five DAOs get an empty list here rather than one from their implementation: BusinessCardDao,
    // ContactAddressDao, ContactUrlDao, DisabledLookupKeyDao and EnrichmentDao.
    _typeConvertersMap.put(BusinessCardDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BusinessCardMessageDao.class, BusinessCardMessageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CallDao.class, CallDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CollabTagBoardColumnDao.class, CollabTagBoardColumnDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CollabTagBoardDao.class, CollabTagBoardDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CollabTagBoardItemDao.class, CollabTagBoardItemDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ContactAddressDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ContactDao.class, ContactDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ContactEmailDao.class, ContactEmailDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ContactNoteDao.class, ContactNoteDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ContactNumberDao.class, ContactNumberDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ContactUrlDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CustomFieldDao.class, CustomFieldDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CustomFieldValueDao.class, CustomFieldValueDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DisabledLookupKeyDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(EnrichmentDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(HasMeetingsDao.class, RoomMeetingsContactDao.getRequiredConverters());
    _typeConvertersMap.put(MissedCallDao.class, MissedCallDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, NotificationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PersonalNoteDao.class, PersonalNoteDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SelectedPhoneDao.class, SelectedPhoneDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SmsSendTimeDao.class, SmsSendTimeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TokenDao.class, TokenDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(WorkspaceDao.class, WorkspaceDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ReminderDao.class, ReminderDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TaskDao.class, TaskDaoImpl.getRequiredConverters());
    // Holds one entry for each of the 28 DAO getters.
    return _typeConvertersMap;
  }
}
