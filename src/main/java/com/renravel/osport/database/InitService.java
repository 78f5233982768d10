/*
 * Runs the app's startup work on a background thread and reports the outcome to the main activity.
 * doInBackground first reloads the local database from encrypted asset files unless the stored
 * "database" marker already holds 25. It then asks the init endpoint whether a version above 6
 * exists and, when none does, pulls changed rows from the status endpoint. onPostExecute turns the
 * returned code into a call to either initUpdate, with the URL kept in updateUrl, or initOk. The
 * activity is held only weakly, so every step reads it through activity.get().
 */
package com.renravel.osport.database;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.renravel.osport.items.AllHttp;
import com.renravel.osport.items.AppInit;
import com.renravel.osport.items.Discipline;
import com.renravel.osport.items.Group;
import com.renravel.osport.items.London;
import com.renravel.osport.items.Medal;
import com.renravel.osport.items.MedalHistory;
import com.renravel.osport.items.RioGSB;
import com.renravel.osport.items.Sport;
import com.renravel.osport.items.SportSchedule;
import com.renravel.osport.items.TwoTeams;
import com.renravel.osport.items.Venue;
import com.renravel.osport.lib.AESCrypt;
import com.renravel.osport.main.ActivityMain;
import com.renravel.osport.main.Global;
import com.renravel.qlib.json.JsonTParser;
import com.renravel.qlib.sys.Mem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class InitService extends AsyncTask<Void, Void, Integer> {
    /**
     * Result codes returned by doInBackground: UPDATE when the init response reports a version
     * above 6, BUILD_OK when startup may continue, APP_INIT_ERROR when the asset reload threw.
     */
    public int  RET_CODE_UPDATE           = 1;
    public int  RET_CODE_BUILD_OK         = 2;
    public int  RET_CODE_APP_INIT_ERROR   = 3;

    /**
     * Set by getAppChangesHttp just before it returns RET_CODE_UPDATE and read in onPostExecute;
     * it stays null on every other path.
     */
    private String updateUrl = null;
    /**
     * Held weakly so the task does not keep a closed activity alive; any get() may return null
     * once the activity is gone.
     */
    WeakReference<ActivityMain> activity;


    public InitService(WeakReference<ActivityMain> act)  {
        activity = act;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // The stored marker defaults to -1, so a fresh install always reloads; initDb writes 25
        // only after every table loads, so a failed load is tried again on the next start.
        if (Mem.getStoredVariable(activity.get(), "database",-1) != 25) {
            // A failed reload stops the task here and skips both network calls.
            if (!initDb()) {
                return RET_CODE_APP_INIT_ERROR;
            }
        }
        // getAppChangesHttp also returns RET_CODE_BUILD_OK when the request fails, so only a
        // reported newer version skips the row download.
        int code = getAppChangesHttp();
        if (code == RET_CODE_BUILD_OK) {
            // The boolean result is ignored; the UI goes on whether or not the changed rows were
            // saved.
            getAppUpdates(activity.get());
        }
        return code;

    }


    /**
     * After complete, update the UI.
     */
    @Override
    protected void onPostExecute(Integer retCode) {
        // The activity is gone when the user left before the init finished; a new one starts its own.
        if (activity.get() == null) {
            return;
        }
        // Every other code, RET_CODE_APP_INIT_ERROR included, leads to initOk.
        if (retCode == RET_CODE_UPDATE) {
            activity.get().initUpdate(updateUrl);
        } else {
            activity.get().initOk();
        }
    }



    /**
     * Rebuilds the reference tables from bundled asset files and returns false if any step throws,
     * leaving the stored marker unchanged.
     */
    private boolean initDb() {
        boolean ok;
        try {
            // Read before the sport rows are replaced below, so their star flags can be set again
            // afterwards.
            List<Sport> savesports = DbAdapterAll.sportGetFavorites(activity.get());

            DbAdapter dba = new DbAdapter(activity.get(), new DbDefinerCustom());
            dba.open();

            // Each asset is decrypted by getStringFromAssets into a JSON array, parsed into item
            // objects and written with replaceItems; the venues asset is plain JSON read directly
            // by the parser.
            List<Medal> medals = JsonTParser.parseStringArray(getStringFromAssets("dta/medals"),Medal.class);
            dba.replaceItems(medals);

            List<MedalHistory> medalHistories = JsonTParser.parseStringArray(getStringFromAssets("dta/medals_history"),MedalHistory.class);
            dba.replaceItems(medalHistories);

            List<Sport> sports = JsonTParser.parseStringArray(getStringFromAssets("dta/sports"),Sport.class);
            dba.replaceItems(sports);

            List<Discipline> disciplines = JsonTParser.parseStringArray(getStringFromAssets("dta/disc"),Discipline.class);
            dba.replaceItems(disciplines);

            List<SportSchedule> schedules = JsonTParser.parseStringArray(getStringFromAssets("dta/schedule"),SportSchedule.class);
            dba.replaceItems(schedules);

            List<London> londons = JsonTParser.parseStringArray(getStringFromAssets("dta/london"),London.class);
            dba.replaceItems(londons);

            List<Venue> venues = JsonTParser.parseAssetsFileArray(activity.get(), "dta2/venues.json", Venue.class);
            dba.replaceItems(venues);

            // restore the favourite sports saved before the reload
            for (Sport s : savesports) {
                // The parameterised update sets star back to 1 for each saved sport id; an id that
                // is no longer present matches no row.
                dba.getDb().execSQL("Update sport SET star = 1 WHERE sid = ?", new Object[]{s.getSid()});
            }

            dba.close();
            // Stored only after every table is written and the adapter closed, so an exception
            // anywhere above leaves the marker unset and the reload runs again.
            Mem.setStoredVariable(activity.get(), "database",25);
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }
        return ok;
    }


    /**
     * Asks the init endpoint for an AppInit array and reads only its first item. A version above 6
     * stores the item's URL and returns RET_CODE_UPDATE; otherwise a non-zero day is saved as
     * "today_day". A non-200 status, an empty array, a timeout or a parse error all fall through
     * to RET_CODE_BUILD_OK.
     */
    private int getAppChangesHttp() {

        String urlString = Global.apiInit();
        StringBuilder sb = new StringBuilder();
        List<AppInit> results = null;
        HttpURLConnection con = null;
        try {
            URL url = new URL(urlString);
            con = (HttpURLConnection) url.openConnection();
            // Gzip is requested and the body is always unzipped; a body not in gzip format makes
            // GZIPInputStream throw, which the catch turns into RET_CODE_BUILD_OK.
            con.setRequestProperty("Accept-Encoding", "gzip");
            // Connect and read are each limited to 4000 ms so a slow network cannot hold startup
            // for long.
            con.setConnectTimeout(4000);
            con.setReadTimeout(4000);
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                GZIPInputStream bis = new GZIPInputStream(con.getInputStream()) ;
                BufferedReader reader = new BufferedReader(new InputStreamReader(bis, "UTF-8"));
                String line;
                // readLine strips line breaks, so the lines are joined with nothing between them
                // before parsing.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                bis.close();
                results = JsonTParser.parseStringArray(sb.toString(), AppInit.class);
            }
            if (results != null && results.size() > 0) {
                AppInit item = results.get(0);
                if (item.getVersion() > 6) {
                    updateUrl = item.getUrl();
                    return RET_CODE_UPDATE;
                }
                int day = item.getDay();
                if (day != 0) {
                    Mem.setStoredVariable(activity.get(), "today_day", item.getDay());
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return for an update.
            if (con != null) {
                con.disconnect();
            }
        }
        return RET_CODE_BUILD_OK;
    }


    /**
     * Reads an asset as text, joins its lines with the platform line separator and decrypts the
     * result with AESCrypt. A decrypt failure returns "[]", which parses as an empty list, so
     * replaceItems then gets no items for that table.
     */
    private String getStringFromAssets(String path) {
        String contents = "[]";
        String contentToReturn = "[]";
        try {
            InputStream inputStream = activity.get().getAssets().open(path);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String receiveString = "";
            List<String> lines = new LinkedList<>();
            while ( (receiveString = bufferedReader.readLine()) != null ) {
                lines.add(receiveString);
            }
            bufferedReader.close();
            String separator = System.getProperty("line.separator");
            contents = TextUtils.join(separator, lines);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            contentToReturn = AESCrypt.decrypt("com.renravel.osport", contents);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return contentToReturn;
    }

    /**
     * Download changed rows since the last stored timestamps and replace them in the database.
     */
    public static boolean getAppUpdates(Context context) {
        StringBuilder sb = new StringBuilder();
        boolean ok;
        HttpURLConnection con = null;
        try {
            // The request path carries five stored values in fixed order: TwoTeams, Medals,
            // GroupRow, SportSchedule, RioGSB. With stored values 1000, 0, 0, 2000 and 0 the URL
            // becomes base/1000/0/0/2000/0.
            String u = Global.apiGetAllStatus();

            int unix_tt = DbAdapterAll.getUnix(context, "TwoTeams", "");
            u = u + "/" + unix_tt;

            int unix_med = DbAdapterAll.getUnix(context, "Medals", "");
            u = u + "/" + unix_med;

            int unix_grp = DbAdapterAll.getUnix(context, "GroupRow", "");
            u = u + "/" + unix_grp;

            int unix_sch = DbAdapterAll.getUnix(context, "SportSchedule", "");
            u = u + "/" + unix_sch;

            int unix_gsb = DbAdapterAll.getUnix(context, "RioGSB", "");
            u = u + "/" + unix_gsb;


            URL url = new URL(u);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestProperty("Accept-Encoding", "gzip");

            con.setConnectTimeout(4000);
            con.setReadTimeout(4000);

            // A non-200 status skips all writes but still returns true; only a thrown exception
            // returns false.
            int status = con.getResponseCode();
            if(status == HttpURLConnection.HTTP_OK) {

                GZIPInputStream bis = new GZIPInputStream(con.getInputStream()) ;
                BufferedReader reader = new BufferedReader(new InputStreamReader(bis, "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                bis.close();
                List<AllHttp>allHttps = JsonTParser.parseStringArray(sb.toString(), AllHttp.class);

                List<TwoTeams> tt = null;
                List<Medal> med = null;
                List<Group> grps = null;
                List<SportSchedule> sch = null;
                List<RioGSB> gsb = null;

                // Only the first AllHttp element is used; each of its five lists is kept only when
                // non-empty, so an absent or empty list leaves that table untouched.
                if (allHttps!= null && allHttps.size() > 0) {
                    if (allHttps.get(0).getTT() != null && allHttps.get(0).getTT().size() > 0) {
                        tt = allHttps.get(0).getTT();
                    }
                    if (allHttps.get(0).getMed() != null && allHttps.get(0).getMed().size() > 0) {
                        med = allHttps.get(0).getMed();
                    }
                    if (allHttps.get(0).getGrps() != null && allHttps.get(0).getGrps().size() > 0) {
                        grps = allHttps.get(0).getGrps();
                    }
                    if (allHttps.get(0).getSch() != null && allHttps.get(0).getSch().size() > 0) {
                        sch = allHttps.get(0).getSch();
                    }
                    if (allHttps.get(0).getGsb() != null && allHttps.get(0).getGsb().size() > 0) {
                        gsb = allHttps.get(0).getGsb();
                    }
                }


                if (tt != null && tt.size() > 0) {
                    // Each table opens and closes its own adapter, so when a later table throws,
                    // the tables written before it stay written.
                    DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
                    dba.open();
                    dba.replaceItems(tt);
                    dba.close();
                }

                if (med != null && med.size() > 0) {
                    DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
                    dba.open();
                    dba.replaceItems(med);
                    dba.close();
                }

                if (grps != null && grps.size() > 0) {
                    DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
                    dba.open();
                    dba.replaceItems(grps);
                    dba.close();
                }

                if (sch != null && sch.size() > 0) {
                    DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
                    dba.open();
                    dba.replaceItems(sch);
                    dba.close();
                }

                if (gsb != null && gsb.size() > 0) {
                    DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
                    dba.open();
                    dba.replaceItems(gsb);
                    dba.close();
                }

            }
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
            ok = false;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return ok;
    }

}
