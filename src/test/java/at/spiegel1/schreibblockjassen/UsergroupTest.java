/*
 * Tests for the seating screen. Players start without seats, go from the list onto seat views or
 * between seats by drag and drop, and have their turn numbering set. A drop carries null local
 * state when it comes from the list and the source seat's tag when it comes from a seat. OK saves
 * seats as team and user pairs in UserGruppe together with the start offset, and MainActivity then
 * shows the teams and the dealer.
 */
package at.spiegel1.schreibblockjassen;

import static at.spiegel1.schreibblockjassen.Host.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.DragEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;

import at.spiegel1.lib.user.UserDat;
import at.spiegel1.lib.user.UsergroupActivity;

@RunWith(RobolectricTestRunner.class)
public class UsergroupTest {

    /**
     * Removing UserGruppe leaves all seats empty while the four players are still known.
     */
    @Before
    public void playersWithoutTeams() {
        fourPlayers();
        prefs().edit().remove("UserGruppe").commit();
    }

    static UsergroupActivity open(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.menu_TeamConfig);
        return next(main, UsergroupActivity.class);
    }

    static void drop(UsergroupActivity group, int target, Object localState) {
        group.findViewById(target).dispatchDragEvent(DragEventBuilder.newBuilder()
                .setAction(DragEvent.ACTION_DROP).setLocalState(localState).build());
    }

    /**
     * A long click on a list row starts the drag, then the drop lands on the seat.
     */
    static void seat(UsergroupActivity group, int position, int seat) {
        ListView list = (ListView) group.findViewById(R.id.listViewUserGroup);
        View row = list.getAdapter().getView(position, null, list);
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
        drop(group, seat, null);
    }

    /**
     * The seat's tag tells the drop target which seat the player came from.
     */
    static void drag(UsergroupActivity group, int from, int to) {
        View seat = group.findViewById(from);
        seat.performLongClick();
        drop(group, to, seat.getTag());
    }

    @Test
    public void seatedTeamsAreSavedAndShownWithTheDealer() {
        MainActivity main = start();
        UsergroupActivity group = open(main);
        // Al, Bea, Dan and Cy take seats 0, 1, 2 and 3; teams alternate by seat, so seat 3 is Team
        // 1.
        seat(group, 0, R.id.tvUser0);
        seat(group, 1, R.id.tvUser1);
        seat(group, 2, R.id.tvUser3);
        seat(group, 3, R.id.tvUser2);
        assertEquals("Cy\nTeam 1", text(group, R.id.tvUser3));

        // Dropping seat 0 on seat 1 swaps the two players and each takes the team of the new seat;
        // a drop on imgDelete empties the seat.
        drag(group, R.id.tvUser0, R.id.tvUser1);
        assertEquals("Bea\nTeam 1", text(group, R.id.tvUser0));
        assertEquals("Al\nTeam 2", text(group, R.id.tvUser1));
        drag(group, R.id.tvUser2, R.id.imgDelete);
        assertEquals("", text(group, R.id.tvUser2));
        // Clicking seat 1's number makes it 1 and counts on from there, so seat 0 becomes 4.
        click(group, R.id.tvUserSeq1);
        assertEquals("1", text(group, R.id.tvUserSeq1));
        assertEquals("4", text(group, R.id.tvUserSeq0));

        shadowOf(group).clickMenuItem(R.id.menu_userOk);
        back(main, group);
        // The string reads as pairs (team, user): Bea in team 0, Al in team 1, Cy in team 0, and
        // an empty seat as user 0.
        assertEquals("0;2;1;1;0;3;1;0", prefs().getString("UserGruppe", ""));
        assertEquals("1", prefs().getString("setUserStartOffset", ""));
        assertEquals("Bea", text(main, R.id.tvheader0T1Name0));
        assertEquals("Cy", text(main, R.id.tvheader0T1Name1));
        assertEquals(Color.YELLOW, background(main.findViewById(R.id.tvheader0T2Name0)));
        assertEquals("Al gibt das nächste Spiel, Al", spoken());

        MainActivity again = start();
        assertEquals("Al", text(again, R.id.tvheader0T2Name0));
        assertEquals(Color.YELLOW, background(again.findViewById(R.id.tvheader0T2Name0)));
    }

    @Test
    public void dealerCountsPlayedRowsWithoutTheSumFromTheStartOffset() {
        MainActivity main = start();
        // Rows 0, 1, 2, 4 and 5 count as played, while row 11 is the sum and does not count; with
        // offset 1 and four seats (1 + 5) % 4 = 2, with six seats and offset 5 (5 + 5) % 6 = 4.
        for (int row : new int[]{0, 1, 2}) MainActivity.dat.lstWerte[0].set(row, 50);
        for (int row : new int[]{4, 5, 11}) MainActivity.dat.lstWerte[2].set(row, 50);
        UserDat.UserStartOffset = 1;
        assertEquals(2, main.calcNextUserIdx());
        UserDat.UserAnzahl = 6;
        UserDat.UserStartOffset = 5;
        assertEquals(4, main.calcNextUserIdx());
    }

    @Test
    public void sixSeatsShowTheThirdRowAlternatingTeamsAndNumbers() {
        // Four seats hide layout3 and six show it, with seats 4 and 5 in alternating team colours
        // and the numbers shown.
        UsergroupActivity group = open(start());
        assertEquals(View.GONE, group.findViewById(R.id.layout3).getVisibility());

        shadowOf(group).clickMenuItem(R.id.menu_usercnt6);
        assertEquals(View.VISIBLE, group.findViewById(R.id.layout3).getVisibility());
        assertEquals(group.getResources().getColor(R.color.colorAccent), background(group.findViewById(R.id.tvUser4)));
        assertEquals(group.getResources().getColor(R.color.colorAccentB), background(group.findViewById(R.id.tvUser5)));
        assertEquals("4", text(group, R.id.tvUserSeq2));
        assertEquals("6", text(group, R.id.tvUserSeq5));

        shadowOf(group).clickMenuItem(R.id.menu_usercnt4);
        assertEquals(View.GONE, group.findViewById(R.id.layout3).getVisibility());
    }
}
