/*
 * Converts a stored height number into either a native size key for AdManager or a container
 * height in pixels taken from sdp dimension resources.
 */
package app.ads2

import android.content.Context
import android.widget.FrameLayout
import com.qualevel.converter.jpgtopdf.filemaker.R

/**
 * Any height not listed, such as 130, maps to "ad_size_one_thirty".
 */
fun getAdSizeName(height: Long): String {
    return when (height.toInt()) {
        40 -> "banner"
        50 -> "ad_size_fifty"
        90 -> "ad_size_ninety"
        180 -> "ad_size_one_eighty"
        220 -> "ad_size_two_twenty"
        250 -> "ad_size_two_fifty"
        330 -> "ad_size_three_thirty"
        else -> "ad_size_one_thirty"
    }
}

fun applyBannerHeight(context: Context, adLayout: FrameLayout, height: Long) {

    // Heights 40 and 50 share the 50sdp size, and any unknown height uses 130sdp.
    val heightPx = when (height.toInt()) {
        40, 50 -> context.resources.getDimensionPixelSize(R.dimen._50sdp)
        90 -> context.resources.getDimensionPixelSize(R.dimen._90sdp)
        130 -> context.resources.getDimensionPixelSize(R.dimen._130sdp)
        180 -> context.resources.getDimensionPixelSize(R.dimen._180sdp)
        220 -> context.resources.getDimensionPixelSize(R.dimen._220sdp)
        250 -> context.resources.getDimensionPixelSize(R.dimen._250sdp)
        330 -> context.resources.getDimensionPixelSize(R.dimen._330sdp)
        else -> context.resources.getDimensionPixelSize(R.dimen._130sdp)
    }

    // Needs existing layout params, and writing them back makes the new height take effect.
    val params = adLayout.layoutParams
    params.height = heightPx
    adLayout.layoutParams = params
}
