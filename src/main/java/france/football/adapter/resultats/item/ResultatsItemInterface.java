/*
 * Lets the adapter tell section rows apart from result rows through isHeader.
 */
package france.football.adapter.resultats.item;

public interface ResultatsItemInterface {

  boolean isHeader();
}
