/*
 * Tests for the editor of game types. open() starts it from the main menu, pick() selects a list
 * row and item() reads the adapter directly. Edits act on the editor's own list: only
 * menu_jassartOk saves it as JassArtliste0 and passes it back, so MainActivity rebuilds its table,
 * while Back discards it. After a move or a delete, factors are numbered again by position.
 */
package at.spiegel1.schreibblockjassen;

import static at.spiegel1.schreibblockjassen.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class SpielConfigTest {

    static SpielConfigActivity open(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.menu_SpielConfig);
        return next(main, SpielConfigActivity.class);
    }

    /**
     * performItemClick with a null view selects the row that the menu actions and the edit fields
     * work on.
     */
    static void pick(SpielConfigActivity config, int position) {
        ((ListView) config.findViewById(R.id.listview)).performItemClick(null, position, position);
    }

    static Dat.JassArt item(SpielConfigActivity config, int position) {
        return config.adapter.getItem(position);
    }

    @Test
    public void editedListIsSavedAndBecomesTheTable() {
        MainActivity main = start();
        SpielConfigActivity config = open(main);
        // The default set has 11 types.
        assertEquals(11, config.adapter.getCount());

        // The new entry is added at the selection and moved up once, so it ends at position 9; the
        // second image item is ch_eichel, and the speak button says the spoken text followed by a
        // space.
        pick(config, 10);
        shadowOf(config).clickMenuItem(R.id.menu_jassartAdd);
        shadowOf(config).clickMenuItem(R.id.menu_jassartup);
        ((EditText) config.findViewById(R.id.edJassArtName)).setText("Puur");
        ((EditText) config.findViewById(R.id.edJassArtNameSprechtext)).setText("Der Puur");
        click(config, R.id.edJassArtImage);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(config, R.id.bteditOK, R.id.imgBtSpreak);
        assertEquals("Der Puur ", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        assertEquals("Puur", item(config, 9).ArtText);
        assertEquals(R.drawable.ch_eichel, item(config, 9).Imageid);

        // Deleting Herz renumbers the list, so Schelle becomes x1, Puur x9 and TBG x11, and the
        // table again has 11 types plus the sum.
        pick(config, 0);
        shadowOf(config).clickMenuItem(R.id.menu_jassartDel);
        shadowOf(config).clickMenuItem(R.id.menu_jassartOk);
        back(main, config);

        TableLayout table = (TableLayout) main.findViewById(R.id.tbl1);
        assertEquals(2 + 12, table.getChildCount());
        assertEquals("Schelle\n (x1)", MainActivityTest.cell(table, 2, 1));
        assertEquals("Puur\n (x9)", MainActivityTest.cell(table, 10, 1));
        assertEquals("TBG\n (x11)", MainActivityTest.cell(table, 12, 1));
        assertEquals("Summe", MainActivityTest.cell(table, 13, 1));

        // Choosing set 3 loads the saved list, where Puur sits at index 8, and dat.JassArten reads
        // 12.
        prefs().edit().putString("setConfigNr", "3").commit();
        start();
        assertEquals("Puur", MainActivity.dat.lstJassart.get(8).ArtText);
        assertEquals(12, MainActivity.dat.JassArten);
    }

    @Test
    public void movesStopAtTheEndsKeepTheSelectionAndRenumber() {
        MainActivity main = start();
        SpielConfigActivity config = open(main);

        // Up on the first row and Down on the last row leave the order as it is.
        pick(config, 0);
        shadowOf(config).clickMenuItem(R.id.menu_jassartup);
        assertEquals("Herz", item(config, 0).ArtText);

        pick(config, 10);
        shadowOf(config).clickMenuItem(R.id.menu_jassartDown);
        assertEquals("TBG", item(config, 10).ArtText);
        // TBG moves above Slalom Oben and is renamed, and the factors stay 1..11 in list order.
        shadowOf(config).clickMenuItem(R.id.menu_jassartup);
        ((EditText) config.findViewById(R.id.edJassArtName)).setText("TBG2");
        click(config, R.id.bteditOK);
        assertEquals("TBG2", item(config, 9).ArtText);
        assertEquals("Slalom Oben", item(config, 10).ArtText);
        for (int i = 0; i < 11; i++) assertEquals(i + 1, item(config, i).Faktor);

        pick(config, 10);
        shadowOf(config).clickMenuItem(R.id.menu_jassartDel);
        // After a delete, Up does not move the entry at position 9.
        shadowOf(config).clickMenuItem(R.id.menu_jassartup);
        assertEquals("TBG2", item(config, 9).ArtText);

        // Back returns RESULT_CANCELED and saves nothing; dat.lstJassart keeps its original order
        // and factors.
        config.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(config).getResultCode());
        assertFalse(prefs().contains("JassArtliste0"));
        assertEquals("Slalom Oben", MainActivity.dat.lstJassart.get(9).ArtText);
        assertEquals(11, MainActivity.dat.lstJassart.get(10).Faktor);
    }
}
