/*
 * Robolectric tests that start MainActivity with preferences set beforehand, use its options menu
 * and check the score table through the TableLayout tbl1 and the static MainActivity.dat. Each
 * test seeds values by writing strings such as "Daten0" into the default SharedPreferences before
 * start(), so the activity loads them during setup. The helpers read a table cell by row and
 * column, a value TextView from dat.lstGUI, or the layout weight that hides or shows a column.
 */
package at.spiegel1.schreibblockjassen;

import static at.spiegel1.schreibblockjassen.Host.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.ListPreference;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Rows 0 and 1 of tbl1 are the two header rows, so type rows start at child 2; column 1 holds
     * the type name with its multiplier, column 2 the first value.
     */
    static String cell(TableLayout table, int row, int col) {
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(col)).getText().toString();
    }

    /**
     * dat.lstGUI holds one list of TextViews per value column; in the default set index 11 is the
     * sum row that follows the 11 game types.
     */
    static String value(int column, int row) {
        return MainActivity.dat.lstGUI[column].get(row).getText().toString();
    }

    /**
     * The cast holds only for views placed in a TableRow; any other parent throws
     * ClassCastException.
     */
    static float weight(View v) {
        return ((TableRow.LayoutParams) v.getLayoutParams()).weight;
    }

    @Test
    public void firstStartShowsOneRowPerTypeOfSetOne() {
        MainActivity main = start();
        TableLayout table = (TableLayout) main.findViewById(R.id.tbl1);

        // Two header rows plus 11 game types plus the sum row give 14 children, with the sum at
        // child 13.
        assertEquals(2 + 12, table.getChildCount());
        assertEquals("Herz\n (x1)", cell(table, 2, 1));
        assertEquals("Summe", cell(table, 13, 1));
        assertEquals("0", cell(table, 13, 2));
    }

    @Test
    public void rundenTogglesRoundingOfValuesAndTotals() {
        // Each "DatenN" string stores the raw values of column N separated by semicolons, so
        // "157;" fills only row 0 and the column sum equals that single value.
        prefs().edit().putString("Daten0", "157;").putString("Daten2", "154;").commit();
        MainActivity main = start();

        // The first click turns rounding on for cells and sums (157 to 160, 154 to 150); the
        // second click shows the raw 157 and 154 again, so only the display is rounded.
        shadowOf(main).clickMenuItem(R.id.menu_runden);
        assertEquals("160", value(0, 0));
        assertEquals("150", value(2, 0));
        assertEquals("150", value(2, 11));

        shadowOf(main).clickMenuItem(R.id.menu_runden);
        assertEquals("157", value(0, 0));
        assertEquals("154", value(2, 11));
    }

    @Test
    public void roundingRuleRoundsFiveUpAndFourDown() {
        MainActivity main = start();
        // Right after start dat.runden is false and the value comes back unchanged; with it set,
        // the value is rounded to the nearest ten, with 5 going up (155 to 160) and 4 going down
        // (154 to 150).
        assertEquals(157, main.calcRunden(157));
        MainActivity.dat.runden = true;
        assertEquals(160, main.calcRunden(155));
        assertEquals(150, main.calcRunden(154));
        assertEquals(150, main.calcRunden(150));
    }

    @Test
    public void ownTypeSetWithoutASavedListShowsNoRowsAndTotalsNothing() {
        // Set 3 is the user-defined list; when no list is saved, only the two header rows are
        // built and CalcJasspunkte leaves lstWerte[0] empty.
        prefs().edit().putString("setConfigNr", "3").commit();
        MainActivity main = start();
        assertEquals(2, ((TableLayout) main.findViewById(R.id.tbl1)).getChildCount());
        MainActivity.dat.CalcJasspunkte();
        assertEquals(0, MainActivity.dat.lstWerte[0].size());
    }

    @Test
    public void neuAsksThenClearsAndSavesOnlyOnOk() {
        prefs().edit().putString("Daten0", "100;").commit();
        MainActivity main = start();

        shadowOf(main).clickMenuItem(R.id.menu_neu);
        // The neutral button cancels, so the stored 100 remains; idle() runs the work the dialog
        // posts to the main looper before the check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals("100", value(0, 0));

        shadowOf(main).clickMenuItem(R.id.menu_neu);
        // After the positive button every cell is cleared, the sum shows 0, and twelve zeros (11
        // types plus the sum) are saved at once.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", value(0, 0));
        assertEquals("0", value(0, 11));
        assertEquals("0;0;0;0;0;0;0;0;0;0;0;0;", prefs().getString("Daten0", ""));
    }

    @Test
    public void infoShowsOnlyTheRowsNotYetPlayed() {
        // Rows 0..2 hold 100, 0 and 30; info hides rows with a nonzero value and keeps rows with 0
        // or no value, so children 2 and 4 go and children 3 and 5 stay.
        prefs().edit().putString("Daten0", "100;0;30;").commit();
        MainActivity main = start();
        TableLayout table = (TableLayout) main.findViewById(R.id.tbl1);

        shadowOf(main).clickMenuItem(R.id.menu_info);
        assertEquals(View.GONE, table.getChildAt(2).getVisibility());
        assertEquals(View.VISIBLE, table.getChildAt(3).getVisibility());
        assertEquals(View.GONE, table.getChildAt(4).getVisibility());
        assertEquals(View.VISIBLE, table.getChildAt(5).getVisibility());
    }

    @Test
    public void testSwitchesTheWiesColumnsOffAndOn() {
        MainActivity main = start();
        // The test menu shrinks the Wies column 1 to weight 0.01 with a zero-width header and
        // widens column 0 to 2; a second click gives column 1 weight 1 again.
        shadowOf(main).clickMenuItem(R.id.menu_test);
        assertEquals(0.01f, weight(MainActivity.dat.lstGUI[1].get(0)), 0);
        assertEquals(2f, weight(MainActivity.dat.lstGUI[0].get(0)), 0);
        assertEquals(0, main.findViewById(R.id.tvheader1Wies1).getLayoutParams().width);

        shadowOf(main).clickMenuItem(R.id.menu_test);
        assertEquals(1f, weight(MainActivity.dat.lstGUI[1].get(0)), 0);
    }

    @Test
    public void einstellungenShowsTheValuesAndTheTableFollowsAChange() {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        EinstellungenActivity settings = next(main, EinstellungenActivity.class);
        // The summaries show the current values, here the defaults 12 and 4.
        assertEquals("12", settings.findPreference("setTextSize").getSummary());
        assertEquals("4", settings.findPreference("setUserCnt").getSummary());

        ListPreference set = (ListPreference) settings.findPreference("setConfigNr");
        // The listener is called first and the value is stored only when it returns true, the same
        // order a preference follows on a user change.
        if (set.getOnPreferenceChangeListener().onPreferenceChange(set, "2")) set.setValue("2");
        CheckBoxPreference wies = (CheckBoxPreference) settings.findPreference("setWiesen");
        if (wies.getOnPreferenceChangeListener().onPreferenceChange(wies, false)) wies.setChecked(false);
        assertEquals("2", set.getSummary());
        assertEquals("false", wies.getSummary());
        // Passing the result back makes MainActivity rebuild the table: set 2 has 11 types,
        // starting with Eichel, and turning setWiesen off narrows Wies column 3 to weight 0.01.
        back(main, settings);

        TableLayout table = (TableLayout) main.findViewById(R.id.tbl1);
        assertEquals(2 + 11, table.getChildCount());
        assertEquals("Eichel\n (x1)", cell(table, 2, 1));
        assertEquals(0.01f, weight(MainActivity.dat.lstGUI[3].get(0)), 0);
    }
}
