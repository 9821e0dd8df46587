/*
 * Pair whose text form is first=second, used to build tracking labels.
 */
package com.obvotix.app.bhrigu

import android.util.Pair

class EqualPair<F, S>(first: F?, second: S?) : Pair<F, S>(first, second) {
    override fun toString(): String = "$first${Constants.Tracking.EQUAL_JOINER}$second"
}
