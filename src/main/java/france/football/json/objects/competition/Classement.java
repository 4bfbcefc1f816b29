/*
 * Holds one ranking payload read through Gson: an int under "select" and a list of ClassementItem
 * under the JSON key "items", mapped onto classementItems by @SerializedName.
 */
package france.football.json.objects.competition;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Classement {

    @Expose
    private int select;
    @Expose
    @SerializedName("items")
    private List<ClassementItem> classementItems = new ArrayList<ClassementItem>();

    /**
     * 
     * @return
     *     The select
     */
    public int getSelect() {
        return select;
    }

    /**
     * 
     * @param select
     *     The select
     */
    public void setSelect(int select) {
        this.select = select;
    }

    /**
     * 
     * @return
     *     The classementItems
     */
    public List<ClassementItem> getClassementItems() {
        // Returns the stored list itself, so caller edits change this object.
        return classementItems;
    }

    /**
     * 
     * @param classementItems
     *     The items
     */
    public void setClassementItems(List<ClassementItem> classementItems) {
        this.classementItems = classementItems;
    }

}
