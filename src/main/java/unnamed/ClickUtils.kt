package unnamed

import android.os.SystemClock

/** Drops a tap that follows the previous one within half a second (a double tap). */
object ClickUtils {
    private const val GAP_MS = 500L
    private var lastClick = 0L

    /** Kotlin callers read it as a property: true when this tap is a fast repeat. */
    val isFastClick: Boolean
        @JvmName("fastClickNow") get() = isFastClick()

    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // The first tap is never fast, and every call, even a dropped one, restarts the 500 ms
        // window.
        val fast = lastClick != 0L && now - lastClick < GAP_MS
        lastClick = now
        return fast
    }

    @JvmStatic
    fun isFastDoubleClick(): Boolean = isFastClick()
}
