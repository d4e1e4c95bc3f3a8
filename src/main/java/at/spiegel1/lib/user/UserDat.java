/*
 * Holds the app's player roster and table seating in static lists that every caller shares.
 * lstUser stores Usr entries, each with an ID, a display name, a speak name and a picture.
 * lstTeamSpieler stores UsrTeam seats, each linking a team number to a user ID. UsrTeam looks up
 * names through the Usr static helpers, which search lstUser by ID and fall back to "Name" plus
 * the ID when nothing matches. A user ID of 0 marks an empty seat, or asks the Usr constructor for
 * a fresh ID.
 */
package at.spiegel1.lib.user;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class UserDat {

        //TeamSpielerDaten--------------------------------------
    public static ArrayList<UsrTeam> lstTeamSpieler = new ArrayList<>();
    /**
     * One seat at the table: TeamNr picks the team, UserID points into lstUser, and 0 leaves the
     * seat empty. BackColor holds a color resource ID that UsergroupActivity assigns.
     */
    public static class UsrTeam {
        public int  UserID,TeamNr,BackColor;

        public UsrTeam() {
        }
        public UsrTeam(int teamID, int userID) {
            TeamNr=teamID;UserID=userID;
        }

        public String getUserName() {
            // A UserID of 0 is an empty seat, so the result is an empty string rather than the
            // "Name0" fallback of getName.
            if (UserID==0) return "";
            else return Usr.getName(UserID);
        }
        public String getUserNameAndTeam() {
            if (UserID==0) return "";
            else return Usr.getName(UserID)+"\nTeam "+(TeamNr+1);
        }
        public String getUserNameSpeak() {
            if (UserID==0) return "";
            else return Usr.getNameSpeak(UserID);
        }
        public String toString() {
            return "team"+TeamNr+" userID"+UserID+" "+" "+this.getUserName();
        }
        /**
         * Returns the idx-th seat (zero-based) among the entries whose TeamNr equals team, in list
         * order. For example, with teams 0,1,0,1, idx 1 and team 0 give the entry at index 2. A
         * negative idx acts like 0, and null comes back when the team has no more than idx seats.
         */
        public static UsrTeam getUserTeamItem(int idx, int team) {
            int cnt=idx;
            for (int i = 0; i < lstTeamSpieler.size(); i++) {
                UsrTeam b =   lstTeamSpieler.get(i);
                if(b.TeamNr==team) {
                    if (cnt<=0) return b;
                    cnt--;
                }
            }
            return null;
        }
        /**
         * Only the first UserAnzahl entries count. The separator goes between the names.
         */
        public static String getTeamUsernamen(int team, String Trennzeichen) { //ohne letztes Zeichen
            String ergebnis="";
            for (int i = 0; i < lstTeamSpieler.size(); i++) {
                // Entries at or beyond UserAnzahl are skipped, so seats left over from a larger
                // player count are ignored.
                if (UserAnzahl > i) {
                    UsrTeam b = lstTeamSpieler.get(i);
                    if (b.TeamNr == team) {
                        // The separator goes only before the second and later names, so nothing
                        // trails. For example, names A and B joined with ", " give "A, B".
                        if (ergebnis.length()>0) ergebnis+=Trennzeichen;
                        ergebnis += (b.getUserName());
                    }
                }
            }
            return ergebnis;
        }
    }

    //UserDaten----------------------------------------------------
    public static int UserStartOffset = 0;//Reihenfolge der Spieler
    public static Usr SelectedUser;
    //Welche Userids sind ausgewählt
    public static int[] arrUserIDTisch = {0, 0, 0, 0};

    /**
     * Player count, set to 4 or 6 by UsergroupActivity.initTeamUser; it limits how many seats are
     * read.
     */
    public static int UserAnzahl = 4;
    public static ArrayList<Usr> lstUser =new ArrayList<Usr>();
    public static class Usr {
        public int  userID=0;
        public String  userName="";
        public String  userNameSpeak="";
        public String  userKuerzel="";
        public String  userBitmapDateiName="";
        public Bitmap userBitmap;
        public  Usr() {   }
        /**
         * A uid of 0 gets a new ID one above the highest in lstUser. For example, existing IDs 3
         * and 7 give 8, and an empty list gives 1. The constructor does not add the user to
         * lstUser.
         */
        public  Usr(int uid,String uname) {
            if (uid==0) {
                for (int i=0;i<lstUser.size();i++) {
                    Usr n=lstUser.get(i);
                    if (n.userID>uid) uid=n.userID;
                }
                uid=uid+1;
            }
            userID=uid;
            userName=uname;
        }
        /**
         * The image name depends only on userID, so renaming a user keeps the picture file.
         */
        public String getBitmapFilename() {
            return "imageUser" + userID+".jpg";
        }
        public String toString() {
            return ""+userID+"  "+userName;
        }
        void initData() {
        }
        /**
         * Tells whether a user with a different userID already has this name, ignoring case. The
         * user passed in is skipped, so keeping its own name is not counted as a duplicate.
         */
        public static boolean chkdblName(String Name,Usr u) {
            for (int i=0;i<lstUser.size();i++) {
                Usr n=lstUser.get(i);
                if (u.userID!=n.userID && n.userName.equalsIgnoreCase(Name)) {
                    return true;
                }
            }
            return false;
        }
        /**
         * Same check with no exclusion; every entry in lstUser is compared.
         */
        public static boolean chkdblName(String Name) {
            for (int i=0;i<lstUser.size();i++) {
                Usr n=lstUser.get(i);
                if (n.userName.equalsIgnoreCase(Name)) {
                    return true;
                }
            }
            return false;
        }
        /**
         * Removes only the first entry with this ID. Breaking right after remove stops the loop
         * from going on over the shifted list.
         */
        public static void delName(int id) {
            for (int i=0;i<lstUser.size();i++) {
                Usr n=lstUser.get(i);
                if (n.userID==id) {
                    lstUser.remove(i);
                    break;
                }
            }
        }
        /**
         * A non-numeric string makes parseInt throw, and the fallback is then "Name" plus the raw
         * string.
         */
        public static String getName(String id) {
            try {
                int i=Integer.parseInt(id);
                return getName(i);
            } catch (Exception ex) {
                return "Name"+id;
            }
        }
        /**
         * Linear search. An unknown ID yields "Name" plus the ID, for example "Name5", and never
         * null.
         */
        public static String getName(int id) {
            for (int i=0;i<lstUser.size();i++) {
                Usr n=lstUser.get(i);
                if (n.userID==id) {
                    return n.userName;
                }
            }
            return "Name"+id;
        }
        public static String getNameSpeak(int id) {
            for (int i=0;i<lstUser.size();i++) {
                Usr n=lstUser.get(i);
                if (n.userID==id) {
                    // An empty speak name falls back to userName.
                    if (n.userNameSpeak.isEmpty()) return n.userName;
                    else return n.userNameSpeak;
                }
            }
            return "Name"+id;
        }
    }
}
