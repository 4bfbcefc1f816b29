/*
 * Maps server role names to enum roles, falling back to NO_ROLE for unknown names.
 */
package france.football.utils

enum class UserRoles private constructor(var serverName: String) {
    NO_ROLE("no_role"),
    STANDARD("standard"),
    AD_PARTNER("partenaire_pub"),
    AD_SERVING("regie_pub"),
    USER_LOGIN("user_login"),
    SUPER_USER("dev");

    companion object {

        fun findByValue(value: String): UserRoles {
            // Searches by serverName, so "regie_pub" gives AD_SERVING and "admin" gives NO_ROLE.
            val roleName = UserRoles.values().firstOrNull { it.serverName == value }
            if (roleName != null)
                return roleName
            return NO_ROLE
        }

        /**
         * Collects the given roles into a set with no duplicates and no NO_ROLE. A null input
         * gives an empty set.
         */
        fun buildListFromValues(values: List<UserRoles>?): Set<UserRoles> {
            val roles = HashSet<UserRoles>()
            values?.let {
                it.map {
                    findByValue(it.serverName)
                }.filter {
                    it != NO_ROLE
                }.forEach {
                    roles.add(it)
                }
            }

            return roles
        }
    }
}
