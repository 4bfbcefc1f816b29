// Part of the API stand-in: the accounts it holds (stubs/data/accounts.json, plus those registered while it runs) and
// the account endpoint POST /json/compte/v1/compte (method = login, logout, creationCompte, forgetPassword).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.UUID;

public class Accounts {

    private final JsonArray accounts;

    Accounts(ApiServer server) throws IOException {
        accounts = server.document("/accounts.json").getAsJsonArray();
        server.route("/json/compte/v1/compte", request -> {
            String method = String.valueOf(request.param("method"));
            switch (method) {
                case "login":
                    return login(request);
                case "logout":
                    return logout(request);
                case "creationCompte":
                    return create(request);
                case "forgetPassword":
                    return find(request.param("email")) != null
                            ? answer(200, "Un e-mail de réinitialisation vous a été envoyé", request)
                            : answer(404, "Aucun compte pour cette adresse", request);
                default:
                    throw new ApiServer.HttpError(400, ApiServer.error(400, "Méthode inconnue : " + method));
            }
        });
    }

    /** The account whose mail or nickname is that login (case ignored), or null. */
    public JsonObject find(String login) {
        for (JsonElement account : accounts) {
            JsonObject datas = account.getAsJsonObject().getAsJsonObject("datas");
            if (login != null && (login.equalsIgnoreCase(datas.get("email").getAsString())
                    || login.equalsIgnoreCase(datas.get("nickname").getAsString()))) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject authenticated(ApiServer.Request request) {
        if (isEmpty(request.param("login")) || isEmpty(request.param("pass"))) {
            throw new ApiServer.HttpError(400, ApiServer.error(400, "Identifiant et mot de passe requis"));
        }
        JsonObject account = find(request.param("login"));
        if (account == null || !account.get("pass").getAsString().equals(request.param("pass"))) {
            throw new ApiServer.HttpError(401, ApiServer.error(401, "Identifiants incorrects"));
        }
        return account;
    }

    private JsonObject login(ApiServer.Request request) {
        JsonObject account = authenticated(request);
        account.getAsJsonObject("datas").addProperty("token", UUID.randomUUID().toString());
        JsonObject answer = answer(200, "OK", request);
        answer.add("datas", account.get("datas"));
        return answer;
    }

    private JsonObject logout(ApiServer.Request request) {
        authenticated(request).getAsJsonObject("datas").remove("token");
        return answer(200, "Déconnecté", request);
    }

    private JsonObject create(ApiServer.Request request) {
        String login = request.param("login");
        String mail = request.param("mail");
        String pass = request.param("pass");
        if (isEmpty(login) || isEmpty(mail) || isEmpty(pass)) {
            return answer(400, "Tous les champs sont requis", request);
        }
        if (!pass.equals(request.param("pass_confirmation"))) {
            return answer(400, "Les mots de passe ne correspondent pas", request);
        }
        if (find(login) != null || find(mail) != null) {
            return answer(409, find(login) != null ? "Ce pseudo est déjà pris" : "Cette adresse est déjà utilisée", request);
        }
        int id = 0;
        for (JsonElement account : accounts) {
            id = Math.max(id, account.getAsJsonObject().getAsJsonObject("datas").get("id").getAsInt());
        }
        JsonObject datas = new JsonObject();
        datas.addProperty("id", id + 1);
        datas.addProperty("email", mail);
        datas.addProperty("nickname", login);
        datas.addProperty("image", "/images/avatar.png");
        datas.addProperty("magAbonne", 0);
        JsonArray roles = new JsonArray();
        roles.add(new com.google.gson.JsonPrimitive("standard"));
        datas.add("userRoles", roles);
        JsonObject account = new JsonObject();
        account.addProperty("pass", pass);
        account.add("datas", datas);
        accounts.add(account);
        return answer(200, "Votre compte a été créé", request);
    }

    /** {"code":…,"message":…,"params":{method, login, pass}} as the account API answers. */
    private static JsonObject answer(int code, String message, ApiServer.Request request) {
        JsonObject params = new JsonObject();
        for (String name : new String[]{"method", "login", "pass"}) {
            params.addProperty(name, request.param(name));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.add("params", params);
        return answer;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
