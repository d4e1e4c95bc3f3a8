/*
 * Lets the user seat players and pick who starts, by drag and drop. onCreate builds the seat views
 * through initTeamUser, numbers the start order, and lists UserDat.lstUser. A long press on a list
 * row drags that user onto a seat. A long press on a seat drags it onto another seat to swap the
 * two, or onto the delete image to clear it. Each seat view carries its UsrTeam from
 * lstTeamSpieler as its tag, so drops edit the shared seat data, and vStart or usrStart records
 * which kind of drag is running. The OK menu item writes the seats back and returns RESULT_OK.
 */
package at.spiegel1.lib.user;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.DragEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import at.spiegel1.schreibblockjassen.Const;
import at.spiegel1.schreibblockjassen.MainActivity;
import at.spiegel1.schreibblockjassen.R;

import java.util.ArrayList;

public class UsergroupActivity extends AppCompatActivity {
    /**
     * Seat views in seat order; index i matches lstTeamSpieler index i.
     */
    ArrayList<TextView> lstTeamGui;
    TextView vStart;//User(kann leer sein) oder Team
    UserDat.Usr usrStart;//User auf Teamlayout
    int aktuserId;
    int akttvID;
    String msg;
    /**
     * List row where a user drag began; its highlight is reset on ACTION_DRAG_ENDED.
     */
    LinearLayout layoutStart;//user
    ArrayAdapter<UserDat.Usr> user0adapter;

