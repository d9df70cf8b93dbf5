/*
 * Gives the first WorkInfo's state as a WorkState, or NONE when the list is empty.
 */
package app.network

import androidx.work.WorkInfo

fun List<WorkInfo>.toWorkState() = WorkInfoObserver.WorkState.fromWorkInfos(this)
