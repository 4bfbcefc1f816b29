/*
 * Carries one user's account record as Gson parses it from JSON: identity and contact strings,
 * counters, opt-in flags, a token with its expiry value, and role names. No field has
 * SerializedName, so under Gson's default naming each JSON key must match the field name exactly,
 * case included. The class only stores values; callers read them through getters after parsing.
 */
package france.football.json.objects.login;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Datas {

    /**
     * Elements are typed Object, so Gson builds them in its generic forms: a map for each JSON
     * object, a String, a Boolean, or a Double for any number.
     */
    @Expose
    private List<Object> articlesConsultables = new ArrayList<>();
    @Expose
    private String email;
    @Expose
    private String firstname;
    @Expose
    private String gender;
    /**
     * int fields such as id default to 0 when their key is absent, so a stored 0 cannot be told
     * apart from a missing value.
     */
    @Expose
    private int id;
    @Expose
    private String idFacebook;
    /**
     * Typed Object, so the getter may return null, a String, a Double or a map, depending on what
     * the JSON holds. Callers must check the type before use.
     */
    @Expose
    private Object idGoogle;
    @Expose
    private String idLicence;
    @Expose
    private String image;
    @Expose
    private int jetonsDispo;
    @Expose
    private String lastUpdate;
    @Expose
    private String lastname;
    /**
     * Held as a 32-bit int. A JSON number above 2147483647, or one with a fractional part such as
     * 1.5, makes Gson fail the whole parse rather than truncate it.
     */
    @Expose
    private int tokenExpirationDate;
    @Expose
    private int magAbonne;
    @Expose
    private String nickname;
    @Expose
    private boolean optinMarque;
    @Expose
    private boolean optinPart;
    /**
     * The JSON key must be aEteAbonne exactly. The accessor names getAEteAbonne and setAEteAbonne
     * play no part in Gson's matching, which goes by field name.
     */
    @Expose
    private int aEteAbonne;
    @Expose
    private boolean pro;
    @Expose
    private String quotiOffre;
    /**
     * Has the same generic element typing as articlesConsultables. It starts empty, so an absent
     * key leaves an empty list.
     */
    @Expose
    private List<Object> quotiTags = new ArrayList<>();
    @Expose
    private String token;
    @Expose
    private String statusEstore;
    /**
     * Unlike the other lists, this one starts as null, so getUserRoles returns null rather than an
     * empty list when the key is absent. Callers must check it before iterating.
     */
    @Expose
    private List<String> userRoles = null;

    /**
     * Returns the stored list itself, so a caller who adds roles changes this object.
     */
    public List<String> getUserRoles() {
        return userRoles;
    }

    public void setUserRoles(List<String> userRoles) {
        this.userRoles = userRoles;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /**
     * Returns the raw int as parsed; no conversion to a time type happens here.
     */
    public int getTokenExpirationDate() {
        return tokenExpirationDate;
    }

    public void setTokenExpirationDate(int tokenExpirationDate) {
        this.tokenExpirationDate = tokenExpirationDate;
    }

    /**
     * Hands back the token string unchanged. It is null until parsing or setToken supplies one.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 
     * @return
     *     The id
     */
    public int getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The idLicence
     */
    public String getIdLicence() {
        return idLicence;
    }

    /**
     * 
     * @param idLicence
     *     The idLicence
     */
    public void setIdLicence(String idLicence) {
        this.idLicence = idLicence;
    }

    /**
     * 
     * @return
     *     The email
     */
    public String getEmail() {
        return email;
    }

    /**
     * 
     * @param email
     *     The email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * 
     * @return
     *     The nickname
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * 
     * @param nickname
     *     The nickname
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * 
     * @return
     *     The image
     */
    public String getImage() {
        return image;
    }

    /**
     * 
     * @param image
     *     The image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * 
     * @return
     *     The gender
     */
    public String getGender() {
        return gender;
    }

    /**
     * 
     * @param gender
     *     The gender
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * 
     * @return
     *     The firstname
     */
    public String getFirstname() {
        return firstname;
    }

    /**
     * 
     * @param firstname
     *     The firstname
     */
    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    /**
     * 
     * @return
     *     The lastname
     */
    public String getLastname() {
        return lastname;
    }

    /**
     * 
     * @param lastname
     *     The lastname
     */
    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    /**
     * 
     * @return
     *     The pro
     */
    public boolean isPro() {
        // Booleans default to false when their key is absent, so false cannot mark a missing flag.
        return pro;
    }

    /**
     * 
     * @param pro
     *     The pro
     */
    public void setPro(boolean pro) {
        this.pro = pro;
    }

    /**
     * 
     * @return
     *     The idFacebook
     */
    public String getIdFacebook() {
        return idFacebook;
    }

    /**
     * 
     * @param idFacebook
     *     The idFacebook
     */
    public void setIdFacebook(String idFacebook) {
        this.idFacebook = idFacebook;
    }

    /**
     * 
     * @return
     *     The idGoogle
     */
    public Object getIdGoogle() {
        return idGoogle;
    }

    /**
     * 
     * @param idGoogle
     *     The idGoogle
     */
    public void setIdGoogle(Object idGoogle) {
        this.idGoogle = idGoogle;
    }

    /**
     * 
     * @return
     *     The optinMarque
     */
    public boolean isOptinMarque() {
        return optinMarque;
    }

    /**
     * 
     * @param optinMarque
     *     The optinMarque
     */
    public void setOptinMarque(boolean optinMarque) {
        this.optinMarque = optinMarque;
    }

    /**
     * 
     * @return
     *     The optinPart
     */
    public boolean isOptinPart() {
        return optinPart;
    }

    /**
     * 
     * @param optinPart
     *     The optinPart
     */
    public void setOptinPart(boolean optinPart) {
        this.optinPart = optinPart;
    }

    /**
     * 
     * @return
     *     The magAbonne
     */
    public int getMagAbonne() {
        return magAbonne;
    }

    /**
     * 
     * @param magAbonne
     *     The magAbonne
     */
    public void setMagAbonne(int magAbonne) {
        this.magAbonne = magAbonne;
    }

    /**
     * 
     * @return
     *     The articlesConsultables
     */
    public List<Object> getArticlesConsultables() {
        // Returns the live list, not a copy. Its elements need the type checks noted on the field.
        return articlesConsultables;
    }

    /**
     * 
     * @param articlesConsultables
     *     The articlesConsultables
     */
    public void setArticlesConsultables(List<Object> articlesConsultables) {
        this.articlesConsultables = articlesConsultables;
    }

    /**
     * 
     * @return
     *     The jetonsDispo
     */
    public int getJetonsDispo() {
        // As with the other int counters, 0 here may mean the key was absent as well as a real
        // zero.
        return jetonsDispo;
    }

    /**
     * 
     * @param jetonsDispo
     *     The jetonsDispo
     */
    public void setJetonsDispo(int jetonsDispo) {
        this.jetonsDispo = jetonsDispo;
    }

    /**
     * 
     * @return
     *     The aEteAbonne
     */
    public int getAEteAbonne() {
        return aEteAbonne;
    }

    /**
     * 
     * @param aEteAbonne
     *     The aEteAbonne
     */
    public void setAEteAbonne(int aEteAbonne) {
        this.aEteAbonne = aEteAbonne;
    }

    /**
     * 
     * @return
     *     The quotiOffre
     */
    public String getQuotiOffre() {
        return quotiOffre;
    }

    /**
     * 
     * @param quotiOffre
     *     The quotiOffre
     */
    public void setQuotiOffre(String quotiOffre) {
        this.quotiOffre = quotiOffre;
    }

    /**
     * 
     * @return
     *     The quotiTags
     */
    public List<Object> getQuotiTags() {
        return quotiTags;
    }

    /**
     * 
     * @param quotiTags
     *     The quotiTags
     */
    public void setQuotiTags(List<Object> quotiTags) {
        this.quotiTags = quotiTags;
    }

    public String getStatusEstore() {
        return statusEstore;
    }

    public void setStatusEstore(String statusEstore) {
        this.statusEstore = statusEstore;
    }

}
