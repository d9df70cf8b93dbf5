/*
 * Tracks the drawing phase of a progress-morphing button and forwards each phase's work to the
 * wrapped view. The first draw moves BEFORE_DRAW to IDLE, and a progress request made before then
 * is parked as WAITING_PROGRESS and started on that draw. advanceState moves waiting states
 * forward, and finish uses the current state to choose the view's teardown calls.
 */
package app.ui.morph

import android.graphics.Canvas
import android.os.Handler
import br.com.simplepass.loadingbutton.customViews.ProgressButton as MorphButtonView

internal class MorphButtonStateMachine(private val view: MorphButtonView) {
  var state: MorphState = MorphState.BEFORE_DRAW
    private set

  fun advanceState() {
    state = when (state) {
      MorphState.WAITING_DONE -> {
        // Handler() binds to the calling thread's looper, and onDone runs 50 ms later, after the
        // state is already DONE.
        val handler = Handler()
        handler.postDelayed({ view.onDone() }, 50)
        MorphState.DONE
      }
      MorphState.WAITING_TO_STOP -> MorphState.STOPPED
      else -> MorphState.PROGRESS
    }
  }

  fun resetToIdle() {
    view.isClickable = true
    view.resetButton()
    state = MorphState.IDLE
  }

  fun startMorph() {
    view.isClickable = false
    state = MorphState.MORPHING
  }

  fun morphToProgress() {
    view.prepareMorph()
    view.isClickable = false
    view.setCompoundDrawables(null, null, null, null)
    state = MorphState.MORPHING
  }

  fun draw(canvas: Canvas) {
    if (state == MorphState.BEFORE_DRAW) {
      state = MorphState.IDLE
      view.onFirstDraw()
    }
    when (state) {
      MorphState.WAITING_PROGRESS -> view.startProgress()
      MorphState.PROGRESS -> view.drawProgress(canvas)
      MorphState.DONE -> view.drawDone(canvas)
      else -> {
      }
    }
  }

  fun finish() {
    when (state) {
      MorphState.MORPHING -> {
        view.cancelMorph()
        view.finishMorph()
      }
      MorphState.PROGRESS -> {
        view.stopProgress()
        view.finishMorph()
      }
      MorphState.WAITING_DONE, MorphState.STOPPED, MorphState.DONE -> view.finishMorph()
      else -> {
      }
    }
  }

  fun requestProgress() {
    if (state == MorphState.BEFORE_DRAW) {
      state = MorphState.WAITING_PROGRESS
      return
    }
    // Only IDLE starts progress directly; a request in any later state is ignored.
    if (state == MorphState.IDLE) {
      view.startProgress()
    }
  }

  fun isInProgress(): Boolean = state == MorphState.PROGRESS || state == MorphState.MORPHING || state == MorphState.WAITING_PROGRESS
}
