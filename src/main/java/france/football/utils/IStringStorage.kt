/*
 * Declares a minimal string key-value store with read, remove (returning the old value) and write.
 */
package france.football.utils

interface IStringStorage {
    operator fun get(key: String): String?
    fun remove(key: String): String?
    fun put(key: String, data: String): Boolean
}
