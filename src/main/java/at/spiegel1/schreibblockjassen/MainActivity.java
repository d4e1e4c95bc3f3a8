/*
 * Runs a Jass score sheet. It builds a table with one row per entry of dat.lstJassart and four
 * value columns: team 1 points, team 1 Wies, team 2 points and team 2 Wies. It fills the table
 * from dat.lstWerte and highlights the player who deals next. Settings, player list, teams, game
 * config and score entry each open another activity with startActivityForResult, and
 * onActivityResult saves the changed data to SharedPreferences and redraws. SystemdatenChanged is
 * the central rebuild path: it reads preferences into dat and UserDat, calls dat.initData,
 * rebuilds the table, and only then loads scores and teams and fills them in.
 * PunkteEingabeActivity reads and writes the static dat directly.
 */
package at.spiegel1.schreibblockjassen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import at.spiegel1.lib.user.UserDat;
import at.spiegel1.lib.user.UserMain;
import at.spiegel1.lib.user.UsergroupActivity;
import at.spiegel1.lib.user.UserlisteActivity;

public class MainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    /**
     * Required by TextToSpeech.OnInitListener; the init status is not checked here.
     */
    @Override
    public void onInit(int status) {

    }

    /**
     * Shared with PunkteEingabeActivity, which reads lstJassart and writes lstWerte through this
     * static field; a new instance is assigned on every onCreate.
     */
    public static Dat dat;
    /**
     * Loaded from file in onCreate and written back when the user list activity returns RESULT_OK.
     */
    public static UserMain usermain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // dat must exist before SystemdatenChanged below, which fills and reads it.
        dat = new Dat(this);
        // This activity is the init listener, so onInit above receives the engine status;
        // onDestroy shuts the engine down.
        gen.tts=new TextToSpeech(this, this);

        usermain=new UserMain(this);
        usermain.loadUserlistFromFile(this);

        // First read of all settings, plus the first table build and fill.
        SystemdatenChanged(true);
    }

    @Override
    protected void onDestroy() {
        gen.tts.shutdown();
        super.onDestroy();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_settings) {
            showSettings();
            return true;
        }
        if (id == R.id.menu_SpielConfig) {
            showSpielconfig();
            return true;        }
        if (id == R.id.menu_userlist ) {
            showEditUserlist();
            return true;        }
        if (id == R.id.menu_TeamConfig) {
            showEditUserggroup();
            return true;        }
        if (id == R.id.menu_test) {
            test();
            return true;        }
        if (id == R.id.menu_info) {
            showInfo();
            return true;        }
        if (id == R.id.menu_runden) {
            // The toggle lasts only until the next SystemdatenChanged, which resets dat.runden
            // from the setRunden preference.
            dat.runden =! dat.runden;
            calcAndFillJassPunkteToGui();
            return true;        }

        // After the dialog is shown, control still falls through to the superclass result below.
        if (id == R.id.menu_neu) {
            showSpielNeu();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Settings reloads on any result code, the others only on RESULT_OK.
        if (requestCode == Const.GET_PUNKTE_REQUEST) {
            if (resultCode==RESULT_OK) {
                // PunkteEingabeActivity has already written the value into dat.lstWerte, so
                // recalculate before saving and redrawing; a sum entered by hand stays.
                if (dat.summerechnen) dat.CalcJasspunkte();
                SaveJassPunkte();
                calcAndFillJassPunkteToGui();
                calcNextUserfillSpielerToGui();
             }
        }
        if (requestCode == Const.GET_SETTING_REQUEST) {
                SystemdatenChanged(false);
        }
        if (requestCode == Const.GET_USERLIST_REQUEST) {  //EditUsers
            if (resultCode==RESULT_OK) {
                usermain.saveUserlistToFile(this);
                SystemdatenChanged(true);
            }
        }

        if (requestCode == Const.GET_USERTEAM_REQUEST) {              //EditGruppen
            if (resultCode==RESULT_OK) {
                saveSpielergruppen();
                SystemdatenChanged(true);
            }
        }

        if (requestCode == Const.GET_SPIELCONFIG_REQUEST) {  //SpielconfigActivity
            if (resultCode == RESULT_OK) {
                //set to jass
                dat.configNr = 3;
                // Passing 3 explicitly keeps the stored setConfigNr preference from overriding
                // configNr during the rebuild.
                SystemdatenChanged(true,3);
            }
        }
    }

    /**
     * If the key is missing, the default is committed first, so the key exists afterwards; then
     * the stored boolean is returned.
     */
    boolean getBoolPref(SharedPreferences pref, String key, Boolean val) {
        if (!pref.contains(key)) pref.edit().putBoolean(key, val).commit();
        return pref.getBoolean(key, val);
    }


    void SystemdatenChanged(boolean alwaysInit) {
       SystemdatenChanged(alwaysInit,0);
    }

    /**
     * A setConfignr above 0 overrides the setConfigNr preference, and 0 keeps the stored value.
     * Numeric settings are stored as strings, are written with defaults when missing, and are
     * parsed with gen.stringToInt.
     */
    void SystemdatenChanged(boolean alwaysInit, int setConfignr) {
        int i;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);

        dat.wiesa = getBoolPref(pref, "setWiesen", true);
        dat.runden = getBoolPref(pref, "setRunden", false);
        dat.summerechnen = getBoolPref(pref, "setSummerechnen", true);
        dat.jassmitmulti = getBoolPref(pref, "setMultiplizieren", true);

        if (!pref.contains("setConfigNr")) pref.edit().putString("setConfigNr", "1").commit();
        i = gen.stringToInt(pref.getString("setConfigNr", "1"));

        if (setConfignr > 0) dat.configNr = setConfignr;
        else dat.configNr = i;

        if (!pref.contains("setTextSize")) pref.edit().putString("setTextSize", "12").commit();
        dat.textSize = gen.stringToInt(pref.getString("setTextSize", "12"));

        if (!pref.contains("setUserCnt")) pref.edit().putString("setUserCnt", "4").commit();
        // Player count and start offset are static UserDat fields; calcNextUserIdx and the header
        // fill read them.
        UserDat.UserAnzahl = gen.stringToInt(pref.getString("setUserCnt", "4"));

        if (!pref.contains("setUserStartOffset")) pref.edit().putString("setUserStartOffset", "0").commit();
        UserDat.UserStartOffset = gen.stringToInt(pref.getString("setUserStartOffset", "0"));

        // initData runs after every setting is read, and createGuiTable then lays out rows from
        // dat.JassArten and dat.lstJassart.
        dat.initData();

        createGuiTable();


        // Scores are loaded only after createGuiTable has refilled dat.lstGUI, because
        // calcAndFillJassPunkteToGui writes into those views.
        loadJassPunkte();
        calcAndFillJassPunkteToGui();

        // Teams must be loaded before calcNextUserfillSpielerToGui walks UserDat.lstTeamSpieler.
        loadSpielergruppen();
        calcNextUserfillSpielerToGui();

    }


    /**
     * Gives the layout weight for value column spalte (0–3). With Wies shown, every column weighs
     * 1. Otherwise the Wies columns 1 and 3 shrink to 0.01 and the point columns 0 and 2 take 2,
     * so each team keeps a share of about 2.
     */
    float calcSpaltenbreiten(int spalte) {
        if (dat.wiesa) return 1;
        if (spalte == 1 || spalte == 3)
            return 0.01f;
        else
            return 2;
    }

    /**
     * When dat.runden is set, rounds half up to the nearest ten: 157 gives m=7 and becomes 160,
     * 155 becomes 160, and 154 becomes 150.
     */
    int calcRunden(int val) {
        if (!dat.runden)
            return val;

        int m = val % 10;
        if (m > 4) {
            val = val + 10 - m;
        } else {
            val = val - m;
        }
        return val;
    }

    /**
     * Fills up to three header name cells per team in lstTeamSpieler order, then highlights and
     * announces the player at list index calcNextUserIdx().
     */
    void calcNextUserfillSpielerToGui() {

        final int id0[] = new int[]{R.id.tvheader0T1Name0, R.id.tvheader0T1Name1, R.id.tvheader0T1Name2};
        final int id1[] = new int[]{R.id.tvheader0T2Name0, R.id.tvheader0T2Name1, R.id.tvheader0T2Name2};

        int tm0Cnt = 0, tm1Cnt = 0;
        int next=calcNextUserIdx();
        TextView tv;

        for (int i = 0; i < UserDat.lstTeamSpieler.size(); i++) {
            UserDat.UsrTeam tm = UserDat.lstTeamSpieler.get(i);
            // TeamNr 0 fills team 1's cells and any other number fills team 2's. Each team can
            // hold at most three players, the length of id0 and id1.
            if (tm.TeamNr == 0) {
                tv = (TextView) findViewById(id0[tm0Cnt]);
                tm0Cnt++;
            }
            else {
                tv = (TextView) findViewById(id1[tm1Cnt]);
                tm1Cnt++;
            }

            // Entries at or past UserAnzahl are hidden. The list index i is also the turn number
            // compared with next.
            if (UserDat.UserAnzahl>i) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(tm.getUserName());

                // The dealer's cell gets yellow with black text and is announced through
                // gen.Speak; the other cells keep the theme text color.
                tv.setBackgroundColor(next== i ? Color.YELLOW : Color.TRANSPARENT);
                tv.setTextColor(next==i ? Color.BLACK : getResources().getColor(R.color.colorPrimaryText));

                if (next==i) {
                    gen.Speak(tm.getUserNameSpeak() + " gibt das nächste Spiel, "+tm.getUserNameSpeak());
                }
            }
            else tv.setVisibility(View.GONE);

        }
    }


    /**
     * For each of the four value columns, multiplies each row value, rounded if enabled, by its
     * row's Faktor and shows it, blank for 0. It puts the total in the last row and reapplies the
     * column widths from calcSpaltenbreiten, so toggling Wies or rounding takes effect without
     * rebuilding the table. Any exception ends the update without a message.
     */
    void calcAndFillJassPunkteToGui() {
        try {
            // Returns early when there are no rows.
            if (dat.lstJassart.size() == 0) return;

            final int ids[] = new int[]{R.id.tvheader1Jass1, R.id.tvheader1Wies1, R.id.tvheader1Jass2, R.id.tvheader1wies2};

            for (int c = 0; c < 4; c++) {
                int sum = 0;
                float w = calcSpaltenbreiten(c);

                int i;
                // The loop stops before the last row, which is the sum row, so i ends on that
                // row's index for the code after the loop.
                for (i = 0; i < dat.JassArten - 1; i++) {
                    int v = calcRunden(dat.lstWerte[c].get(i));

                    // Example: 157 with rounding on becomes 160, and with Faktor 2 it shows 320
                    // and adds 320 to sum.
                    v = v * dat.lstJassart.get(i).Faktor;

                    sum = sum + v;

                    dat.lstGUI[c].get(i).setText("" + (v == 0 ? "" : v));

                    TableRow.LayoutParams p=new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, w);
                    dat.lstGUI[c].get(i).setLayoutParams(p);
                 }

                // With summerechnen, the sum row shows the computed total. Otherwise it shows the
                // hand-entered value from the sum row of lstWerte, red when it differs from the
                // computed total and green when it matches.
                if (dat.summerechnen)
                    dat.lstGUI[c].get(i).setText("" + sum);
                else {
                    TextView tv= dat.lstGUI[c].get(i);
                    tv.setText("" + dat.lstWerte[c].get(i));
                    int summeEingegeben=gen.stringToInt(tv.getText().toString());
                    if (summeEingegeben!=sum)
                        tv.setTextColor(Color.RED);
                    else
                        tv.setTextColor(Color.GREEN);

                }

                TableRow.LayoutParams p=new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, w);
                dat.lstGUI[c].get(i).setLayoutParams(p);

                // Team header cells get weight 2, matching each team's share from
                // calcSpaltenbreiten.
                p=new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 2);

                if (c==0) findViewById(R.id.tvheader0Team1).setLayoutParams(p);
                if (c==2) findViewById(R.id.tvheader0Team2).setLayoutParams(p);

                // With Wies on, each of the four sub-header cells gets weight w; with Wies off,
                // all four get 0x0 params.
                if (dat.wiesa) {
                    p=new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, w);
                }
                else
                {
                    p=new TableRow.LayoutParams(0, 0);
                 }
                findViewById(ids[c]).setLayoutParams(p);

            }
        } catch (Exception e) {
        }
    }


    /**
     * Rebuilds the score rows. It removes earlier generated rows and tblrw0, clears dat.lstGUI,
     * then adds one TableRow per JassArt. The value TextViews are registered in dat.lstGUI so that
     * calcAndFillJassPunkteToGui can fill them. Any exception leaves the table as far as it got.
     */
    public void createGuiTable() {

        try {


            TableLayout table = (TableLayout) findViewById(R.id.tbl1);

            //delete rows with TAG
            for (int i = table.getChildCount()-1; i >=0; i--) {
                // Walking from the last child down keeps the indices still to visit valid while
                // rows are removed.
                View child = table.getChildAt(i);

                if (child.getTag() != null || child.getId() == R.id.tblrw0)
                {
                    for (int j = ((ViewGroup) child).getChildCount()-1; j>=0; j--)
                        ((ViewGroup) child).removeViewAt(j);

                    table.removeViewAt(i);
                }
            }



            table.setStretchAllColumns(true);
            final int maxzeilen = dat.JassArten;

            // Each lstGUI list is refilled by add in row order, so get(zeile) below returns the
            // TextView just added.
            for (int i = 0; i < 4; i++) dat.lstGUI[i].clear();

            for (int zeile = 0; zeile < maxzeilen; zeile++) {

                TableRow rw = new TableRow(this);
                // The tag marks generated rows so that the next rebuild removes them.
                rw.setTag(true);

                table.addView(rw);

                boolean letztezeile = false;
                if (zeile == maxzeilen - 1) letztezeile = true;

                // Cells by column c: 0 is the image, 1 the label, 2 and 3 team 1 values (lstGUI 0
                // and 1), 4 a near-zero-width spacer cell, and 5 and 6 team 2 values (lstGUI 2 and
                // 3). Any other c gets an empty cell.
                for (int c = 0; c < Const.maxSpalte; c++) {
                    TextView tv;
                    final Dat.JassArt jArt = dat.lstJassart.get(zeile);

                    if (c==0) {
                        ImageView img = new ImageView(this);
                        img.setImageResource(jArt.Imageid);
                        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                        TableRow.LayoutParams p=new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 0.5f);
                        img.setLayoutParams(p);
                        img.setMinimumWidth(50);

                        img.setBackgroundResource(R.drawable.cell_tafel_liobun);    //wir verwenden beides die spezialzelle
                        rw.addView(img);

                    }
                    else {

                        if (c == 1) {
                            tv = new TextView(this);
                            tv.setBackgroundResource(R.drawable.cell_tafel_reobun);

                            // The last row is the sum row.
                            if (letztezeile)
                                tv.setText("Summe");
                            else
                                tv.setText(jArt.getArtTextWithFaktor());
                        }
                        else {
                            int idx=-1;

                            if (c==2) idx=0;
                            else if (c==3) idx=1;
                            else if (c==5) idx=2;
                            else if (c==6) idx=3;

                            if (idx>=0) {
                                dat.lstGUI[idx].add(new TextView(this));
                                tv = dat.lstGUI[idx].get(zeile);

                                // The ItemEdit tag carries column and row, so the listener reads
                                // which value to edit from the clicked view.
                                ItemEdit e = new ItemEdit();
                                e.WertColumIdx = idx;
                                e.WertRowIdx = zeile;
                                tv.setTag(e);

                                // Sum-row cells open score entry with editSumme 1 and other rows
                                // with 0; PunkteEingabeActivity uses this to choose its label and
                                // whether to apply its point limit.
                                if (letztezeile)
                                    tv.setOnClickListener( new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            showPunkteeingabe((ItemEdit) view.getTag(), 1);
                                        }
                                    } );
                                else {
                                    tv.setOnClickListener( new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            showPunkteeingabe((ItemEdit) view.getTag(), 0);
                                        }
                                    } );
                                }

                            }
                            else {
                                tv = new TextView(this);
                                tv.setText("");
                            }
                            tv.setBackgroundResource(R.drawable.cell_tafel);
                        }





                        tv.setGravity(Gravity.CENTER);
                        tv.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                        tv.setTextSize(dat.textSize);

                        // Column weights: image 0.5, label 1.5 with wrap-content height, spacer
                        // 0.01, and value cells 1.
                        float w = 1f;
                        if (c == 0) w = 0.5f;
                        if (c==1) w=1.5f;
                        if (c == 4) w = 0.01f;

                        TableRow.LayoutParams p;
                        if (c==1)
                            p=new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, w);
                        else
                            p=new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, w);
                        tv.setLayoutParams(p);

                        rw.addView(tv);
                    }

                }
            }

            // Both header cells get weight 2, the same share as a team's value columns.
            TableRow.LayoutParams p;
            p=new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 2);
            findViewById(R.id.tvheader0).setLayoutParams(p);
            p=new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 2);
            findViewById(R.id.tvheader1).setLayoutParams(p);



        } catch (Exception e) {
        }
    }





    /**
     * OK clears all scores, saves the cleared values and redraws; Abbrechen does nothing.
     */
    void showSpielNeu() {
        AlertDialog.Builder aldlg;
        aldlg = new AlertDialog.Builder(this);

        aldlg.setTitle("Neue Runde ");
        aldlg.setMessage("jassdaten löschen:");
        aldlg.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dat.ClearJasspunkte();
                SaveJassPunkte();
                calcAndFillJassPunkteToGui();
            }
        });
        aldlg.setNeutralButton("Abbrechen", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        aldlg.show();
    }


    public void showSettings() {
        Intent intent = new Intent(this, EinstellungenActivity.class);
        startActivityForResult(intent, Const.GET_SETTING_REQUEST);
    }


    public void showEditUserlist() {

                 Intent intent = new Intent(this, UserlisteActivity.class);
                intent.putExtra("ModeSelect", false);
                // On RESULT_OK, onActivityResult saves usermain to file and rebuilds.
                startActivityForResult(intent, Const.GET_USERLIST_REQUEST);

    }



    /**
     * Walks the table rows from the last down to index 1, skipping row 0. It shows rows whose
     * child 2, the team 1 points cell, has empty text and hides those with a value. Every child it
     * visits must be a TableRow.
     */
    public void showInfo()
    {

        TableLayout table=(TableLayout) findViewById(R.id.tbl1);

        for (int i = table.getChildCount()-1; i >0; i--) {

            TableRow rw = (TableRow) table.getChildAt(i);
            TextView tv=(TextView)rw.getChildAt(2);
            if (tv.getText().length() == 0)
                rw.setVisibility(View.VISIBLE);
            else
                rw.setVisibility(View.GONE);
        }

    }


    public void showEditUserggroup()
    {
        Intent i = new Intent(this, UsergroupActivity.class);
        startActivityForResult(i, Const.GET_USERTEAM_REQUEST);
    }



    /**
     * Row and Column travel as extras. The entry activity writes the value into dat.lstWerte
     * itself, so only the result code comes back.
     */
    public void showPunkteeingabe(ItemEdit itemEdit, int editSumme) {

        Intent i = new Intent(this, PunkteEingabeActivity.class);
        i.putExtra("Row", itemEdit.WertRowIdx);
        i.putExtra("Column", itemEdit.WertColumIdx);
        i.putExtra("EditSumme", editSumme);
        startActivityForResult(i, Const.GET_PUNKTE_REQUEST);

    }


    public void showSpielconfig()
    {


        Intent i = new Intent(this, SpielConfigActivity.class);
        startActivityForResult(i, Const.GET_SPIELCONFIG_REQUEST);


    }


    /**
     * Stores each column as its values, each followed by ';', under keys Daten0 to Daten3; for
     * example, [20, 0, 157] becomes "20;0;157;".
     */
    public void SaveJassPunkte()
    {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);

        String[] s=new String[4];

        for (int i=0; i<4; i++) {

            s[i]="";
            for (int j = 0; j < dat.lstWerte[i].size(); j++) {
                s[i] = s[i] + dat.lstWerte[i].get(j) + ";";
            }
            pref.edit().putString("Daten"+i, s[i]).commit();
        }
    }


    /**
     * Parses Daten0 to Daten3 back into the existing lstWerte entries, keeping the list sizes. A
     * stored string with fewer values leaves the remaining entries as they are, and extra stored
     * values are ignored.
     */
    public void loadJassPunkte()
    {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);

        String[] s;

        for (int i=0; i<4; i++) {
            int n;

            s=pref.getString("Daten"+i, "").split(";");

            for (int j = 0; j < dat.lstWerte[i].size(); j++) {
                if ((s.length>j) && (dat.lstWerte[i].size()>j) ) {
                    n = gen.stringToInt(s[j]);
                    dat.lstWerte[i].set(j, n);
                }
            }
        }
    }

    
    
    /**
     * Reads UserGruppe as alternating team number and user id: "0;5;1;7" becomes (team 0, user 5)
     * and (team 1, user 7). The i < length-1 bound drops an odd trailing element.
     */
    public void loadSpielergruppen() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String[] s=pref.getString("UserGruppe", "").split(";");
     

        UserDat.lstTeamSpieler.clear();
        
        for (int i=0;i<s.length-1;i+=2) {              //teamnr;spieler id
            int tm= gen.stringToInt(s[i]);
            int uid= gen.stringToInt(s[i+1]);
            UserDat.lstTeamSpieler.add(new UserDat.UsrTeam(tm, uid));
        }
    }
    
    /**
     * Writes the same alternating format, adding ';' before each pair after the first. It also
     * stores the player count and start offset, which SystemdatenChanged reads back.
     */
    public void saveSpielergruppen() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String s="";
        
        for (int i = 0; i< UserDat.lstTeamSpieler.size(); i++) {
            UserDat.UsrTeam tm=UserDat.lstTeamSpieler.get(i);
            if (s.length()>1) s=s+";";
            s=s+tm.TeamNr+";"+tm.UserID;
        }
        
        pref.edit().putString("UserGruppe", s).commit();
        pref.edit().putString("setUserCnt", UserDat.UserAnzahl+"").commit();
        pref.edit().putString("setUserStartOffset", UserDat.UserStartOffset+"").commit();
    }



    public void test()
    {
        setWiesSpalte();
    }

    /**
     * Toggles the Wies columns for the session; SystemdatenChanged restores the value from
     * setWiesen.
     */
    void setWiesSpalte()
    {
        dat.wiesa =! dat.wiesa;
        calcAndFillJassPunkteToGui();
    }





    /**
     * Writes txt into the first child of table row 0; that row must be a TableRow whose first
     * child is a TextView.
     */
    public void DispInfoTemp(String txt)
    {
        TableLayout table=(TableLayout) findViewById(R.id.tbl1);
        TableRow rw = (TableRow) table.getChildAt(0);
        TextView tv=(TextView)rw.getChildAt(0);
        tv.setText(txt);
    }


    /**
     * Counts the rows before the sum row in which team 1 has points above 0, adds the rows in
     * which team 2 does, then applies the start offset modulo the player count. Example: 4
     * players, offset 1, and team 1 scored in 3 rows and team 2 in 2 give cnt 5, so (5%4+1)%4 = 2.
     * A UserAnzahl of 0 throws ArithmeticException.
     */
    public int calcNextUserIdx() {
        int cnt=0;

        for (int j = 0; j < dat.lstWerte[0].size()-1; j++) {
            if (dat.lstWerte[0].get(j)>0) cnt++;
        }

        for (int j = 0; j < dat.lstWerte[2].size()-1; j++) {
            if (dat.lstWerte[2].get(j)>0) cnt++;
        }

        return (cnt % UserDat.UserAnzahl+UserDat.UserStartOffset)%UserDat.UserAnzahl;
    }


}
