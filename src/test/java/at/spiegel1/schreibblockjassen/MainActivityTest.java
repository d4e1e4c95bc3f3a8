package at.spiegel1.schreibblockjassen;

import static org.junit.Assert.assertEquals;

import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static String cell(TableLayout table, int row, int col) {
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(col)).getText().toString();
    }

    @Test
    public void firstStartShowsOneRowPerTypeOfSetOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TableLayout table = (TableLayout) main.findViewById(R.id.tbl1);

        assertEquals(2 + 12, table.getChildCount());
        assertEquals("Herz\n (x1)", cell(table, 2, 1));
        assertEquals("Summe", cell(table, 13, 1));
        assertEquals("0", cell(table, 13, 2));
    }
}