    private GoogleApiClient client;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usergroup);

        setTitle("Jass-Team ");
        // Leaving by Back or Up reports RESULT_CANCELED; only the OK menu item switches to
        // RESULT_OK.
        setResult(RESULT_CANCELED);//Standard

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setSubtitle("bearbeiten ");

        // Builds the seat views for the current player count and hides layout3 for four players.
        initTeamUser(UserDat.UserAnzahl);
        fillUserstartoffsetToGui(UserDat.UserStartOffset, UserDat.UserAnzahl);//beim start anzeige

       ListView lv = (ListView) findViewById(R.id.listViewUserGroup);
        if (user0adapter == null) {
            user0adapter = new UsersDatAdapter(UsergroupActivity.this, UserDat.lstUser);
        }
        lv.setAdapter(user0adapter);
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, int position,long id) {
                vStart=null;//Start nur von Listview möglich.
                // The dragged user is kept in a field: ClipData is null and the local state is the
                // row view, which onDrag0 never reads for list drags.
                usrStart=(UserDat.Usr)  parent.getItemAtPosition(position);
                layoutStart=(LinearLayout)view;
                // Highlights the row; onDrag0 resets it to colorUnAccent when the drag ends.
                view.setBackgroundColor(getResources().getColor(R.color.colorAccent));

                //---start Long Click Event
                View.DragShadowBuilder shadowB = new View.DragShadowBuilder(view) {
                };// Creates a new DragShadowBuilder.
                // Starts the drag
                ClipData dragData =null;
                view.startDrag(dragData,  //data to be dragged
                            shadowB,  //drag shadow builder
                            view, //local data about the drag and drop operation
                            0        //no needed flags
                    );
                return true;
            }
        });
    }
    /**
     * The tag, set to position n in fillUserstartoffsetToGui, becomes the new offset. The tapped
     * field then shows "1", because position n is then labelled by n 0.
     */
    public void onUserseqClick(View view) {
        UserDat.UserStartOffset=(int) view.getTag();//aktuelle Id
        //show Orderliste
        fillUserstartoffsetToGui(UserDat.UserStartOffset, UserDat.UserAnzahl);
    }
    /**
     * Writes order numbers 1 to useranzahl, rotated by val: field
     * idx=(useranzahl+n+val)%useranzahl gets n+1. For example, with four players and val 1, n 0
     * labels field 1 with "1", and n 3 labels field 0 with "4". Adding useranzahl keeps the left
     * operand non-negative for val down to -useranzahl.
     */
    void fillUserstartoffsetToGui( int val,int useranzahl) {
        int[] ids=new int[useranzahl];
        ids[0]=R.id.tvUserSeq0;
        ids[1]=R.id.tvUserSeq1;
        // Positions 2 and 3 swap when anzeigeReihenfolge is set, matching the seat swap in
        // initTeamUser.
        ids[2]=(anzeigeReihenfolge?R.id.tvUserSeq3:R.id.tvUserSeq2);
        ids[3]=(anzeigeReihenfolge?R.id.tvUserSeq2:R.id.tvUserSeq3);
        if (useranzahl==6) {
            ids[4]=R.id.tvUserSeq4;
            ids[5]=R.id.tvUserSeq5;
        }
        for (int n=0;n<ids.length;n++) {
            int idx=(useranzahl+n+val)%useranzahl;
            TextView tv=(TextView)findViewById(ids[n]);
            tv.setTag(n);//zählidx
            TextView tvc=(TextView)findViewById(ids[idx]);
            tvc.setText(""+(n+1));
        }
    }
    //Grid mit Textviews machen:
    boolean anzeigeReihenfolge=false;//vertauschen 3->2
    int[] tvIds={R.id.tvUser0, R.id.tvUser1, R.id.tvUser2, R.id.tvUser3, R.id.tvUser4, R.id.tvUser5};
    void initTeamUser(int cnt) {
        // Set to true right away, so seats 2 and 3 use the views tvUser3 and tvUser2, and the
        // order fields follow the same swap.
        anzeigeReihenfolge=true;
        tvIds[2]=(anzeigeReihenfolge?R.id.tvUser3:R.id.tvUser2);
        tvIds[3]=(anzeigeReihenfolge?R.id.tvUser2:R.id.tvUser3);

        UserDat.UserAnzahl=cnt;
        findViewById(R.id.layout3).setVisibility((cnt==4?View.GONE:View.VISIBLE));
        // Keeps the existing views when the count and the seat-2 view match. This skips the seat
        // refresh and listener setup below.
        if (lstTeamGui!=null && cnt==lstTeamGui.size() && lstTeamGui.get(2).getId() ==tvIds[2] ) return;
        //schon angezeigtes Team und .id ebenfalls gleich?
        lstTeamGui=new ArrayList<TextView>();
        lstTeamGui.add(0,(TextView)findViewById(tvIds[0]));
        lstTeamGui.add(1,(TextView)findViewById(tvIds[1]));
        lstTeamGui.add(2,(TextView)findViewById(tvIds[2]));
        lstTeamGui.add(3,(TextView)findViewById(tvIds[3]));
        if (cnt==6) {
            lstTeamGui.add(4,(TextView)findViewById(tvIds[4]));
            lstTeamGui.add(5,(TextView)findViewById(tvIds[5]));
        }
        // Teams abwechselnd 0/1/0/1
        for (int i=0;i<UserDat.UserAnzahl;i++) {
            // Missing seats are created empty (user 0). Existing entries, including extra ones
            // from a larger count, are kept.
            if (UserDat.lstTeamSpieler.size()<=i) {//nicht vorhanden
                UserDat.lstTeamSpieler.add(i,new UserDat.UsrTeam(0,0));
            }
            TextView tv=lstTeamGui.get(i);
            UserDat.UsrTeam ut=UserDat.lstTeamSpieler.get(i);
            // Teams alternate by seat: even seats are team 0 and odd seats team 1, overriding any
            // stored TeamNr.
            ut.TeamNr=i%2;
            ut.BackColor=(ut.TeamNr==0 ? R.color.colorAccent : R.color.colorAccentB);
            // The tag is the same UsrTeam object held in lstTeamSpieler, so changing it in a drop
            // handler changes the shared list.
            tv.setTag(ut);
            tv.setText(ut.getUserNameAndTeam());
            tv.setBackgroundColor(getResources().getColor(ut.BackColor));

            tv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    usrStart=null;//Start nur von Teams möglich.
                    vStart=(TextView)v;
                    ClipData dragData=null;
                    View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v); //悬浮显示
                    // The seat's UsrTeam goes as local state; onDrag0 reads it back as the swap
                    // source.
                    v.startDrag(dragData,myShadow,v.getTag(),0);
                    return true;
                }
            });
            tv.setOnDragListener(new View.OnDragListener() {
                @Override
                public boolean onDrag(View v, DragEvent event) {
                    return onDrag0(v,event);
                }
        });
        }
        // The delete image shares onDrag0 and is recognised by its ID. It has no tag, so its color
        // after a drag falls back to colorAccent.
        findViewById(R.id.imgDelete).setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                return onDrag0(v,event);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request you're responding to
        if (requestCode == Const.GET_USERLIST_REQUEST) {// Make sure the request was successful
            if (resultCode == RESULT_OK) {
                if (user0adapter == null) {
                    user0adapter = new UsersDatAdapter(UsergroupActivity.this, UserDat.lstUser);
                }
                // On success the list view is redrawn and the user list is saved through the
                // shared UserMain.
                user0adapter.notifyDataSetChanged();
                MainActivity.usermain.saveUserlistToFile(UsergroupActivity.this);
                //User Liste Hat sich verändert > neue Daten im Tisch anzeigen---------------------------------
            }
        }
    }
    //Menu ..action
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_usergroup, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_usercnt4) {
            // Switches to four or six seats, then renumbers the start order for that count.
            initTeamUser(4);
            fillUserstartoffsetToGui( UserDat.UserStartOffset, 4);
            return true;
        }
        if (id == R.id.menu_usercnt6) {
            initTeamUser(6);
            fillUserstartoffsetToGui( UserDat.UserStartOffset, 6);
            return true;
        }
        if (id == R.id.menu_userOk) {
            // Seat data is copied back before RESULT_OK, so the caller sees the final seating.
            setTeamDataFromGui();
            setResult(RESULT_OK);
            finish();
            return true;
        }
        if (id == R.id.menu_userlist) {
            Intent intent =
                    new Intent(this,
                            UserlisteActivity.class);

             intent.putExtra("ModeSelect", false);
            // The result comes back in onActivityResult under GET_USERLIST_REQUEST.
            startActivityForResult(intent, Const.GET_USERLIST_REQUEST);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces each occupied seat in lstTeamSpieler with a new UsrTeam holding team i%2 and the
     * tag's user ID. Empty seats keep their entry, which is the tag object itself. The new entries
     * carry BackColor 0, and occupied views' tags no longer point at list entries.
     */
    void setTeamDataFromGui() {//speichern
        for (int i=0;i<lstTeamGui.size();i++) {
            TextView tv=lstTeamGui.get(i);
            UserDat.UsrTeam tm=(UserDat.UsrTeam)tv.getTag();
            tm.TeamNr=i%2;
            if (tm.UserID!=0) UserDat.lstTeamSpieler.set(i,new UserDat.UsrTeam(tm.TeamNr,tm.UserID));
        }
    }
    private boolean onDrag0(View v, DragEvent event) {

        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                // The target turns red on entry; its color is restored only at drag end, not on
                // exit.
                if (v!=null) v.setBackgroundColor(Color.RED);
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                // A null vStart means the drag came from the user list.
                if (vStart==null) {//DnD von User>Team
                    if (v!=null) {  //nicht in der View endeen kommt err
                        if (usrStart!=null) {
                            // A list user dropped on the delete image changes nothing. Dropped on
                            // a seat, the user replaces the seat's user, and the same user may
                            // then sit on several seats.
                            if (v.getId()!=R.id.imgDelete) {
                                UserDat.UsrTeam ut=(UserDat.UsrTeam)v.getTag();
                                ut.UserID=usrStart.userID;//Team user ID
                                ((TextView)v).setText(ut.getUserNameAndTeam());
                            }
                        }
                    }
                } else {
                    // A seat dropped on itself changes nothing.
                    if (v.getId()==vStart.getId()) break;
                    //Team > Team
                    if (v.getId()==R.id.imgDelete) {//User löschen
                        // Clearing sets the source seat's UserID to 0, which getUserNameAndTeam
                        // would also render as empty text.
                        if (this.vStart!=null) {
                            vStart.setText("");
                            ((UserDat.UsrTeam)vStart.getTag()).UserID =0;
                        }
                        break;
                    }

                    // Swaps user IDs between target and source seat, while team numbers stay with
                    // the seats. For example, if seat 0 holds user 3 and seat 1 holds user 5,
                    // dragging seat 0 onto seat 1 leaves user 5 on seat 0 and user 3 on seat 1.
                    int ziel=((UserDat.UsrTeam)v.getTag()).UserID;
                    int start=((UserDat.UsrTeam)event.getLocalState()).UserID;
                    UserDat.UsrTeam utziel=(UserDat.UsrTeam)v.getTag();
                    UserDat.UsrTeam utstart=(UserDat.UsrTeam)event.getLocalState();
                    utziel.UserID=start;
                    utstart.UserID=ziel;
                    ((TextView)v).setText(utziel.getUserNameAndTeam());
                    this.vStart.setText(utstart.getUserNameAndTeam());
                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                if (v!=null) {
                    // Each view that received the drag gets its color back: seats take their team
                    // color, and the tagless delete image takes colorAccent.
                    if (v.getTag()!=null) v.setBackgroundColor(getResources().getColor(((UserDat.UsrTeam)v.getTag()).BackColor));
                    else v.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                }
                // The list row highlight is cleared here at the end of every drag.
                if (layoutStart!=null) layoutStart.setBackgroundColor(getResources().getColor(R.color.colorUnAccent));
            default:
                break;
        }
        //设置为true，view就能接收到所有的拖拽事件
        return true;
    }

}
