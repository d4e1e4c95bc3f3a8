/*
 * Enters one score value with a digit keypad and ±20/50/100 buttons, for the row and column that
 * MainActivity passes as extras. The column index sets the kind of entry (even for points, odd for
 * Wies) and the team (0–1 team 1, 2–3 team 2). Every button updates the display through
 * calcJassEingaben. On OK, the value is written straight into MainActivity.dat.lstWerte and
 * spoken, and only RESULT_OK is returned.
 */
package at.spiegel1.schreibblockjassen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import at.spiegel1.lib.user.UserDat;

public class PunkteEingabeActivity extends AppCompatActivity {

    /**
     * The value being edited; it starts from the stored cell for normal rows and at 0 for the sum
     * row.
     */
    int punkte = 0;

    int aktZeile, aktWertIdx;
    Dat.JassArt jArt;
    boolean jassEingabe;
    int editSumme;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punkteeingabe);

        int team;

        Bundle bundle = getIntent().getExtras();
        // Without extras, the indices keep their default 0: first row, team 1 points.
        if (bundle != null) {
            aktZeile = bundle.getInt("Row", -1);
            aktWertIdx = bundle.getInt("Column", -1);
            editSumme = bundle.getInt("EditSumme", -1);
        }

        jassEingabe = (aktWertIdx % 2 == 0);
        team = aktWertIdx < 2 ? 0 : 1;

        String s = "";
        s = s + (jassEingabe ? "Jasspunkte " : "Wies ");
        s = s + "von Team " + (team + 1) + ":\n";

        s = s+ UserDat.UsrTeam.getTeamUsernamen(team, ", ");

        ((TextView) findViewById(R.id.tvSpieler)).setText(s);


        // Reads the row from MainActivity's static dat, so that activity must already have created
        // it.
        jArt=MainActivity.dat.lstJassart.get(aktZeile);

        if (editSumme==0) {
            ImageView img = ((ImageView) findViewById(R.id.imageView));
            img.setImageResource(jArt.Imageid);
            ((TextView) findViewById(R.id.tvJassBez)).setText(jArt.ArtText + " x" + jArt.Faktor);
            punkte = MainActivity.dat.lstWerte[aktWertIdx].get(aktZeile);
        }
        else {
            ((TextView) findViewById(R.id.tvJassBez)).setText("Summe");
        }

        findViewById(R.id.linie1).setVisibility(jassEingabe ? View.VISIBLE : View.GONE);
        findViewById(R.id.linie2).setVisibility(jassEingabe ? View.GONE : View.VISIBLE);

        initKeyboard();
        initKeyboard2();
        calcJassEingaben(editSumme);

    }


    private void doOK()
    {
        // Overwrites the cell in the shared list, which MainActivity then recalculates, saves and
        // redraws.
        MainActivity.dat.lstWerte[aktWertIdx].set(aktZeile, punkte);
        gen.Speak("Team "+(aktWertIdx < 2 ? "1":"2")+" hat bei "+jArt.ArtTextsprechen+", "+punkte);
        setResult(RESULT_OK);
        finish();
    }

    public void onClickA(View view)
    {
        if (view.getId()==R.id.btnOK)
            doOK();
    }


    /**
     * Each button's tag is its array position, so digits 0–9 carry tags 0–9 and each press appends
     * a digit (15 then 7 gives 157). clr resets to 0, and the keypad ok button only refreshes the
     * display.
     */
    private void initKeyboard()
    {
        int[] k= new int[]{R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9, R.id.buttonclr, R.id.buttonok};

        for (int i=0; i<k.length; i++) {
            final Button b = ((Button) findViewById(k[i]));
            b.setTag(i);

            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    switch (view.getId()) {
                        case R.id.buttonok:
                            break;
                        case R.id.buttonclr:
                            punkte=0;
                            break;

                        default:
                            int nr=(int) view.getTag();
                            punkte = punkte*10+nr;

                    }
                    calcJassEingaben(editSumme);

                }
            });
        }
    }

    /**
     * Each button adds or subtracts its tagged amount, with the result clamped at 0: 30 minus 50
     * gives 0.
     */
    private void initKeyboard2()
    {
        int[] key = {R.id.btnPlus20, R.id.btnPlus50, R.id.btnPlus100, R.id.btnMinus20, R.id.btnMinu50, R.id.btnMinus100};
        int[] val = {20,50,100,-20,-50,-100};

        for (int i=0; i<key.length; i++) {
            final Button b = ((Button) findViewById(key[i]));
            b.setTag(val[i]);

            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    switch (view.getId()) {
                        case 0:
                            break;

                        default:
                            int nr=(int) view.getTag();
                            punkte += nr;
                            if (punkte<0) punkte=0;
                            calcJassEingaben(editSumme);

                    }

                }
            });
        }
    }


    private void calcJassEingaben(int editSumme)
    {
        ((TextView) findViewById(R.id.tvWertEinfach)).setText("" + punkte);
        ((TextView) findViewById(R.id.tvWertMulti)).setText("" + (punkte * jArt.Faktor));


        // For point entry outside the sum row, OK is disabled above 157 except at exactly 160, 257
        // and 260; Wies and sum entries have no limit.
        if (jassEingabe && punkte>157 && punkte != 160 && punkte!=257 && punkte !=260 && editSumme==0)
            findViewById(R.id.btnOK).setEnabled(false);
        else
            findViewById(R.id.btnOK).setEnabled(true);
    }





    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_punkteeingabemain, menu);
        return true;

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Unlike doOK, this returns RESULT_OK without writing punkte into dat.
        if (id == R.id.menu_PunkteeingabeOK) {
            setResult(RESULT_OK);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
