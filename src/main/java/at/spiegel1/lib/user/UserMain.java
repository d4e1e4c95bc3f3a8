/*
 * Stores the shared user list as a tab-separated text file in the app's private files directory,
 * and each user's picture as a separate JPEG named from the user ID. Loading empties and refills
 * the list through the adapter built in the constructor, creating one user per line and reading
 * its picture. Saving walks UserDat.lstUser, writes one line per user, and rewrites or deletes
 * each user's picture file. Both directions resolve paths through getFilesDir, so file and images
 * sit side by side.
 */
package at.spiegel1.lib.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import at.spiegel1.schreibblockjassen.gen;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class UserMain {
    /**
     * Used both as the openFileInput/openFileOutput name and as the file under getFilesDir.
     */
    String filename = "userlist.dat";
    Context context;
    UsersDatAdapter useradapter = null;
    public UserMain(Context context){
        this.context=context;
        useradapter=new UsersDatAdapter(this.context,UserDat.lstUser);
    }

    /**
     * Each line holds id, name and optional speak name, separated by tabs. The image name in the
     * fourth column is ignored, because getBitmapFilename rebuilds it from the id. Any exception
     * stops loading quietly, and the users read so far stay in the list.
     */
    public void loadUserlistFromFile(Context cont) {
        // The File serves only the exists check and its name; openFileInput resolves the same name
        // in the files directory.
        File f = new File(context.getFilesDir().getPath()+"/"+filename);
        if (f.exists()) {
            try (InputStream instream = context.openFileInput(f.getName())) {
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                // The list is cleared only once the file exists and has opened, so a missing file
                // leaves the current users in place.
                useradapter.clear();
                String s= "";
                while(( s= buffreader.readLine()) != null) {
                    String[] d=s.split("\t");
                    // A line without a tab makes d[1] throw, which ends loading at that line. If
                    // stringToInt yields 0, the Usr constructor assigns a fresh ID.
                    UserDat.Usr u=new UserDat.Usr(gen.stringToInt(d[0]),d[1]);
                    u.userBitmap=loadFileToImage(cont,u.getBitmapFilename());
                    // Lines written by saveUserlistToFile have four columns. An empty speak name
                    // leaves an empty third field, which split keeps as "".
                    if (d.length>2) {
                        u.userNameSpeak =d[2];
                    }
                    useradapter.add(u);
                }
            }catch (Exception e) {

            }
        }
    }
    /**
     * Returns null when the file is absent or unreadable. BitmapFactory.decodeStream also returns
     * null for data it cannot decode.
     */
    public Bitmap loadFileToImage( Context cont,String filename){
        File f = new File(cont.getFilesDir().getPath()+"/"+filename);
        if (f.exists()) {
            try (InputStream instream = cont.openFileInput(f.getName())) {
                return BitmapFactory.decodeStream(instream);
            } catch (Exception e){

            }

        }
        return null;
    }

    public void saveUserlistToFile(Context con) {
        try {
            // MODE_PRIVATE replaces the file's previous content, so users removed from lstUser
            // drop out of the file.
            OutputStreamWriter outputStreamWriter=new OutputStreamWriter(context.openFileOutput(filename, Context.MODE_PRIVATE));
            for (int i=0;i<UserDat.lstUser.size();i++) {
                UserDat.Usr u=UserDat.lstUser.get(i);
                outputStreamWriter.write(""+u.userID+"\t"+u.userName+"\t"+u.userNameSpeak+"\t"+u.getBitmapFilename()+"\n");
                // Each user's image is written again on every save; a user without a picture has
                // no image file.
                saveImageToFile(con,u.userBitmap,u.getBitmapFilename());
            }
            // Closing flushes the buffered text; the lines reach the file only at this point.
            outputStreamWriter.close();
        }
        catch (IOException e) {
            // Failures are only logged, so callers get no sign that saving failed.
            Log.e("IO-Exception", "File write failed: " + e.toString());
        } catch (Exception ex) {
            Log.e("Exception", "File write failed: " + ex.toString());
        }
    }
    public void saveImageToFile(Context con,Bitmap bitmap,String filename) {
        String path = context.getFilesDir().getPath();
        File f = new File(path + "/"+filename);
        // A null bitmap deletes any earlier image, so a removed picture does not come back on the
        // next load.
        if (bitmap == null) {
            f.delete();
            return;
        }
        try {
            OutputStream fOut = new FileOutputStream(f);
            // JPEG at quality 85 on a 0 to 100 scale. The picture is re-encoded on every save.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
            fOut.flush();
            fOut.close();
        }
        catch (IOException e) {
            Log.e("IO-Exception", "File write failed: " + e.toString());
        } catch (Exception ex) {
            Log.e("Exception", "File write failed: " + ex.toString());
        }
    }

}
