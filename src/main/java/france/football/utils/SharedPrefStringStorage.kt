/*
 * Implements the string store over SharedPreferences, applying each edit asynchronously.
 */
package france.football.utils

import android.content.SharedPreferences

class SharedPrefStringStorage(val sharedPreferences: SharedPreferences) : IStringStorage {

    override fun get(key: String): String? {
        return sharedPreferences.getString(key, null)
    }

    override fun remove(key: String): String? {
        // Reads the value first so it can be returned. An absent key yields null and skips the
        // edit.
        val value = this[key]
        if (value != null) {
            sharedPreferences.edit().remove(key).apply()
        }
        return value
    }

    override fun put(key: String, data: String): Boolean {
        val success = true
        // apply() reports no outcome, so this method returns true in every case.
        sharedPreferences.edit().putString(key, data).apply()
        return success
    }
}
