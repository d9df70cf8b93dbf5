// Stand-in for the loading button library's ProgressButton (br.com.simplepass.loadingbutton), which
// no registry here serves: what a morphing progress button does for the state machine that drives it
// (app/ui/morph/MorphButtonStateMachine).
package br.com.simplepass.loadingbutton.customViews

import android.graphics.Canvas
import android.graphics.drawable.Drawable

interface ProgressButton {
    var isClickable: Boolean

    fun setCompoundDrawables(left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?)

    fun onFirstDraw()

    fun prepareMorph()

    fun cancelMorph()

    fun finishMorph()

    fun startProgress()

    fun stopProgress()

    fun drawProgress(canvas: Canvas)

    fun drawDone(canvas: Canvas)

    fun onDone()

    fun resetButton()
}
