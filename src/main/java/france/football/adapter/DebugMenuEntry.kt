/*
 * Debug panel entries, each with a title shown in its row and a description.
 */
package france.football.adapter

enum class DebugMenuEntry(var title: String, internal var description: String) {

    /**
     * Declaration order is the list order for super users.
     */
    NAVIGATION_SCHEMES("Schemas de Navigation", "Test des schemes"),
    AD_KEYWORD("Partenaires Pub (Keyword)", "Ajout d'un keyword pour la pub"),
    APP_SETTINGS("Prefs apps générales", "Settings de l'app"),
    USER_LOGIN("User connection", "Options relatives à la connexion du User")

}
