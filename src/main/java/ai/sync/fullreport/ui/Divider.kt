package ai.sync.fullreport.ui

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/** A line between the rows of a vertical list. */
class Divider(context: Context) : DividerItemDecoration(context, VERTICAL)
