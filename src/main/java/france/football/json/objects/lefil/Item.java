package france.football.json.objects.lefil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import france.football.json.objects.Images;

/**
 * Gson model of one feed entry. It is separate from the blog Item of the same simple name, though
 * both use Images. Keys match field names except type_web, id_tweet, picto_media and type_contenu.
 */
public class Item {

    @Expose
    private String id;
    @Expose
    private String type;
    @Expose
    @SerializedName("type_web")
    private String typeWeb;
    @Expose
    private String about;
    /**
     * Kept as text under the key "id_tweet". No conversion happens here.
     */
    @Expose
    @SerializedName("id_tweet")
    private String idTweet;
    @Expose
    private String titre;
    @Expose
    private String lien;
    @Expose
    private String texte;
    @Expose
    private String surtitre;
    /**
     * Kept as the raw string sent. No time parsing or validation happens here.
     */
    @Expose
    private String heure;
    /**
     * Gson takes the key from the field name, so the JSON key is "isHexagone", prefix included.
     * The isIs getter names have no effect on parsing. The same holds for isDebat, isEmbed and
     * isFF.
     */
    @Expose
    private boolean isHexagone;
    /**
     * The has* flags are read as sent and are never derived from the matching fields. hasLien can
     * be true while lien is null, and the reverse. All of them stay false when absent.
     */
    @Expose
    private boolean hasLien;
    @Expose
    private boolean hasImage;
    @Expose
    private boolean hasSurtitre;
    @Expose
    private boolean hasTexte;
    @Expose
    private boolean hasTitre;
    @Expose
    private String cartouche;
    /**
     * hasFF and isFF are separate keys. Nothing here keeps them consistent with each other.
     */
    @Expose
    private boolean hasFF;
    @Expose
    private boolean important;
    @Expose
    private boolean actif;
    /**
     * Stays null when the key is absent. Check it before reading nested images.
     */
    @Expose
    private Images images;
    @Expose
    private boolean hasCartouche;
    @Expose
    private boolean hasDiapo;
    @Expose
    private boolean isDebat;
    /**
     * Null whenever the entry carries no "match" key. Reaching Specifics, Dom or Ext from here
     * needs a null check at each level.
     */
    @Expose
    private Match match;
    @Expose
    private boolean isEmbed;
    @Expose
    @SerializedName("picto_media")
    private String pictoMedia;
    @Expose
    private boolean isFF;
    @Expose
    @SerializedName("type_contenu")
    private String typeContenu;
    @Expose
    private String fullUrl;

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

    /**
     * 
     * @return
     *     The isEmbed
     */
    public boolean isIsEmbed() {
        // The getter name follows from the field isEmbed. Renaming the getter does not change the
        // JSON key.
        return isEmbed;
    }

    /**
     * 
     * @param isEmbed
     *     The isEmbed
     */
    public void setIsEmbed(boolean isEmbed) {
        this.isEmbed = isEmbed;
    }

    /**
     * 
     * @return
     *     The pictoMedia
     */
    public String getPictoMedia() {
        return pictoMedia;
    }

    /**
     * 
     * @param pictoMedia
     *     The picto_media
     */
    public void setPictoMedia(String pictoMedia) {
        this.pictoMedia = pictoMedia;
    }

    /**
     * 
     * @return
     *     The isFF
     */
    public boolean isIsFF() {
        return isFF;
    }

