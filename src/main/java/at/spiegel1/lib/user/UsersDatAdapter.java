/*
 * Turns each UserDat.Usr into a userlist_item row that shows its name, its userID as text and its
 * bitmap. A recycled convertView is reused when one is given. Each call still builds a new
 * ViewHolder that is never stored on the view, so all three lookups repeat for every row.
 */
package at.spiegel1.lib.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import at.spiegel1.schreibblockjassen.R;

import java.util.ArrayList;

public class UsersDatAdapter extends ArrayAdapter<UserDat.Usr> {
    LayoutInflater inflater;

    private Context context;

    public UsersDatAdapter(Context c, ArrayList<UserDat.Usr> users) {
        super(c, R.layout.userlist_item, users);
        context = c;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        UserDat.Usr user = getItem(position);

        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(getContext())
                    .inflate(R.layout.userlist_item, parent, false);
        }
        ViewHolder vh = new ViewHolder();
        vh.tvUsrname = (TextView) v.findViewById(R.id.tvUsrname);
        vh.tvUsrname.setText(user.userName);
        vh.tvUsrname.setTag(position);

        vh.tvUsrid = (TextView) v.findViewById(R.id.tvUsrid);
        // The empty-string prefix makes a String; setText with a bare int would be taken as a
        // resource ID.
        vh.tvUsrid.setText("" + user.userID);

        vh.imUsrImage = (ImageView) v.findViewById(R.id.imgUserpict);
        vh.imUsrImage.setImageBitmap(user.userBitmap);

        return v;
    }

    private static class ViewHolder {
        TextView tvUsrname;
        TextView tvUsrid;
        ImageView imUsrImage;
    }

}
