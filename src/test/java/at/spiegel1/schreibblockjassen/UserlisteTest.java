/*
 * Tests for the player list: adding, renaming, removing and photographing players, and saving them
 * through MainActivity. Players live in the static UserDat.lstUser, so each test starts by
 * clearing it. Dialog buttons decide each action, and idle() runs posted work before checks. A
 * photo comes back through a faked camera intent and goes only to the player picked in the edit
 * dialog.
 */
package at.spiegel1.schreibblockjassen;

import static at.spiegel1.schreibblockjassen.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import at.spiegel1.lib.user.UserDat;
import at.spiegel1.lib.user.UserlisteActivity;

@RunWith(RobolectricTestRunner.class)
public class UserlisteTest {

    @Before
    public void noPlayers() {
        UserDat.lstUser.clear();
    }

    /**
     * The dialog's own view is the name field, and the chosen button decides whether the name is
     * taken.
     */
    static AlertDialog add(UserlisteActivity list, String name, int button) {
        shadowOf(list).clickMenuItem(R.id.menu_userAdd);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    /**
     * The edit dialog has separate fields for the shown name and the spoken name.
     */
    static void edit(UserlisteActivity list, int position, String name, String speak, int button) {
        ((ListView) list.findViewById(R.id.list)).performItemClick(null, position, position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.tvusred_Name)).setText(name);
        ((EditText) dialog.findViewById(R.id.tvusred_namespeak)).setText(speak);
        dialog.getButton(button).performClick();
        idle();
    }

    /**
     * Without a registered camera activity the menu has no target for the capture intent; the
     * result returns an 8×8 bitmap in the "data" extra.
     */
    static void photo(UserlisteActivity list) {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(list.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(list).clickMenuItem(R.id.menu_userFoto);
        Intent capture = shadowOf(list).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(list).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void playersAreAddedEditedRemovedPhotographedAndSaved() {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.menu_userlist);
        UserlisteActivity list = next(main, UserlisteActivity.class);

        // An empty name and "bea", which clashes with Bea when case is ignored, are rejected; the
        // negative button adds nothing and only says the name.
        for (String name : new String[]{"Al", "Bea", "", "bea"}) add(list, name, AlertDialog.BUTTON_POSITIVE);
        assertEquals("[1  Al, 2  Bea]", UserDat.lstUser.toString());
        add(list, "Cy", AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Cy", spoken());

        // Renaming Bea to "al" clashes with Al and is refused; in the edit dialog the negative
        // button removes the player, here Cy.
        edit(list, 1, "al", "", AlertDialog.BUTTON_POSITIVE);
        assertEquals("Bea", UserDat.lstUser.get(1).userName);
        edit(list, 1, "Berta", "Bertha", AlertDialog.BUTTON_POSITIVE);
        add(list, "Cy", AlertDialog.BUTTON_POSITIVE);
        edit(list, 2, "Cy", "", AlertDialog.BUTTON_NEGATIVE);
        assertEquals("[1  Al, 2  Berta]", UserDat.lstUser.toString());

        // The neutral button keeps Al picked, so the next photo is stored for him.
        edit(list, 0, "Al", "", AlertDialog.BUTTON_NEUTRAL);
        photo(list);

        shadowOf(list).clickMenuItem(R.id.menu_userOk);
        back(main, list);

        // After the list is cleared, a restart loads players, photo and spoken names back from
        // storage; Al has no spoken name and falls back to his name.
        UserDat.lstUser.clear();
        start();
        assertEquals("[1  Al, 2  Berta]", UserDat.lstUser.toString());
        assertNotNull(UserDat.lstUser.get(0).userBitmap);
        assertEquals("Al", UserDat.Usr.getNameSpeak(1));
        assertEquals("Bertha", UserDat.Usr.getNameSpeak(2));
    }

    @Test
    public void photoBeforeAPickOrAfterThePickedPlayerIsRemovedGoesToNobody() {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.menu_userlist);
        UserlisteActivity list = next(main, UserlisteActivity.class);
        // With no pick, or after the picked Al was removed, the photo is stored for no player.
        photo(list);

        for (String name : new String[]{"Al", "Bea"}) add(list, name, AlertDialog.BUTTON_POSITIVE);
        photo(list);
        assertNull(UserDat.lstUser.get(0).userBitmap);

        edit(list, 0, "Al", "", AlertDialog.BUTTON_NEGATIVE);
        photo(list);
        assertNull(UserDat.lstUser.get(0).userBitmap);
    }

    @Test
    public void newIdFollowsTheHighestNameClashIgnoresCaseAndSelfEmptySpeakNameFallsBack() {
        UserDat.lstUser.add(new UserDat.Usr(3, "Al"));
        UserDat.lstUser.add(new UserDat.Usr(7, "Bea"));
        // A new id is the highest existing one plus one, 7 + 1 = 8.
        assertEquals(8, new UserDat.Usr(0, "Cy").userID);

        UserDat.Usr al = UserDat.lstUser.get(0);
        // The name check ignores case and skips the player passed in, so "AL" against Al itself is
        // no clash.
        assertFalse(UserDat.Usr.chkdblName("AL", al));
        assertTrue(UserDat.Usr.chkdblName("bea", al));
        assertTrue(UserDat.Usr.chkdblName("bEA"));

        // An empty spoken name falls back to the shown name.
        al.userNameSpeak = new String("");
        assertEquals("Al", UserDat.Usr.getNameSpeak(3));
        UserDat.lstUser.get(1).userNameSpeak = "Be a";
        assertEquals("Be a", UserDat.Usr.getNameSpeak(7));
    }
}
