package france.football.json.objects.lefil;

import com.google.gson.annotations.Expose;

/**
 * Gson model holding both sides of a match under "dom" and "ext", plus the prol and tab flags.
 */
public class Specifics {

    /**
     * Both flags stay false when their keys are absent.
     */
    @Expose
    private boolean prol;
    /**
     * This is a boolean here, unlike the int tab in Dom and Ext, so a numeric value under this key
     * makes parsing fail.
     */
    @Expose
    private boolean tab;
    /**
     * dom and ext stay null when their keys are absent.
     */
    @Expose
    private Dom dom;
    @Expose
    private Ext ext;

    /**
     * 
     * @return
     *     The prol
     */
    public boolean isProl() {
        return prol;
    }

    /**
     * 
     * @param prol
     *     The prol
     */
    public void setProl(boolean prol) {
        this.prol = prol;
    }

    /**
     * 
     * @return
     *     The tab
     */
    public boolean isTab() {
        return tab;
    }

    /**
     * 
     * @param tab
     *     The tab
     */
    public void setTab(boolean tab) {
        this.tab = tab;
    }

    /**
     * 
     * @return
     *     The dom
     */
    public Dom getDom() {
        return dom;
    }

    /**
     * 
     * @param dom
     *     The dom
     */
    public void setDom(Dom dom) {
        this.dom = dom;
    }

    /**
     * 
     * @return
     *     The ext
     */
    public Ext getExt() {
        return ext;
    }

    /**
     * 
     * @param ext
     *     The ext
     */
    public void setExt(Ext ext) {
        this.ext = ext;
    }

}
