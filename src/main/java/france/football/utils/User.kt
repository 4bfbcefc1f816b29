/*
 * Holds a user's credentials, profile fields, subscription flag and roles, plus one shared
 * all-empty instance.
 */
package france.football.utils

data class User(
        var email: String?,
        var password: String?,
        var pseudo: String?,
        var avatar: String?,
        var token: String?,
        var accountId: String?,
        var isSubscribed: Boolean = false,
        var userRoles: List<UserRoles> = ArrayList()
) {
    private constructor() : this(null, null, null, null, null, null, false, ArrayList())

    companion object {
        // This is a single shared mutable object, so changing its var fields is visible to
        // everything that references it.
        val emptyUser: User = User()
    }
}
