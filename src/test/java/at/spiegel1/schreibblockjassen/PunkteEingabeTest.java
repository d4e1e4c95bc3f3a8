/*
 * Tests for the points entry screen, which a tap on a table cell opens. Before each test four
 * players sit in two teams. tap() clicks a cell in dat.lstGUI and builds the activity it started.
 * The test presses the keypad and OK, and back() hands the result to MainActivity, which then
 * shows the value, saves it, moves the dealer and announces the dealer through gen.tts.
 */
package at.spiegel1.schreibblockjassen;

import static at.spiegel1.schreibblockjassen.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PunkteEingabeTest {

    @Before
    public void players() {
        fourPlayers();
    }

    /**
     * The click has to start PunkteEingabeActivity, because next() builds whatever activity the
     * main screen started last.
     */
    static PunkteEingabeActivity tap(MainActivity main, int column, int row) {
        MainActivity.dat.lstGUI[column].get(row).performClick();
        return next(main, PunkteEingabeActivity.class);
    }

    @Test
    public void enteredPointsShowMultipliedSummedSavedAndMoveTheDealer() {
        MainActivity main = start();
        // The header names the team that owns the column, here Al and Cy, taken from the team
        // pairs that fourPlayers() saved.
        PunkteEingabeActivity entry = tap(main, 0, 1);   // Schelle x2, team 1 Jass
        assertEquals("Jasspunkte von Team 1:\nAl, Cy", text(entry, R.id.tvSpieler));

        // The keys 1, 5, 7 build 157, and the multiplied field shows 157 × 2 = 314.
        click(entry, R.id.button1, R.id.button5, R.id.button7);
        assertEquals("157", text(entry, R.id.tvWertEinfach));
        assertEquals("314", text(entry, R.id.tvWertMulti));
        click(entry, R.id.btnOK);
        back(main, entry);

        // The cell and the sum show the multiplied 314, while Daten0 stores the raw 157 in row 1.
        assertEquals("314", MainActivity.dat.lstGUI[0].get(1).getText().toString());
        assertEquals("314", MainActivity.dat.lstGUI[0].get(11).getText().toString());
        assertTrue(prefs().getString("Daten0", "").startsWith("0;157;0;"));
        // One more played row moves the dealer to the next seat, Bea, who is highlighted in yellow
        // and announced.
        TextView dealer = (TextView) main.findViewById(R.id.tvheader0T2Name0);
        assertEquals("Bea", dealer.getText().toString());
        assertEquals(Color.YELLOW, background(dealer));
        assertEquals("Bea gibt das nächste Spiel, Bea", spoken());

        // A fresh start reloads value and dealer from preferences.
        MainActivity again = start();
        assertEquals("314", MainActivity.dat.lstGUI[0].get(1).getText().toString());
        assertEquals("Bea", Host.text(again, R.id.tvheader0T2Name0));
    }

    @Test
    public void sumEnteredByHandShowsGreenWhenRightAndRedWhenWrong() {
        // With setSummerechnen off the sum is typed by hand and checked against 100 × 1 + 50 × 2 =
        // 200: entering 200 turns it green and 180 turns it red.
        prefs().edit().putBoolean("setSummerechnen", false).putString("Daten0", "100;50;").commit();
        MainActivity main = start();

        PunkteEingabeActivity entry = tap(main, 0, 11);
        click(entry, R.id.btnPlus100, R.id.btnPlus100);
        assertTrue(entry.findViewById(R.id.btnOK).isEnabled());
        click(entry, R.id.btnOK);
        back(main, entry);
        TextView sum = MainActivity.dat.lstGUI[0].get(11);
        assertEquals("200", sum.getText().toString());
        assertEquals(Color.GREEN, sum.getCurrentTextColor());

        entry = tap(main, 0, 11);
        click(entry, R.id.btnPlus100, R.id.btnPlus100, R.id.btnMinus20);
        click(entry, R.id.btnOK);
        back(main, entry);
        assertEquals("180", sum.getText().toString());
        assertEquals(Color.RED, sum.getCurrentTextColor());

        // The red colour comes back after a restart, so the check runs again when the data is
        // loaded.
        start();
        sum = MainActivity.dat.lstGUI[0].get(11);
        assertEquals("180", sum.getText().toString());
        assertEquals(Color.RED, sum.getCurrentTextColor());
    }

    @Test
    public void jassValueOver157IsBlockedButFor160And257And260WiesNever() {
        MainActivity main = start();
        // In Jass column 2 the value 158 disables OK, while 160, 257 and 260 enable it; Wies
        // column 3 takes 200 with no such limit.
        PunkteEingabeActivity jass = tap(main, 2, 0);
        click(jass, R.id.button1, R.id.button5, R.id.button8);
        assertFalse(jass.findViewById(R.id.btnOK).isEnabled());
        for (int[] keys : new int[][]{{R.id.button1, R.id.button6, R.id.button0},
                {R.id.button2, R.id.button5, R.id.button7}, {R.id.button2, R.id.button6, R.id.button0}}) {
            click(jass, R.id.buttonclr);
            click(jass, keys);
            assertTrue(jass.findViewById(R.id.btnOK).isEnabled());
        }

        PunkteEingabeActivity wies = tap(main, 3, 0);
        click(wies, R.id.btnPlus100, R.id.btnPlus100);
        assertTrue(wies.findViewById(R.id.btnOK).isEnabled());
    }
}
