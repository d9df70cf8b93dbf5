/*
 * Holds the default settings values, which Java sees as static members of a class named
 * FetchDefaults through the file-level JvmName.
 */
@file:JvmName("FetchDefaults")

package fetch.config

import fetch.DefaultDelay
import fetch.DefaultStorage
import fetch.Extras
import fetch.NetworkType
import fetch.Priority
import fetch.SortOrder
import fetch.Status
import fetch.UpdatePolicy
import fetchcore.DefaultNamespace
import fetchcore.Delay
import fetchcore.Namespace
import fetchcore.Storage

/**
 * The public default status is ALL, distinct from the private global default of GLOBAL_OFF below.
 */
val defaultStatus: Status = Status.ALL

private val defaultGlobalStatus: Status = Status.GLOBAL_OFF

val defaultPriority = Priority.NORMAL

val defaultExtras: Extras = Extras.NONE

val defaultNetworkType: NetworkType = NetworkType.NONE

private val defaultSortOrder = SortOrder.ASC

private val defaultUpdatePolicy = UpdatePolicy.UPDATE_ACCORDINGLY

/**
 * A single DefaultStorage is built when this file's class initializes and the same object is held
 * here afterwards.
 */
private val defaultStorage: Storage<*, *> = DefaultStorage()

private val defaultDelay: Delay = DefaultDelay()

/**
 * Namespace built with a false flag and the fixed name fetch2.
 */
private val defaultNamespace: Namespace = DefaultNamespace(false, "fetch2")
