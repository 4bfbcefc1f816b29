package france.football.json.objects.alaune;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import france.football.json.objects.Images;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("PublicField")
public class Item {

    /**
     * The field name is the JSON key "isFF". The getter is isFF() and the setter is setIsFF(), so
     * renaming the field changes the key but neither accessor.
     */
    @Expose
    private boolean isFF;
    @Expose
    private String id;
    @Expose
    private String type;
    /**
     * This maps the JSON key "type_contenu". The separate key "type" is read by the field above.
     */
    @SerializedName("type_contenu")
    @Expose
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
     * important and actif are primitives, so a missing key reads as false and cannot be told apart
     * from an explicit false.
     */
    @Expose
    private boolean important;
    @Expose
    private boolean actif;
    /**
     * images, match and params are nested objects. Each one is null when its key is missing, so
     * callers must check before reading inside.
     */
    @Expose
    private Images images;
    @Expose
    private String texte;
    @Expose
    private Match match;
    @Expose
    private Params params;
    /**
     * Gson runs the implicit no-arg constructor, so when the key is missing the list stays empty.
     * An explicit JSON null replaces it with null.
     */
    @Expose
    private List<Items> items = new ArrayList<>();

    /**
     *
     * @return The isFF
     */
    public boolean isFF() {
	return isFF;
    }

    /**
     *
     * @param isFF
     *            The isFF
     */
    public void setIsFF(final boolean isFF) {
	this.isFF = isFF;
    }

    /**
     *
     * @return The id
     */
    public String getId() {
	return id;
    }

    /**
     *
     * @param id
     *            The id
     */
    public void setId(final String id) {
	this.id = id;
    }

    /**
     *
     * @return The type
     */
    public String getType() {
	return type;
    }

    /**
     *
     * @param type
     *            The type
     */
    public void setType(final String type) {
	this.type = type;
    }

    /**
     *
     * @return The typeContenu
     */
    public String getTypeContenu() {
	return typeContenu;
    }

    /**
     *
     * @param typeContenu
     *            The type_contenu
     */
    public void setTypeContenu(final String typeContenu) {
	this.typeContenu = typeContenu;
    }

    /**
     *
     * @return The lien
     */
    public String getLien() {
	return lien;
    }

    /**
     *
     * @param lien
     *            The lien
     */
    public void setLien(final String lien) {
	this.lien = lien;
    }

    /**
     *
     * @return The fullUrl
     */
    public String getFullUrl() {
	return fullUrl;
    }

    /**
     *
     * @param fullUrl
     *            The fullUrl
     */
    public void setFullUrl(final String fullUrl) {
	this.fullUrl = fullUrl;
    }

    /**
     *
     * @return The cartouche
     */
    public String getCartouche() {
	return cartouche;
    }

    /**
     *
     * @param cartouche
     *            The cartouche
     */
    public void setCartouche(final String cartouche) {
	this.cartouche = cartouche;
    }

    /**
     *
     * @return The surtitre
     */
    public String getSurtitre() {
	return surtitre;
    }

    /**
     *
     * @param surtitre
     *            The surtitre
     */
    public void setSurtitre(final String surtitre) {
	this.surtitre = surtitre;
    }

    /**
     *
     * @return The titre
     */
    public String getTitre() {
	return titre;
    }

    /**
     *
     * @param titre
     *            The titre
     */
    public void setTitre(final String titre) {
	this.titre = titre;
    }

    /**
     *
     * @return The important
     */
    public boolean isImportant() {
	return important;
    }

    /**
     *
     * @param important
     *            The important
     */
    public void setImportant(final boolean important) {
	this.important = important;
    }

    /**
     *
     * @return The actif
     */
    public boolean isActif() {
	return actif;
    }

    /**
     *
     * @param actif
     *            The actif
     */
    public void setActif(final boolean actif) {
	this.actif = actif;
    }

    /**
     *
     * @return The images
     */
    public Images getImages() {
	return images;
    }

    /**
     *
     * @param images
     *            The images
     */
    public void setImages(final Images images) {
	this.images = images;
    }

    /**
     *
     * @return The texte
     */
    public String getTexte() {
	return texte;
    }

    /**
     *
     * @param texte
     *            The texte
     */
    public void setTexte(final String texte) {
	this.texte = texte;
    }

    /**
     *
     * @return The match
     */
    public Match getMatch() {
	return match;
    }

    /**
     *
     * @param match
     *            The match
     */
    public void setMatch(final Match match) {
	this.match = match;
    }

    /**
     *
     * @return The params
     */
    public Params getParams() {
	return params;
    }

    /**
     *
     * @param params
     *            The params
     */
    public void setParams(final Params params) {
	this.params = params;
    }

    /**
     *
     * @return The items
     */
    public List<Items> getItems() {
	// This returns the stored list itself, not a copy, so changes made by the caller change this
	// Item.
	return items;
    }

    /**
     *
     * @param items
     *            The items
     */
    public void setItems(final List<Items> items) {
	// The reference is stored as given, including null, which undoes the empty-list default.
	this.items = items;
    }

}
