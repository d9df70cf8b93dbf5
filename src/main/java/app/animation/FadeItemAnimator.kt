/*
 * Fades RecyclerView items in when added and out when removed, on top of BaseItemAnimator.
 * preAnimateAddImpl drops the item to zero alpha before animateAddImpl raises it to one. Either
 * fade can be switched off, which keeps the same end state but makes the change instant.
 */
package app.animation

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import jp.wasabeef.recyclerview.animators.BaseItemAnimator

class FadeItemAnimator : BaseItemAnimator() {

    var addFadeEnabled: Boolean = true
    var removeFadeEnabled: Boolean = true

    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        // The flags are read each time an animation starts, so changing them affects only later
        // animations; a zero duration jumps straight to full alpha.
        val duration = if (addFadeEnabled) addDuration else 0L
        val animation = holder.itemView.animate().apply {
            alpha(1f)
            setDuration(duration)
            setInterpolator(this@FadeItemAnimator.interpolator)
            setListener(DefaultAddAnimatorListener(holder))
            setStartDelay(getAddDelay(holder))
        }
        animation.start()
    }

    override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
        // When fading is off the item keeps its current alpha here.
        if (addFadeEnabled)
            ViewCompat.setAlpha(holder.itemView, 0f)
    }

    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val duration = if (removeFadeEnabled) removeDuration else 0L
        val animation = holder.itemView.animate().apply {
            alpha(0f)
            setDuration(duration)
            setInterpolator(this@FadeItemAnimator.interpolator)
            setListener(DefaultRemoveAnimatorListener(holder))
            setStartDelay(getRemoveDelay(holder))
        }
        animation.start()
    }

    fun setAddFade(enabled: Boolean) {
        addFadeEnabled = enabled
    }

    fun setRemoveFade(enabled: Boolean) {
        removeFadeEnabled = enabled
    }
}
