package com.renravel.osport.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;

import com.renravel.osport.R;
import com.renravel.osport.database.InitService;
import com.renravel.osport.favorites.FragmentFavorites;
import com.renravel.osport.gcm.GcmRegister;
import com.renravel.osport.lib.TabsAdapter;
import com.renravel.osport.medals.FragmentMedalsOld;
import com.renravel.osport.medals.FragmentMedalsRio2016;
import com.renravel.osport.settings.FragmentSettings;
import com.renravel.osport.sport.FragmentScheduleList;
import com.renravel.osport.sport.FragmentSports;
import com.renravel.qlib.sys.Dater;
import com.renravel.qlib.sys.Mem;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Shows a loading view while InitService prepares the data, then the main screen: a page per games
 * day (3 to 21 August 2016) and the medals, London 2012, sports, my team and settings pages.
 */
public class ActivityMain extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built anew once the init is done; restored ones would have no pager to
        // show in, so none are restored.
        super.onCreate(null);
        setContentView(new ProgressBar(this));
        if (!Mem.getStoredVariable(this, "gcm_registered", false)) {
            new GcmRegister(this).execute();
        }
        new InitService(new WeakReference<>(this)).execute();
    }

    /**
     * A newer version exists: offers it, or goes on to the main screen.
     */
    public void initUpdate(final String url) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.update_text)
                .setCancelable(false)
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        initOk();
                    }
                })
                .show();
    }

    /**
     * Shows the main screen, opening on the stored today_day (day 1 is 3 August).
     */
    public void initOk() {
        TabsAdapter tabs = new TabsAdapter(this);
        for (int day = 3; day <= 21; day++) {
            String date = String.format(Locale.US, "2016-08-%02d", day);
            tabs.add(Dater.formDate(date, "yyyy-MM-dd", "d MMM"), FragmentScheduleList.newInstance(date, false));
        }
        tabs.add(getString(R.string.medals), FragmentMedalsRio2016.newInstance())
                .add(getString(R.string.london), FragmentMedalsOld.newInstance(2012))
                .add(getString(R.string.sports), new FragmentSports())
                .add(getString(R.string.my_team), FragmentFavorites.newInstance())
                .add(getString(R.string.settings), new FragmentSettings());
        tabs.show().setCurrentItem(Mem.getStoredVariable(this, "today_day", 1) - 1);
    }
}
