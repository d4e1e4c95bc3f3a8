package at.spiegel1.schreibblockjassen;

/**
 * ItemEdit verhaelt sich wie Integer, kann aber
 * als Tag in TextView verwendet werden, mit dem Position in Zeie und Spalte festgehalten ist
 * der Value enthaelt dann den Inhalt der Zelle
 */

public class ItemEdit {
    /**
     * Column and row of the table cell this tag points at.
     */
    int WertColumIdx;
    int WertRowIdx;
}
