/*
 * Shows the preferences screen from R.xml.preferences and keeps each entry's summary showing its
 * current value. On create, every stored default preference that has a matching entry gets this
 * activity as change listener and a summary from its stored value. Later edits update the summary
 * through onPreferenceChange before the value is saved. Any exception during setup is caught and
 * dropped, so the screen opens with whatever was built so far.
 */
package at.spiegel1.schreibblockjassen;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

public class EinstellungenActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener, SharedPreferences.OnSharedPreferenceChangeListener , AdapterView.OnItemSelectedListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);

            SharedPreferences sPrefs;
            sPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            Map<String,?> keys = sPrefs.getAll();
            for(Map.Entry<String,?> entry : keys.entrySet()){
                Preference pref = findPreference(entry.getKey());
                if (pref !=null) {
                    pref.setOnPreferenceChangeListener(this);
                    pref.setSummary(getSumm(entry.getKey(), entry.getValue().toString()));
                }
            }

        } catch (Exception e) {
        }
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        Preference p = findPreference(key);
        // getString throws ClassCastException for a key stored as another type, such as a boolean.
        p.setSummary(getSumm(key, sharedPreferences.getString(key, "")));
    }

    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
        preference.setSummary(getSumm(preference.getKey(),newValue.toString()));
        return true;
    }

    /**
     * Returns val unchanged for every key, whether or not it starts with SET_Config.
     */
    private String getSumm(String key, String val)
    {
        if (key.startsWith(Const.SET_Config)) return val;

        return val;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // An item was selected. You can retrieve the selected item using
        // parent.getItemAtPosition(pos)

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Another interface callback
    }

}
