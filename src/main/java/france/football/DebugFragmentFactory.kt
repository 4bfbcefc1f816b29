/*
 * Maps a debug menu entry to the fragment shown for it; every entry except AD_KEYWORD yields a
 * blank Fragment.
 */
package france.football

import androidx.fragment.app.Fragment

import france.football.adapter.DebugMenuEntry
import france.football.fragment.DebugAdFragment

object DebugFragmentFactory {
    fun build(entry: DebugMenuEntry): Fragment {
        return when (entry) {
            DebugMenuEntry.AD_KEYWORD -> DebugAdFragment.newInstance()
            else -> Fragment()
        }
    }

}
