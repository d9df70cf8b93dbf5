/*
 * Names the after-call title view model type; it adds no members.
 */
package aftercall

import tasktitle.TaskTitleViewModel

interface AfterCallTaskTitleViewModel: TaskTitleViewModel
