/*
 * Callback receiving the debug menu entry whose row was tapped.
 */
package france.football.adapter

interface IDebugClickListener {
    fun onDebugClick(entry: DebugMenuEntry)
}
