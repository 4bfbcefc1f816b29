/*
 * Marks a row as a header or as an ordinary entry.
 */
package france.football.adapter.lesplus.item;

public interface LesPlusItemInterface {

    boolean isHeader();
}
