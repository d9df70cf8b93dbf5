package ai.sync.calls.main

import android.content.Context
import android.content.Intent
import app.inject.viewmodel.MainFragment

/** The tab of the main screen (MainFragment.MainTab's name) that an intent of [createIntent] opens. */
const val EXTRA_MAIN_TAB = "main_tab"

/** The board column that an intent of [createIntent] is about (a notification's column). */
const val EXTRA_COLUMN_ID = "column_id"

/** Opens the main screen on [tab] (the screen's own choice when null), about the board column [columnId]. */
fun MainActivity.Companion.createIntent(context: Context, tab: MainFragment.MainTab? = null, columnId: String? = null): Intent =
    Intent(context, MainActivity::class.java)
        .putExtra(EXTRA_MAIN_TAB, tab?.name)
        .putExtra(EXTRA_COLUMN_ID, columnId)
