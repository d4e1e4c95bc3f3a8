/*
 * Shows the player list UserDat.lstUser through a UsersDatAdapter and works in one of two modes,
 * chosen by the intent extra "ModeSelect". In select mode, a tap stores the user in
 * UserDat.SelectedUser and finishes with RESULT_OK. In edit mode, a tap opens a dialog to rename
 * or remove that user, and the menu can add users, save the list with OK, or take a photo. A
 * camera photo comes back through onActivityResult and goes to the user tapped last, whose list
 * position is kept in selectedUserIdx. The result stays RESULT_CANCELED unless a tap in select
 * mode or the OK item finishes the activity.
 */
package at.spiegel1.lib.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import at.spiegel1.schreibblockjassen.Const;
import at.spiegel1.schreibblockjassen.MainActivity;
import at.spiegel1.schreibblockjassen.R;
import at.spiegel1.schreibblockjassen.gen;

public class UserlisteActivity extends AppCompatActivity {

    /**
     * Wraps UserDat.lstUser itself, so add and remove through the adapter change that static list
     * directly.
     */
    UsersDatAdapter useradapter = null;
    /**
     * Request code 1 taken from Const, checked again in onActivityResult to pick out the camera
     * reply.
     */
    static final int REQUEST_IMAGE_CAPTURE = Const.GET_USERFOTO_REQUEST;
    /**
     * Last photo returned by the camera; ShowEditOneUser0 also assigns it to a user on OK.
     */
    Bitmap imageBitmap;
    ImageView mImageView;
    boolean modusIsSelectUser;
    /**
     * List position of the user tapped last, or -1 before any tap and after that user is removed.
     */
    int selectedUserIdx = -1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userliste);

        Bundle bundle = getIntent().getExtras();
        // Without extras the screen edits; with extras but no "ModeSelect" key, the default true
        // makes it select.
        modusIsSelectUser = false;
        if (bundle != null) {
            modusIsSelectUser = bundle.getBoolean("ModeSelect", true);
        }

        // Allgemein no Result
        setResult(RESULT_CANCELED);

        // Titelzeile auf Deutsch setzen
        setTitle("Spielerliste");
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setSubtitle(modusIsSelectUser?"auswählen":"bearbeiten");

        ListView lv = (ListView) findViewById(R.id.list);
        if(useradapter == null) {
            useradapter = new UsersDatAdapter(this, UserDat.lstUser);
        }
        lv.setAdapter(useradapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The index is kept for onActivityResult, which writes the captured photo to the
                // item at this position; -1 while no user is picked.
                selectedUserIdx = position;
                // Static hand-off of the picked user, set in both modes so that a later photo can
                // also reach it.
                UserDat.SelectedUser=useradapter.getItem(position);

                if(modusIsSelectUser) {  // Bei "Auswaehlen" direkt beenden, wenn Spielername gewaehlte wurde
                    setResult(RESULT_OK);
                    finish();
                }
                else
                {
                    ShowEditOneUser(position);
                }

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_usermain, menu);

        if (modusIsSelectUser) {  // Bei "Auswaehlen" sind Menueeintaege speichern unnoetig
            for (int i = 0; i < menu.size(); i++) {
                MenuItem m = menu.getItem(i);
                // Only the add and OK items are hidden in select mode; the photo item stays, so a
                // photo can still be taken there without any save.
                if ((m.getItemId() == R.id.menu_userAdd) || (m.getItemId() == R.id.menu_userOk))
                    m.setVisible(false);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_userAdd) {
            ShowAddOneUser();
            return true;
        }
        if (id == R.id.menu_userOk) {
            // This is the only place in this activity that writes the list to file, after the rows
            // are refreshed.
            useradapter.notifyDataSetChanged();
            MainActivity.usermain.saveUserlistToFile(this);
            setResult(RESULT_OK);
            finish();
            return true;
        }
        if (id == R.id.menu_userFoto) {
            // A user should be tapped first; otherwise onActivityResult has no row to attach the
            // photo to, and only a UserDat.SelectedUser still set from before receives it.
            dispatchTakePictureIntent();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK && data != null) {
            Bundle extras = data.getExtras();
            // Without an output file, ACTION_IMAGE_CAPTURE returns a small thumbnail bitmap in the
            // "data" extra.
            imageBitmap = (Bitmap) extras.get("data");
            // The photo goes to both UserDat.SelectedUser and the row at selectedUserIdx; after a
            // tap these are the same object, but after a removal the index is -1 and only the
            // static reference still receives it.
            if (UserDat.SelectedUser != null) {
                UserDat.SelectedUser.userBitmap = imageBitmap;
            }
            if (selectedUserIdx >= 0)
                useradapter.getItem(selectedUserIdx).userBitmap = imageBitmap;
            useradapter.notifyDataSetChanged();
        }
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle the capture intent, the menu item does nothing.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }

    // Zeigt ein Edit-Dialog mit Namen des User an, dort kann der Name geaendert oder der User entfernt werden
    private void ShowEditOneUser(int listIndx) {
        final UserDat.Usr u = useradapter.getItem(listIndx);

        AlertDialog.Builder aldlg = new AlertDialog.Builder(this);

        // Refreshes the rows whenever the dialog closes, whether by OK, remove, back or touching
        // outside, so renamed or removed users show at once.
        aldlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                useradapter.notifyDataSetChanged();
            }
        });

        // inflate alert dialog xml into View
        LayoutInflater inflater = getLayoutInflater();
        View dialog_layout = inflater.inflate(R.layout.dialog_useredit, null);

        ImageView img = (ImageView) dialog_layout.findViewById(R.id.imgusredpict);
        final EditText text1 = (EditText) dialog_layout.findViewById(R.id.tvusred_Name);
        final EditText text2 = (EditText) dialog_layout.findViewById(R.id.tvusred_namespeak);

        img.setImageBitmap(u.userBitmap);
        text1.setText(u.userName);
        // The user rides in the tag so that the OK handler can read it back from the text field.
        text1.setTag(u);
        text2.setText(u.userNameSpeak);


        aldlg.setView(dialog_layout);

        aldlg.setTitle("Name bearbeiten/löschen");

        aldlg.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String s = text1.getText().toString();
                String s2 = text2.getText().toString();
                Object u = text1.getTag();

                // Saves only a non-empty name for which chkdblName with this user returns false;
                // AlertDialog buttons close the dialog after onClick anyway, so a rejected name
                // closes it with the user unchanged.
                if ((s.length() > 0) && (u != null) && (!UserDat.Usr.chkdblName(s, (UserDat.Usr) u))) {
                    ((UserDat.Usr) u).userName = s;
                    ((UserDat.Usr) u).userNameSpeak = s2;
                    dialog.dismiss();
                }
            }
        });
        aldlg.setNeutralButton("zurück", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        aldlg.setNegativeButton("entfernen", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                useradapter.remove(u);
                // Reset so that a photo taken later is not written to whichever user now sits at
                // the old position.
                selectedUserIdx = -1;
                dialog.dismiss();
            }
        });

        aldlg.show();
    }

    /**
     * Edit dialog with a single plain text field; on OK it renames the user and also sets
     * userBitmap to imageBitmap, the last camera photo, which is null if none was taken.
     */
    private void ShowEditOneUser0(int listIndx) {
        final UserDat.Usr u = useradapter.getItem(listIndx);

        AlertDialog.Builder aldlg = new AlertDialog.Builder(this);
        aldlg.setTitle("Name bearbeiten/löschen");
        aldlg.setMessage("Name:" + u.userName);
        aldlg.setIcon(R.drawable.ic_person_white_24dp);

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams lp;
        lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
        input.setText(u.userName);
        input.setTag(u);

        aldlg.setView(input);

        aldlg.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String s = input.getText().toString();
                Object u = input.getTag();

                if ((s.length() > 0) && (u != null) && (!UserDat.Usr.chkdblName(s, (UserDat.Usr) u))) {
                    ((UserDat.Usr) u).userName = s;
                    ((UserDat.Usr) u).userBitmap = imageBitmap;
                    dialog.dismiss();
                }
            }
        });
        aldlg.setNeutralButton("zurück", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        aldlg.setNegativeButton("entfernen", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                useradapter.remove(u);
                dialog.dismiss();
            }
        });

        AlertDialog aldlgOb = aldlg.create();

        aldlgOb.show();


    }

    /**
     * Asks for a new name; "Neu" appends new UserDat.Usr(0, name) through the adapter when the
     * name is non-empty and chkdblName returns false for it.
     */
    private void ShowAddOneUser() {
        AlertDialog.Builder aldlg = new AlertDialog.Builder(this);

        aldlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        aldlg.setTitle("Name hinzufügen");
        aldlg.setIcon(R.drawable.ic_person_add_white_24dp);

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams lp;
        lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
        input.setText("");

        aldlg.setView(input);

        aldlg.setPositiveButton("Neu", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String s = input.getText().toString();
                if ((s.length() > 0) && (!UserDat.Usr.chkdblName(s))) {
                    useradapter.add(new UserDat.Usr(0, s));
                    dialog.dismiss();
                }
            }
        });



        // The "speak" button speaks the typed name.
        aldlg.setNegativeButton("speak", new DialogInterface.OnClickListener() {
            // As with every AlertDialog button, the dialog closes after speaking, so the typed
            // text is not kept.
            public void onClick(DialogInterface dialog, int which) {
                gen.Speak(input.getText().toString());
            }
        });

        aldlg.setNeutralButton("zurück", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog aldlgOb = aldlg.create();


        aldlgOb.show();
    }

}
