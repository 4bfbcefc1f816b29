package france.football.json.objects.blog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import france.football.json.objects.Images;

/**
 * Gson model for one blog entry. Each field maps to the JSON key of the same name, except
 * typeContenu, which reads "type_contenu".
 */
public class Item {

    @Expose
    private String id;
    @Expose
    private String type;
    @Expose
    @SerializedName("type_contenu")
    private String typeContenu;
    @Expose
    private String lien;
    @Expose
    private String fullUrl;
    @Expose
    private String cartouche;
    @Expose
    private String surtitre;
    @Expose
    private String titre;
    /**
     * Primitive booleans stay false when the key is absent or null, so a missing flag cannot be
     * told apart from an explicit false.
     */
    @Expose
    private boolean important;
    @Expose
    private boolean actif;
    /**
     * Stays null when the key is absent, so callers must check it before use.
     */
    @Expose
    private Images images;

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The type
     */
    public String getType() {
        return type;
    }

    /**
     * 
     * @param type
     *     The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 
     * @return
     *     The typeContenu
     */
    public String getTypeContenu() {
        return typeContenu;
    }

    /**
     * 
     * @param typeContenu
     *     The type_contenu
     */
    public void setTypeContenu(String typeContenu) {
        this.typeContenu = typeContenu;
    }

    /**
     * 
     * @return
     *     The lien
     */
    public String getLien() {
        return lien;
    }

    /**
     * 
     * @param lien
     *     The lien
     */
    public void setLien(String lien) {
        this.lien = lien;
    }

    /**
     * 
     * @return
     *     The fullUrl
     */
    public String getFullUrl() {
        return fullUrl;
    }

    /**
     * 
     * @param fullUrl
     *     The fullUrl
     */
    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    /**
     * 
     * @return
     *     The cartouche
     */
    public String getCartouche() {
        return cartouche;
    }

    /**
     * 
     * @param cartouche
     *     The cartouche
     */
    public void setCartouche(String cartouche) {
        this.cartouche = cartouche;
    }

    /**
     * 
     * @return
     *     The surtitre
     */
    public String getSurtitre() {
        return surtitre;
    }

    /**
     * 
     * @param surtitre
     *     The surtitre
     */
    public void setSurtitre(String surtitre) {
        this.surtitre = surtitre;
    }

    /**
     * 
     * @return
     *     The titre
     */
    public String getTitre() {
        return titre;
    }

    /**
     * 
     * @param titre
     *     The titre
     */
    public void setTitre(String titre) {
        this.titre = titre;
    }

    /**
     * 
     * @return
     *     The important
     */
    public boolean isImportant() {
        return important;
    }

    /**
     * 
     * @param important
     *     The important
     */
    public void setImportant(boolean important) {
        this.important = important;
    }

    /**
     * 
     * @return
     *     The actif
     */
    public boolean isActif() {
        return actif;
    }

    /**
     * 
     * @param actif
     *     The actif
     */
    public void setActif(boolean actif) {
        this.actif = actif;
    }

    /**
     * 
     * @return
     *     The images
     */
    public Images getImages() {
        return images;
    }

    /**
     * 
     * @param images
     *     The images
     */
    public void setImages(Images images) {
        this.images = images;
    }

}
