/*
 * Turns the user's server roles into the debug menu entries they may see; the adapter calls it
 * once to fill its list.
 */
package france.football

import france.football.adapter.DebugMenuEntry
import france.football.utils.Ln
import france.football.utils.UserRoles

object DebugMenuEntryBuilder {
    fun buildList(serverRoles: List<UserRoles>): List<DebugMenuEntry> {
        val currentUserRoles: Set<UserRoles> = UserRoles.buildListFromValues(serverRoles)
        // A super user sees every entry, in enum declaration order.
        if (currentUserRoles.contains(UserRoles.SUPER_USER)) {
            return DebugMenuEntry.values().toList()
        } else {
            // Other users never get NAVIGATION_SCHEMES or APP_SETTINGS, since no role below adds
            // them.
            val computedList: MutableList<DebugMenuEntry> = mutableListOf()
            currentUserRoles.forEach {
                when (it) {

                    // Both ad roles add the same entry, so holding both adds it twice; distinct()
                    // below removes the duplicate.
                    UserRoles.AD_PARTNER, UserRoles.AD_SERVING -> computedList.add(DebugMenuEntry.AD_KEYWORD)

                    UserRoles.USER_LOGIN -> computedList.add(DebugMenuEntry.USER_LOGIN)

                    // These roles add nothing; listing them keeps the when exhaustive.
                    UserRoles.SUPER_USER,
                    UserRoles.NO_ROLE,
                    //remove notexhaustive warning
                    UserRoles.STANDARD -> {
                        Ln.d(DebugMenuEntryBuilder::class.simpleName, "standard cases")
                    }
                }
            }
            return computedList.distinct()
        }
    }

}
