/*
 * Default listener that only logs the clicked entry's title; DebugActivity overrides it.
 */
package france.football.adapter

import france.football.utils.Ln

open class DebugClickListener : IDebugClickListener {
    override fun onDebugClick(entry: DebugMenuEntry) {
        Ln.d(DebugClickListener::class.simpleName, "Clicked on ${entry.title}")
    }
}
