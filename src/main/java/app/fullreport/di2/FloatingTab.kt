/*
 * Names the floating pager's three tabs, matching the adapter's page titles in order.
 */
package app.fullreport.di2

enum class FloatingTab { Action, Activity, Insight }
