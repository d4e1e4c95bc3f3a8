/*
 * An activity that inherits list display from ListActivity and adds nothing of its own.
 */
package at.spiegel1.schreibblockjassen;

import android.app.ListActivity;

public class ListDialog extends ListActivity {
}
