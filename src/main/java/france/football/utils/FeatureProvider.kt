/*
 * Builds and holds a shared set of features: a preferences-backed string store, an account feature
 * using it with the REST client and bus, and a debug feature built on both.
 */
package france.football.utils

import android.content.Context
import android.content.SharedPreferences

import com.squareup.otto.Bus

import france.football.api.FranceFootballApi

class FeatureProvider private constructor(context: Context, restClient: FranceFootballApi, bus: Bus, preferences: SharedPreferences) {
    val storage: IStringStorage = SharedPrefStringStorage(preferences)
    val accountFeature: AccountFeature = AccountFeature(storage, restClient, bus)
    val debugFeature: DebugFeature = DebugFeature(accountFeature, storage)

    companion object {
        // Stays null until initialize is called, and each later call replaces it with a new
        // provider holding fresh features.
        var instance: FeatureProvider? = null
            private set

        fun initialize(context: Context, restClient: FranceFootballApi, bus: Bus, preferences: SharedPreferences) {
            instance = FeatureProvider(context, restClient, bus, preferences)
        }
    }
}
