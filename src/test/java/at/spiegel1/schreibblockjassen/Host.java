package at.spiegel1.schreibblockjassen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import at.spiegel1.lib.user.UserDat;

/** Drives the app's activities in Robolectric as the app itself joins them. */
class Host {

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Players Al, Bea, Cy, Dan (ids 1..4) seated in that order, teams 1/2/1/2. */
    static void fourPlayers() {
        // Cleared first so that Usr(0, name) hands out ids 1 to 4 in this order.
        UserDat.lstUser.clear();
        for (String name : new String[]{"Al", "Bea", "Cy", "Dan"})
            UserDat.lstUser.add(new UserDat.Usr(0, name));
        // Each seat is a team index and a user id, in seating order; team 0 is shown as Team 1.
        prefs().edit().putString("UserGruppe", "0;1;1;2;0;3;1;4").commit();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Builds the activity that {@code from} started last. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Peek leaves the intent queued, so back() can still take it for the same start.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands the finished child's result back to the activity that started it. */
    static void back(Activity parent, Activity child) {
        // Takes the queued intent, so call this once per next() and in the same order.
        shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivity(),
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static void click(Activity a, int... ids) {
        for (int id : ids) a.findViewById(id).performClick();
        // Runs posted work so the caller sees what the clicks changed.
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int background(View v) {
        // Throws ClassCastException when the background is not a plain colour.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    static String spoken() {
        // Only usable after MainActivity has assigned gen.tts.
        return shadowOf(gen.tts).getLastSpokenText();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
