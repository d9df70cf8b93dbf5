/*
 * Data for one What's New card: image, texts, three colour resources, and a type that
 * WhatsNewAdapter checks for image padding.
 */
package whatsnew

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

internal data class ItemWhatsNew(
    @DrawableRes
    val imageRes: Int,
    val title: String,
    val subtitle: String,
    @ColorRes
    val bgColorRes: Int,
    @ColorRes
    val newMarkTextColorRes: Int,
    @ColorRes
    val newMarkBgColorRes: Int,
    val whatsNewType: WhatsNewType
)
