/*
 * Wraps the account REST calls and keeps the logged-in user in string storage as JSON. Each public
 * request method calls the API asynchronously and reports its result only through the event bus:
 * either a success event specific to that call or an ErrorEvent carrying the RetrofitError. Login
 * stores the user built from the response before posting success, and logout removes it. getUser,
 * isConnected and setSubscribed all read that same stored JSON back under Constants.USER.
 */
package france.football.utils

import com.google.gson.Gson
import com.squareup.otto.Bus
import france.football.api.FranceFootballApi
import france.football.config.UrlConfig
import france.football.eventbus.events.ErrorEvent
import france.football.eventbus.events.ForgottenPassworChangedEvent
import france.football.eventbus.events.LoginSuccessEvent
import france.football.eventbus.events.LogoutSuccessEvent
import france.football.eventbus.events.RegisterSuccessEvent
import france.football.json.objects.ForgottenPasswordEvent
import france.football.json.objects.login.LoginResponse
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

/**
 * Callers get results only by subscribing to bus; no method returns them.
 */
class AccountFeature(val storage : IStringStorage, val restClient : FranceFootballApi, val bus : Bus) {

    private val TAG = AccountFeature::class.java.canonicalName
    /**
     * Action names passed as the first argument of each API call; login and logout both go through
     * restClient.connect and differ only by this value.
     */
    val API_METHOD_LOGIN : String = "login"
    val API_METHOD_LOGOUT : String = "logout"
    val API_METHOD_CREATE_ACCOUNT : String = "creationCompte"
    val API_METHOD_FORGOTTEN_PASSWORD: String = "forgetPassword"


    fun login(login: String, password: String) {
        Ln.d(TAG, "login")
        restClient.connect(API_METHOD_LOGIN, login, password, object: Callback<LoginResponse> {
            override fun success(loginResponse: LoginResponse, response: Response) {
                // The user is stored before the event is posted, so a subscriber that calls
                // getUser or isConnected on LoginSuccessEvent already sees the new user.
                storeUser(createUser(loginResponse))
                bus.post(LoginSuccessEvent(loginResponse))
            }

            override fun failure(error: RetrofitError) {
                Ln.d(TAG, "login failure : " + error.toString())
                bus.post(ErrorEvent(error))
            }
        })
    }

    fun logout(login: String, password: String) {
        Ln.d(TAG, "logout")
        restClient.connect(API_METHOD_LOGOUT, login, password, object: Callback<LoginResponse> {
            override fun success(loginResponse: LoginResponse, response: Response) {
                // The stored user is removed only after the server reports success; on failure it
                // stays in place.
                clearStoredUser()
                bus.post(LogoutSuccessEvent(loginResponse))
            }

            override fun failure(error: RetrofitError) {
                Ln.d(TAG, "logout failure : " + error.toString())
                bus.post(ErrorEvent(error))
            }
        })
    }

    fun register(login: String, mail: String, password: String, passwordConfirmation: String) {
        Ln.d(TAG, "register")
        // Registration stores no user; only a later login does.
        restClient.register(API_METHOD_CREATE_ACCOUNT, login, mail, password, passwordConfirmation, object: Callback<LoginResponse> {
            override fun success(loginResponse: LoginResponse, response: Response) {
                bus.post(RegisterSuccessEvent(loginResponse))
            }

            override fun failure(error: RetrofitError) {
                Ln.d(TAG, "register failure : " + error.toString())
                bus.post(ErrorEvent(error))
            }
        })
    }



    fun forgottenPassword(email : String) {
        Ln.d(TAG, "forgottenPassword")
        restClient.forgottenPassword(API_METHOD_FORGOTTEN_PASSWORD, email, object: Callback<ForgottenPasswordEvent> {
            override fun success(forgottenPasswordEvent: ForgottenPasswordEvent, response: Response) {
                bus.post(ForgottenPassworChangedEvent(forgottenPasswordEvent))
            }

            override fun failure(error: RetrofitError) {
                Ln.d(TAG, "forgottenPassword failure : " + error.toString())
                bus.post(ErrorEvent(error))
            }
        })
    }

    private fun createUser(loginResponse: LoginResponse) : User{
        // login and pass come from the response's params. The image path is prefixed with
        // UrlConfig.URL_ROOT_FF, the numeric id becomes a string, and any magAbonne above zero
        // counts as subscribed: 0 gives false and 2 gives true.
        return User(loginResponse.params.login, loginResponse.params.pass, loginResponse.datas.nickname, UrlConfig.URL_ROOT_FF + loginResponse.datas.image, loginResponse.datas.token, loginResponse.datas.id.toString(), loginResponse.datas.magAbonne > 0, extractUserRoles(loginResponse));
    }

    private fun storeUser(user : User) {
        // Replaces any user already stored under the same key.
        storage.put(Constants.USER, Gson().toJson(user));
    }

    private fun extractUserRoles(loginResponse: LoginResponse) : List<UserRoles> {
        var userRoles = ArrayList<UserRoles>()
        // A null role list gives an empty list rather than null. Each string is mapped through
        // UserRoles.findByValue in order, and duplicates are kept.
        if (loginResponse.datas.userRoles != null) {
            for (userRolesAsString in loginResponse.datas.userRoles) {
                userRoles.add(UserRoles.findByValue(userRolesAsString))
            }
        }
        return userRoles
    }

    fun getUser(): User? {
        // When nothing is stored, this returns User.emptyUser instead of null. When a value
        // exists, storage is read twice and the JSON is parsed back into a User.
        return if (storage.get(Constants.USER) != null) Gson().fromJson(
                storage.get(Constants.USER),
                User::class.java
        ) else User.emptyUser;
    }

    private fun clearStoredUser() {
        storage.remove(Constants.USER);
    }

    fun isConnected() : Boolean {
        // True only for a non-null user with a non-empty accountId; a null user gives false.
        return getUser()?.accountId?.isNotEmpty() ?: false
    }


    fun setSubscribed(value : Boolean) {
        // The stored user is rewritten as a copy with only the subscription flag changed.
        storeUser(getUser()?.copy(isSubscribed = value) ?: User.emptyUser.apply { isSubscribed = true })
    }

}
