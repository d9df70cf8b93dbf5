// Stand-in for the loading button library's progress type (br.com.simplepass.loadingbutton), which
// no registry here serves.
package br.com.simplepass.loadingbutton.animatedDrawables

enum class ProgressType { DETERMINATE, INDETERMINATE }
