/*
 * A header row for ResultatsAdapter that holds only a title string set from outside.
 */
package france.football.adapter.resultats.item;

/**
 * Section title row of ResultatsAdapter.
 */
public class ResultatsSection implements ResultatsItemInterface {

  private String title;

  /**
   * Always true, so every instance counts as a header row.
   */
  @Override public boolean isHeader() {
    return true;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
