/*
 * A header row for LesPlusAdapter that holds a title and a suffix string, both set from outside.
 */
package france.football.adapter.lesplus.item;

/**
 * Section title row of LesPlusAdapter.
 */
public class LesPlusSection implements LesPlusItemInterface {

    private String title;
    private String suffix;

    /**
     * Always true, so every instance of this class counts as a header row.
     */
    @Override
    public boolean isHeader() {
        return true;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
