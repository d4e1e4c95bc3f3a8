/*
 * Lets the user edit a working copy of the entries in MainActivity.dat.lstJassart, each holding a
 * Faktor, an image id, a display text and a speech text. The copy is shown in a ListView without
 * its last entry. A click loads an entry into the edit fields, and the edit buttons write the
 * fields back. Menu items delete, add or move the selected entry and keep Faktor numbered 1..n by
 * position. OK serializes the list into the default SharedPreferences and finishes with RESULT_OK.
 * selectedPosition and selectedJassArt tie the list clicks, the menu actions and the edit buttons
 * together.
 */
package at.spiegel1.schreibblockjassen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class SpielConfigActivity extends AppCompatActivity implements android.speech.tts.TextToSpeech.OnInitListener {
        JassArtAdapter adapter = null;
        /**
         * Index of the entry last clicked or moved. It stays 0 when nothing was clicked or after a
         * delete, so addOne then inserts at the top.
         */
        int selectedPosition;
        Dat.JassArt selectedJassArt;
        ArrayList<Dat.JassArt> lstJaArt;
        ImageView edImage;
        EditText edName,edNameSprech;
        /**
         * Image id currently shown in the edit area. It is set on selection or from the picture
         * dialog and reaches an entry only through copyEditToList.
         */
        int edImageID;
        private TextToSpeech tts;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_spiel_config);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            this.setSupportActionBar(toolbar);
            ActionBar AB = getSupportActionBar();
            AB.setDisplayShowHomeEnabled(true);
            AB.setDisplayHomeAsUpEnabled(true);
            // The activity is its own init listener, but onInit does nothing. The engine is shut
            // down in onDestroy.
            tts = new TextToSpeech(this, this);

            edName=(EditText) findViewById(R.id.edJassArtName);
            edNameSprech=(EditText) findViewById(R.id.edJassArtNameSprechtext);
            edImage = (ImageView) findViewById(R.id.edJassArtImage);
            // Get ListView object from xml
            // Copies of the entries, so that nothing changes the table's types unless OK saves them.
            lstJaArt =new ArrayList<>();
            for (Dat.JassArt ja : MainActivity.dat.lstJassart)
                lstJaArt.add(MainActivity.dat.getNewJassArtItem(ja.Faktor, ja.Imageid, ja.ArtText, ja.ArtTextsprechen));
            ListView lv = (ListView) findViewById(R.id.listview);
            if (adapter == null)
                adapter = new JassArtAdapter(this, lstJaArt);
            // letzten Eintrag nicht anzeigen
            if(adapter.getCount()>0)
                adapter.remove(adapter.getItem(adapter.getCount()-1));
            // Assign adapter to ListView
            lv.setAdapter(adapter);

            // React to user clicks on item
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {
                    // Besides filling the edit fields, this remembers the index for the move and
                    // add actions and the object for copyEditToList. edImageID starts as the
                    // entry's own image, so OK keeps the image when no new picture is chosen.
                    selectedPosition = position;
                    selectedJassArt = adapter.getItem(position);
                    edName.setText(selectedJassArt.ArtText);
                    edNameSprech.setText(selectedJassArt.ArtTextsprechen);
                    edImage.setImageResource(selectedJassArt.Imageid);
                    edImageID=selectedJassArt.Imageid;
                    edImage.setVisibility(View.VISIBLE);

                }
            });
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_spielconfig, menu);
            return true;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Handle action bar item clicks here.
            int id = item.getItemId();

            //noinspection SimplifiableIfStatement
            if (id == R.id.menu_jassartDel) {
                // Without a selection the delete item does nothing but still reports the event as
                // handled.
                if(selectedJassArt != null) {
                    adapter.remove(selectedJassArt);
                    // The selection is cleared so that a later edit, delete or move cannot act on
                    // the removed object or its index.
                    selectedJassArt= null;
                    selectedPosition = 0;
                    // die Kennzeichnungsnummern neu setzen
                    int len = adapter.getCount();
                    // Keeps Faktor equal to index plus one. For example, deleting the second of
                    // four entries turns factors 1,3,4 into 1,2,3.
                    for (int i = 0; i < len; i++) {
                        Dat.JassArt ja = adapter.getItem(i);
                        ja.Faktor = i + 1;
                    }
                    adapter.notifyDataSetChanged(); // Adapter ändert sich

                    TextView edNeu = (TextView) findViewById(R.id.edJassArtName);
                    edNeu.setText("");
                    edNeu = (TextView) findViewById(R.id.edJassArtNameSprechtext);
                    edNeu.setText("");
                    // The factor field is not filled by onItemClick, so it is only reset here.
                    edNeu = (TextView) findViewById(R.id.edJassArtFaktor);
                    edNeu.setText("0");
                    findViewById(R.id.edJassArtImage).setVisibility(View.INVISIBLE);
                }
                return true;
            }
            if (id == R.id.menu_jassartAdd) {
                addOne();
                return true;

            }if (id == R.id.menu_jassartup) {
                moveUp(true);
                return true;

            }if (id == R.id.menu_jassartDown) {
                moveDown(true);
                return true;

            }if (id == R.id.menu_jassartOk) {
                // Saving happens before finish so the caller sees the stored list when it gets
                // RESULT_OK.
                SaveJassartAdapter();
                setResult(Activity.RESULT_OK);
                finish();
                return true;
            }


            return super.onOptionsItemSelected(item);
        }

        /**
         * Each entry becomes Faktor, Imageid, ArtText and ArtTextsprechen joined by tabs and ended
         * by ";". For example, factor 1, image id 5 and texts "A" and "a" give "1\t5\tA\ta;". An
         * empty list stores "".
         */
        void SaveJassartAdapter() {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);

            String lsJassartCfg = "";
            int len = adapter.getCount();
            for (int i = 0; i < len; i++) {
                Dat.JassArt ja = adapter.getItem(i);
                lsJassartCfg += ja.Faktor + "\t" + ja.Imageid + "\t" + ja.ArtText + "\t" + ja.ArtTextsprechen + ";";
            }
            // commit writes synchronously, so the value is on disk before the activity finishes.
            pref.edit().putString("JassArtliste0", lsJassartCfg).commit();

        }

        /**
         * Appends a placeholder entry and bubbles it up to the previously selected index, which
         * pushes the old entry there down by one. For example, with four entries and selection 1,
         * the new entry starts at index 4 and three moveUp calls bring it to 1. The factors end up
         * 1..5.
         */
        void addOne() {
            Dat.JassArt ja = MainActivity.dat.getNewJassArtItem(1, R.drawable.leer, "jassFarbe/Art", "Sprechtext");
            adapter.add(ja);
            int pos=selectedPosition;
            selectedPosition=adapter.getCount()-1;
            // and move it up to the right position
            while(pos<selectedPosition)
                moveUp(true);
        }
        /**
         * Swaps the field values of the selected entry and the one above it instead of moving the
         * objects, so selectedJassArt is set to the object at the new index, which after the swap
         * holds the moved data.
         */
        void moveUp(boolean updateFaktor) {
            // Nothing moves from the top row or in a list of one.
            if (selectedPosition <= 0 || adapter.getCount() <= 1)
                return;
            Dat.JassArt ja = adapter.getItem(selectedPosition);
            Dat.JassArt njA = adapter.getItem(selectedPosition - 1);
            String tn = njA.ArtText;
            String tns = njA.ArtTextsprechen;
            int f = njA.Faktor;
            int fid = njA.Imageid;
            njA.ArtTextsprechen = ja.ArtTextsprechen;
            njA.ArtText =  ja.ArtText;
            // Faktor is swapped along with the other fields. With updateFaktor the renumbering
            // below overrides it by position anyway.
            njA.Faktor = ja.Faktor;
            njA.Imageid = ja.Imageid;
            ja.ArtTextsprechen = tns;
            ja.ArtText = tn;
            ja.Faktor = f;
            ja.Imageid = fid;
            selectedPosition--;
            // The selection follows the moved data, so repeated moveUp calls keep moving the same
            // content.
            selectedJassArt = adapter.getItem(selectedPosition);
            if (updateFaktor) {
                int len = adapter.getCount();
                for (int i = 0; i < len; i++) {
                    Dat.JassArt ja1 = adapter.getItem(i);
                    ja1.Faktor = i + 1;
                }
            }

            adapter.notifyDataSetChanged();

        }

        /**
         * Mirror of moveUp that swaps with the entry below. The first condition alone already
         * stops at the last row and on an empty list.
         */
        void moveDown(boolean updateFaktor) {
            if (selectedPosition + 1 >= adapter.getCount() || adapter.getCount() <= 1)
                return;
            Dat.JassArt ja = adapter.getItem(selectedPosition);
            Dat.JassArt njA = adapter.getItem(selectedPosition + 1);
            String tn = njA.ArtText;
            String tns = njA.ArtTextsprechen;
            int f = njA.Faktor;
            int fid = njA.Imageid;

            njA.ArtTextsprechen = ja.ArtTextsprechen;
            njA.ArtText =  ja.ArtText;
            njA.Faktor = ja.Faktor;
            njA.Imageid = ja.Imageid;
            ja.ArtTextsprechen = tns;
            ja.ArtText = tn;
            ja.Faktor = f;
            ja.Imageid = fid;

            selectedPosition++;
            selectedJassArt = adapter.getItem(selectedPosition);
            if (updateFaktor) {
                int len = adapter.getCount();
                for (int i = 0; i < len; i++) {
                    Dat.JassArt ja1 = adapter.getItem(i);
                    ja1.Faktor = i + 1;
                }
            }
            adapter.notifyDataSetChanged();
        }

        // Übernehmen, Bild wählen, Sprechtext vorlesen
        public void onClick(View view) {
            // Dispatches by view id, so one handler serves the edit OK button, the image view and
            // the speak button.
            if (view.getId() == R.id.bteditOK)
                copyEditToList();

            if (view.getId() == R.id.edJassArtImage)
                showgetJassArtPicture();
            if (view.getId() == R.id.imgBtSpreak) {
                EditText edsprich = (EditText) findViewById(R.id.edJassArtNameSprechtext);
                // The appended space makes the text non-empty, so Speak always queues it and never
                // flushes the queue.
                Speak(edsprich.getText() + " ");
            }
        }

        public void showgetJassArtPicture() {
            // The dialog row index maps straight into this array, so the order here is the order
            // shown.
            final Integer[] ids ={ R.drawable.leer,
                    R.drawable.ch_eichel, R.drawable.v_eichel,
                    R.drawable.ch_schelle, R.drawable.v_schellen,
                    R.drawable.ch_schilten,R.drawable.v_laub,
                    R.drawable.ch_rosen,R.drawable.v_herz,
                    R.drawable.ch_unaufe,R.drawable.v_gais,
                    R.drawable.ch_obaabe,R.drawable.v_bock,
                    R.drawable.v_7fach,R.drawable.v_8fach,
                    R.drawable.ch_slalom, R.drawable.ch_gusti,
                    R.drawable.v_slalom };
            ImageListAdapter imageAdapter = new ImageListAdapter(this, ids);

            new AlertDialog.Builder(this)
                    .setTitle("w\u00e4hle Bild")
                    .setAdapter(imageAdapter,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    // Only the edit area changes here. The entry gets the new
                                    // image when copyEditToList runs.
                                    edImageID=ids[item];
                                    edImage.setImageResource(edImageID);
                                }
                            }).show();
        }

        /**
         * Writes into the same object the adapter holds, so the change is saved on OK. Faktor is
         * left untouched, and without a selection nothing happens.
         */
        void copyEditToList() {
            if (selectedJassArt == null)
                return;
            selectedJassArt.ArtText = edName.getText().toString();
            selectedJassArt.ArtTextsprechen=edNameSprech.getText().toString();
            selectedJassArt.Imageid=edImageID;
            adapter.notifyDataSetChanged();
        }

        /**
         * Shows one image per row for the picture dialog.
         */
        public class ImageListAdapter extends ArrayAdapter<String> {

            private final Activity context;
            private final Integer[] imgid;

            public ImageListAdapter(Activity context, Integer[] imgid) {
                // The array of nulls only gives the adapter a count equal to the number of ids.
                // The rows get their content from imgid in getView.
                super(context, R.layout.imagelist, new String[imgid.length]);
                this.context = context;
                this.imgid = imgid;
            }

            public View getView(int position, View view, ViewGroup parent) {
                LayoutInflater inflater = context.getLayoutInflater();
                // A new row is inflated on every call and the recycled view is not used.
                View rowView = inflater.inflate(R.layout.imagelist, null, true);
                ImageView im = (ImageView) rowView.findViewById(R.id.imgUserpict);

                im.setImageResource(imgid[position]);
                return rowView;
            }
        }

    @Override
    public void onInit(int i) {

    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine before the activity goes away.
        tts.shutdown();
        super.onDestroy();
    }

    /**
     * An empty text flushes the queue and so stops pending speech. Any other text is queued after
     * what is already playing.
     */
    public void Speak(String text) {
            if (text.length()==0) // leerer Text löscht die Warteschlange
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
            else
                tts.speak(text, TextToSpeech.QUEUE_ADD, null);
        }

        /**
         * Shows each entry's ArtText, Faktor and image in a jassart_item row.
         */
        public class JassArtAdapter extends ArrayAdapter<Dat.JassArt> {
            Context context;
            LayoutInflater inflater;

            HashMap<Dat.JassArt, Integer> mIdMap = new HashMap<Dat.JassArt, Integer>();

            public JassArtAdapter(Context con, ArrayList<Dat.JassArt> objects) {
                super(con, R.layout.jassart_item, objects);
                context = con;
                inflater = LayoutInflater.from(context);


            }

            final class ViewHolder {
                TextView tvJassname;
                TextView tvJassFaktor;
                ImageView imJassImage;

            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                Dat.JassArt ja = getItem(position);
                // A recycled row is reused and only inflated when none is passed in.
                View v = convertView;
                if (v == null)
                    v = LayoutInflater.from(getContext()).inflate(R.layout.jassart_item, parent, false);

                ViewHolder vh = new ViewHolder();
                vh.tvJassname = (TextView) v.findViewById(R.id.firstLine);
                vh.tvJassname.setText(ja.ArtText);
                // The position is stored as the tag of the name view.
                vh.tvJassname.setTag(position);
                vh.tvJassFaktor = (TextView) v.findViewById(R.id.secondLine);
                // Concatenating with "" turns the int into text. Passing the int directly would
                // make setText treat it as a resource id.
                vh.tvJassFaktor.setText("" + ja.Faktor);
                vh.imJassImage = (ImageView) v.findViewById(R.id.imgUserpict);
                vh.imJassImage.setImageResource(ja.Imageid);

                return v;
            }
        }
    }
