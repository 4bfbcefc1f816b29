/*
 * Keeps debug-only ad settings in string storage under its own keys and decides, from the stored
 * user's roles, whether the debug drawer entry appears.
 */
package france.football.utils

import android.text.TextUtils
import france.football.DebugMenuEntryBuilder

class DebugFeature(val accountFeature : AccountFeature, val storage : IStringStorage){

    private val DEBUG_AD_KEYWORD = "debug_ad_keyword";
    private val DEBUG_FORCEDID_KEYWORD = "debug_ad_forced_id";

    fun hasDebugDrawerEntry():Boolean{
        // True only when the user has roles and DebugMenuEntryBuilder builds at least one entry
        // from them.
        return userIsSetAndHasRoles(accountFeature.getUser()) && !DebugMenuEntryBuilder.buildList(accountFeature.getUser()!!.userRoles).isEmpty();
    }

    internal fun userIsSetAndHasRoles(user:User?):Boolean{
        return user != null && !user.userRoles.isEmpty();
    }

    fun getForcedAdUnitId():String? = storage.get(DEBUG_FORCEDID_KEYWORD)

    /**
     * Null is stored as an empty string, which hasForcedAdUnitId treats as no forced id.
     */
    fun setForcedAdUnitId(adUnitId:String?) = storage.put(DEBUG_FORCEDID_KEYWORD, adUnitId ?: "")

    fun hasForcedAdUnitId():Boolean = !TextUtils.isEmpty(storage.get(DEBUG_FORCEDID_KEYWORD))

    fun getAdKeyword():String? = storage.get(DEBUG_AD_KEYWORD);

    fun setAdKeyword(keyword: String?) = storage.put(DEBUG_AD_KEYWORD, keyword ?: "");
}