    /**
     * 
     * @param isFF
     *     The isFF
     */
    public void setIsFF(boolean isFF) {
        this.isFF = isFF;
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
     *     The typeWeb
     */
    public String getTypeWeb() {
        return typeWeb;
    }

    /**
     * 
     * @param typeWeb
     *     The type_web
     */
    public void setTypeWeb(String typeWeb) {
        this.typeWeb = typeWeb;
    }

    /**
     * 
     * @return
     *     The about
     */
    public String getAbout() {
        return about;
    }

    /**
     * 
     * @param about
     *     The about
     */
    public void setAbout(String about) {
        this.about = about;
    }

    /**
     * 
     * @return
     *     The idTweet
     */
    public String getIdTweet() {
        return idTweet;
    }

    /**
     * 
     * @param idTweet
     *     The id_tweet
     */
    public void setIdTweet(String idTweet) {
        this.idTweet = idTweet;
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
     *     The texte
     */
    public String getTexte() {
        return texte;
    }

    /**
     * 
     * @param texte
     *     The texte
     */
    public void setTexte(String texte) {
        this.texte = texte;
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
     *     The heure
     */
    public String getHeure() {
        return heure;
    }

    /**
     * 
     * @param heure
     *     The heure
     */
    public void setHeure(String heure) {
        this.heure = heure;
    }

    /**
     * 
     * @return
     *     The isHexagone
     */
    public boolean isIsHexagone() {
        return isHexagone;
    }

    /**
     * 
     * @param isHexagone
     *     The isHexagone
     */
    public void setIsHexagone(boolean isHexagone) {
        this.isHexagone = isHexagone;
    }

    /**
     * 
     * @return
     *     The hasLien
     */
    public boolean isHasLien() {
        return hasLien;
    }

    /**
     * 
     * @param hasLien
     *     The hasLien
     */
    public void setHasLien(boolean hasLien) {
        this.hasLien = hasLien;
    }

    /**
     * 
     * @return
     *     The hasImage
     */
    public boolean isHasImage() {
        return hasImage;
    }

    /**
     * 
     * @param hasImage
     *     The hasImage
     */
    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    /**
     * 
     * @return
     *     The hasSurtitre
     */
    public boolean isHasSurtitre() {
        return hasSurtitre;
    }

    /**
     * 
     * @param hasSurtitre
     *     The hasSurtitre
     */
    public void setHasSurtitre(boolean hasSurtitre) {
        this.hasSurtitre = hasSurtitre;
    }

    /**
     * 
     * @return
     *     The hasTexte
     */
    public boolean isHasTexte() {
        return hasTexte;
    }

    /**
     * 
     * @param hasTexte
     *     The hasTexte
     */
    public void setHasTexte(boolean hasTexte) {
        this.hasTexte = hasTexte;
    }

    /**
     * 
     * @return
     *     The hasTitre
     */
    public boolean isHasTitre() {
        return hasTitre;
    }

    /**
     * 
     * @param hasTitre
     *     The hasTitre
     */
    public void setHasTitre(boolean hasTitre) {
        this.hasTitre = hasTitre;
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
     *     The hasFF
     */
    public boolean isHasFF() {
        return hasFF;
    }

    /**
     * 
     * @param hasFF
     *     The hasFF
     */
    public void setHasFF(boolean hasFF) {
        this.hasFF = hasFF;
    }

    /**
     * 
     * @return
     *     The hasCartouche
     */
    public boolean isHasCartouche() {
        return hasCartouche;
    }

    /**
     * 
     * @param hasCartouche
     *     The hasCartouche
     */
    public void setHasCartouche(boolean hasCartouche) {
        this.hasCartouche = hasCartouche;
    }

    /**
     * 
     * @return
     *     The hasDiapo
     */
    public boolean isHasDiapo() {
        return hasDiapo;
    }

    /**
     * 
     * @param hasDiapo
     *     The hasDiapo
     */
    public void setHasDiapo(boolean hasDiapo) {
        this.hasDiapo = hasDiapo;
    }

    /**
     * 
     * @return
     *     The isDebat
     */
    public boolean isIsDebat() {
        return isDebat;
    }

    /**
     * 
     * @param isDebat
     *     The isDebat
     */
    public void setIsDebat(boolean isDebat) {
        this.isDebat = isDebat;
    }

    /**
     * 
     * @return
     *     The match
     */
    public Match getMatch() {
        return match;
    }

    /**
     * 
     * @param match
     *     The match
     */
    public void setMatch(Match match) {
        this.match = match;
    }

}
