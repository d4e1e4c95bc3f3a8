/*
 * Holds the score sheet settings and data. initData builds lstJassart, the list of game types,
 * from configNr: 1 and 2 use built-in tables, and 3 reads a saved string. A list that is not empty
 * always ends with the Summe entry. initData then gives each of the four rows in lstWerte one zero
 * per game type, so the last column is the sum column. ClearJasspunkte and CalcJasspunkte work on
 * those rows, so initData must run first, since until then lstWerte holds only nulls.
 */
package at.spiegel1.schreibblockjassen;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * allgemeine Daten fuer Schreibblock
 */

public class Dat {
    /**
     * Values 1 and 2 pick the built-in tables and 3 the saved list in initData; arrConfigNr holds
     * these same three values.
     */
    public int configNr = 1;  // Vorwahl des Jass
    public int textSize = 20;
    public boolean wiesa = false;  // Mit Wies
    public boolean runden = false;
    public boolean summerechnen = false;
    public boolean jassmitmulti = false;
    /**
     * Set by initData to the list size, with Summe counted.
     */
    public int JassArten;  // Anzahl der Jassarten/SpalienGruppen
    public ArrayList<JassArt> lstJassart;

    public String[] arrConfigBez = {"Chicago", "Coiffeur", "Benutzer"};
    public Integer[] arrConfigNr = {1, 2, 3};

    /**
     * One list per row; the array slots stay null until initData fills them.
     */
    public ArrayList<TextView>[] lstGUI = new ArrayList[4];

    // Vier Restlisten
    public ArrayList<Integer>[] lstWerte = new ArrayList[4];

    Context context;

    public Dat(Context con) {
        context=con;

    }

    public void initData() {
        for (int i = 0; i < 4; i++) {
            lstGUI[i] = new ArrayList<TextView>();
        }

        lstJassart = new ArrayList<>();
        // A configNr other than 1, 2 or 3 leaves the list empty, so JassArten is 0 and every row
        // in lstWerte is empty.
        if (configNr == 1) initJassartV();
        if (configNr == 2) initJassartCH();
        if (configNr == 3) loadJassartList();
        JassArten = lstJassart.size();  // die ersten Spalten sind Jassart, Anzahl JAssart wird längste
        // Anlegen Werte für zeile/jassart
        for (int j = 0; j < 4; j++) {
            lstWerte[j] = new ArrayList<Integer>();
            for (int i = 0; i < lstJassart.size(); i++) {
                lstWerte[j].add(0);
            }
        }

    }

    public void initJassartV() { //Vorarlbersjassarten initialisieren
        String[] Bez = new String[]{"Herz", "Schelle", "Eichel", "Laub", "Geis", "Bock", "7fach", "8fach", "Slalom Unten", "Slalom Oben", "TBG", "Summe"};
        int[] imgId = new int[]{R.drawable.v_herz, R.drawable.v_schellen, R.drawable.v_eichel, R.drawable.v_laub, R.drawable.v_gais, R.drawable.v_bock, R.drawable.v_7fach, R.drawable.v_8fach, R.drawable.v_slalom, R.drawable.v_slalom, R.drawable.leer, R.drawable.leer};

        for (int i = 0; i < Bez.length; i++) {
            JassArt e = new JassArt();
            e.ArtText = Bez[i];
            e.ArtTextsprechen = Bez[i];
            e.Imageid = imgId[i];
            // The factor is position plus one, so Herz counts x1 and the final Summe entry x12.
            e.Faktor = i + 1;
            lstJassart.add(e);
        }
    }

    public void initJassartCH() { //Schweizer Jassarten initialisieren
        String[] Bez = new String[]{"Eichel", "Rosen", "Schilten", "Schellen", "Una ufe", "Oba", "7fach", "8fach", "Slalom", "Gusti", "Summe"};
        int[] imgId = new int[]{R.drawable.ch_eichel, R.drawable.ch_rosen, R.drawable.ch_schilto, R.drawable.ch_schelle, R.drawable.ch_unaufe, R.drawable.ch_obaabe, R.drawable.v_7fach, R.drawable.v_8fach, R.drawable.ch_slalom, R.drawable.ch_gusti, R.drawable.leer};

        for (int i = 0; i < Bez.length; i++) {
            JassArt e = new JassArt();
            e.ArtText = Bez[i];
            e.ArtTextsprechen = Bez[i];
            e.Imageid = imgId[i];
            // Same numbering as above: 11 entries, so Summe ends with factor 11.
            e.Faktor = i + 1;
            lstJassart.add(e);
        }
    }

    public class ItemEditDaten {
        int WertColumIdx;
        int WertRowIdx;
    }
    public static class JassArt {
        String ArtText;
        String ArtTextsprechen;
        int Faktor;
        int Imageid;

        /**
         * Label with its factor on a second line, for example Herz, a line break, then " (x1)".
         */
        public String getArtTextWithFaktor() {
            return ArtText + "\n (x" + Faktor + ")";
        }
    }



    public JassArt getNewJassArtItem(int faktor, int imageid, String arttext, String arttextSprech) {
        JassArt jassArt = new JassArt();
        jassArt.Imageid = imageid;
        jassArt.Faktor = faktor;
        jassArt.ArtText = arttext;
        jassArt.ArtTextsprechen = arttextSprech;

        return jassArt;
    }

    public void SaveWert() {

    }

    public void LoadSetting() {

    }

    /**
     * Parses the saved string under key "JassArtliste0": entries are split at ';' and fields at a
     * tab, as factor, image id, text and spoken text. A value of five characters or fewer leaves
     * the list as it was. An entry with fewer than four fields throws
     * ArrayIndexOutOfBoundsException. Afterwards a bare Summe entry is appended, with factor 0,
     * image 0 and null spoken text.
     */
    public void loadJassartList() //Lade Jass aus String, Format JassartItem 1\tBild1\tbez1\tsprech1;JassItem2
    {
        SharedPreferences sPrefs;
        String v="";
        sPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        v = sPrefs.getString("JassArtliste0","");
        if(v.length()>5) {
            String[] entries = v.split(";");
            MainActivity.dat.lstJassart.clear();
            for (int i = 0; i < entries.length; i++) {
                JassArt ja = new JassArt();
                String[] fields = entries[i].split("\t");
                ja.Faktor = gen.stringToInt(fields[0]);
                ja.Imageid = gen.stringToInt(fields[1]);
                ja.ArtText = fields[2];
                ja.ArtTextsprechen = fields[3];
                lstJassart.add(ja);
            }
            // Summe hinzufuegen
            JassArt ja = new JassArt();
            ja.ArtText = "Summe";
            lstJassart.add(ja);

        }
    }

    public void ClearJasspunkte()  // Loesche alle Eintraege in lstWerte aller Gruppen (=Zeilen)
    {
        for (int i = 0; i < lstWerte.length; i++)
        {
            for (int j = 0; j < lstWerte[i].size(); j++) {
               lstWerte[i].set(j, 0);
            }
        }
    }

    public void CalcJasspunkte()  // Berechne fuer alle Zeilen die Gesamtsumme -> in die letzte Spalte setzen
    {
        for (int i = 0; i < lstWerte.length; i++)
        {
            int sum = 0;
            int j=0;
            // The loop sums every column except the last, so j stops at the last index and the sum
            // goes there; for example [3,5,0] becomes [3,5,8]. An empty row has no sum column.
            for (j = 0; j < lstWerte[i].size()-1; j++)
            {
                sum += lstWerte[i].get(j);
            }
            if (lstWerte[i].size() > 0) lstWerte[i].set(j, sum);
        }
    }
}
