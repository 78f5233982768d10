/*
 * Shows a list of schedule rows, either for one sport (optionally one discipline) or for one
 * calendar day, read from a local database through SQL text built here. The newInstance factories
 * store the mode in the arguments, and onCreateView reads it back along with the stored favourite
 * and medal preferences. After layout, onBuildAtFirstLoad wires the three floating buttons and
 * calls loadSchedule. loadSchedule builds the query from the mode fields and the filter fields
 * onlyMedals, onlySpecialsport and whereSched, runs it in AsyncLoadFromDb, and setRVAdapter
 * installs a new RecyclerAdapter with the result. The medal button and the sport and status
 * dialogs change those filter fields and then call loadSchedule again, while pull-to-refresh runs
 * a server sync whose rioAllResponse callback reloads the same way.
 */
package com.renravel.osport.sport;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renravel.osport.R;
import com.renravel.osport.async.RioAllResponse;
import com.renravel.osport.async.RioAsyncAll;
import com.renravel.osport.database.DbAdapterAll;
import com.renravel.osport.items.Sport;
import com.renravel.osport.items.SportScheduleReminder;
import com.renravel.osport.items.TwoTeams;
import com.renravel.qlib.sys.Dater;
import com.renravel.qlib.sys.Mem;
import com.renravel.qlib.sys.Quick;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements RioAllResponse so the sync task started in onBuildAtRefresh can call back into this
 * fragment when it completes.
 */
public class FragmentScheduleList extends Fragment implements RioAllResponse {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FloatingActionButton floating_sport, floating_medal, floating_sched;
    /**
     * In one-sport mode this is lowercased into the "sport = '...'" condition, so it must be
     * non-null whenever oneSport is true.
     */
    private String sportId;

    /**
     * Chooses the query shape (by sport or by date), makes rows clickable only when false, and
     * selects the date-label rules in onBindViewHolder.
     */
    private boolean oneSport = false;
    /**
     * Compared with the first ten characters of the dte column, i.e. the yyyy-MM-dd part of
     * "yyyy-MM-dd HH:mm:ssZZZ", so it must use the same form.
     */
    private String globalDate;
    private boolean showDateAtBeginning = false;
    /**
     * When non-null, adds a "disc = '...'" condition in both query modes.
     */
    private String onlyOneDisc;
    /**
     * Source of the per-sport icons in SportDialog; setRVAdapter decides when it is replaced.
     */
    private List<SportScheduleReminder> dayItems = new ArrayList<>();
    private RecyclerAdapter adapter;
    private RecyclerView rv;
    /**
     * Toggled by the medal button; when true each query adds "medal = 1".
     */
    private boolean onlyMedals = false;
    /**
     * Either null (no sport filter) or a parenthesized, quoted, comma-separated list such as
     * "('ar','bx')" placed after "IN" in the query.
     */
    private String onlySpecialsport;

    /**
     * Holds one of the four SCHED_TYPE values and is appended after all other conditions; each
     * non-empty value starts with AND, so it relies on the WHERE already in the query.
     */
    private String whereSched;
    /**
     * Empty means no status filter; setRVAdapter compares whereSched with this value to detect an
     * unfiltered load.
     */
    private String SCHED_TYPE_ALL     = "";
    private String SCHED_TYPE_SCHED   = " AND status = 0 ";
    private String SCHED_TYPE_RUNNING = " AND status = 5 ";
    private String SCHED_TYPE_FIN     = " AND status = 10 ";


    public FragmentScheduleList() {// mandatory empty constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Mode values come from the arguments rather than the fields, so a fragment recreated by
        // the system gets the same mode; without arguments getArguments() returns null and these
        // reads throw.
        View view = inflater.inflate(R.layout.fragment_sched_list, null);
        oneSport = getArguments().getBoolean("oneSport");
        sportId = getArguments().getString("sportId");
        onlyOneDisc = getArguments().getString("onlyOneDisc");
        globalDate = getArguments().getString("globalDate");
        showDateAtBeginning = getArguments().getBoolean("showDateAtBeginning");
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);

        mRecyclerView = view.findViewById(R.id.lib_recycled);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));

        floating_medal = view.findViewById(R.id.frag_floating_medal);
        floating_sport = view.findViewById(R.id.frag_floating_sport);
        floating_sched = view.findViewById(R.id.frag_floating_sched);

        // Every new view starts with no status filter.
        whereSched = SCHED_TYPE_ALL;

        // With the stored "sched_favi" flag set, the list opens filtered to starred sports. For
        // starred sids "AR" and "BX" the loop builds "('ar','bx'," and the trailing comma is cut
        // before ")" is added, giving "('ar','bx')".
        if (Mem.getStoredVariable(getContext(), "sched_favi", false)) {
            List<Sport> sports = DbAdapterAll.sportGetAll(getContext(), " WHERE star = 1 ");
            // With no starred sports the filter stays null and the sport button keeps its default
            // icon.
            if (sports.size() != 0) {
                String x = "(";
                for (Sport sport : sports) {
                    x = x + "'" + sport.getSid().toLowerCase() + "',";
                }
                x = x.substring(0, x.length() - 1);
                x = x + ")";
                onlySpecialsport = x;
                floating_sport.setImageResource(R.drawable.ic_star_full);
            }
        }

        // The medal filter is restored from its stored flag and its button icon is set to match.
        onlyMedals = Mem.getStoredVariable(getContext(), "sched_medi", false);
        if (onlyMedals) {
            floating_medal.setImageResource(R.drawable.ic_medal_full);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pulling down starts a server sync rather than a plain reload; the list reloads from the
        // database when the sync reports back.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onBuildAtRefresh();
            }
        });

        /**
         * Showing Swipe Refresh animation on activity create
         *
         * As animation won't start on onCreate, post runnable is used
         */
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);

                // Runs inside the posted runnable, after the view is laid out, so the buttons and
                // recycler view exist when it wires them.
                onBuildAtFirstLoad();
            }
        });

    }

    /**
     * One-sport mode listing every discipline of that sport.
     */
    public static Fragment newInstance(String sportId) {
        FragmentScheduleList f = new FragmentScheduleList();
        f.oneSport = true;
        f.sportId = sportId;
        // The fields set above are copied into the arguments, which onCreateView later reads back.
        f.setArguments(f.modeArguments());
        return f;
    }

    /**
     * One-sport mode limited to a single discipline.
     */
    public static Fragment newInstance(String sportId, String onlyOneDisc) {
        FragmentScheduleList f = new FragmentScheduleList();
        f.oneSport = true;
        f.sportId = sportId;
        f.onlyOneDisc = onlyOneDisc;
        f.setArguments(f.modeArguments());
        return f;
    }

    /**
     * Date mode; sportId is null, so any sport filtering comes only from onlySpecialsport.
     */
    public static Fragment newInstance(String date, boolean showDateAtBeginning) {
        FragmentScheduleList f = new FragmentScheduleList();
        f.oneSport = false;
        f.sportId = null;
        f.globalDate = date;
        f.showDateAtBeginning = showDateAtBeginning;
        f.setArguments(f.modeArguments());
        return f;
    }

    /**
     * The mode fields also go into the arguments, so a recreated fragment lists the same rows.
     */
    private Bundle modeArguments() {
        Bundle args = new Bundle();
        args.putBoolean("oneSport", oneSport);
        args.putString("sportId", sportId);
        args.putString("onlyOneDisc", onlyOneDisc);
        args.putString("globalDate", globalDate);
        args.putBoolean("showDateAtBeginning", showDateAtBeginning);
        return args;
    }

    /**
     * Must run after onCreateView has found the buttons and the recycler view; each call attaches
     * fresh click listeners and starts a load.
     */
    public void onBuildAtFirstLoad() {

        // The sport filter button is hidden when no date is set, and clearing its
        // CoordinatorLayout behavior stops the coordinator from applying floating-button behavior
        // to the hidden button.
        if (globalDate == null) {
            floating_sport.setVisibility(View.GONE);
            ((CoordinatorLayout.LayoutParams) floating_sport.getLayoutParams()).setBehavior(null);
        }

        floating_medal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the medal filter, updates the icon to match, and reloads with the
                // new filter.
                onlyMedals = !onlyMedals;
                if (onlyMedals) {
                    floating_medal.setImageResource(R.drawable.ic_medal_full);
                } else {
                    floating_medal.setImageResource(R.drawable.ic_medal_empty);
                }
                loadSchedule();
            }
        });

        floating_sport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is anchored at the bottom-left corner; verticalMargin is a fraction
                // of the window height, so 0.130f lifts it 13% above the bottom edge, clear of the
                // floating buttons.
                SportDialog dialog = new SportDialog(getContext());

                WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                wmlp.gravity = Gravity.LEFT | Gravity.BOTTOM;

                // The new parameters are set first and the margin is then written into the
                // window's current attributes, before show() applies them.
                dialog.getWindow().setAttributes(wmlp);
                dialog.getWindow().getAttributes().verticalMargin = 0.130f;

                // A transparent background lets only the dialog's own layout show.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.show();
            }
        });

        floating_sched.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same placement as the sport dialog, here for the status filter.
                SchedDialog dialog = new SchedDialog(getContext());

                WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                wmlp.gravity = Gravity.LEFT | Gravity.BOTTOM;

                dialog.getWindow().setAttributes(wmlp);
                dialog.getWindow().getAttributes().verticalMargin = 0.130f;

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.show();
            }
        });

        // rv must be assigned before loadSchedule starts a load, because setRVAdapter uses it
        // when the load finishes.
        rv = getRecyclerView();
        loadSchedule();
    }

    /**
     * This method is used to update/download data from server
     * When download from server finished, refreshFinished() called
     */
    public void onBuildAtRefresh() {
        // Runs on the thread-pool executor, so it does not wait behind AsyncLoadFromDb tasks
        // started with execute().
        new RioAsyncAll(this, getContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Called when the sync task completes; reloading applies the current filters to the newly
     * synced rows, and setRVAdapter then stops the spinner.
     */
    @Override
    public void rioAllResponse() {
        loadSchedule();
    }

    /**
     * This method is called from External Asynctask
     * when downloading finished
     */
    public void refreshFinished() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Returns Recycler view object
     *
     * @return - lib_recycled recycler
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Builds one SQL string from mode and filters, ANDing every condition. With oneSport, sportId
     * "AR", no discipline, onlyMedals true and SCHED_TYPE_FIN it yields "... WHERE sport = 'ar'
     * AND medal = 1  AND status = 10 ORDER BY dte".
     */
    private void loadSchedule() {
        // The spinner stays on until setRVAdapter turns it off when the load completes.
        mSwipeRefreshLayout.setRefreshing(true);

        String where_special = "";
        if (onlyMedals) {
            where_special += " AND medal = 1 ";
        }
        if (onlySpecialsport != null) {
            // onlySpecialsport already carries its parentheses and quotes, so it is inserted as is
            // after IN.
            where_special += " AND sport IN " + onlySpecialsport.toLowerCase();
        }

        String sql;
        if (oneSport) {
            // The outer join keeps schedule rows that have no Reminder row; their remind value is
            // then null, which binding shows as not set.
            sql = "SELECT SportSchedule.id AS id, disc, gndr, sport, name, dte, status, medal, type, cmp, venue, unix, remind " +
                    " FROM SportSchedule " +
                    " LEFT OUTER JOIN Reminder on SportSchedule.id = Reminder.id ";
            String where = " WHERE sport = '" + sportId.toLowerCase() + "' ";

            if (onlyOneDisc != null) {
                where += " AND disc = '" + onlyOneDisc + "' ";
            }

            where += where_special;

            sql += where + whereSched;
            sql += "ORDER BY dte";
        } else {
            sql = "SELECT SportSchedule.id AS id, disc, gndr, sport, name, dte, status, medal, type, cmp, venue, unix, remind " +
                    " FROM SportSchedule " +
                    " LEFT OUTER JOIN Reminder on SportSchedule.id = Reminder.id ";
            // Date mode matches on the date part of dte only, so every event of that day is listed
            // whatever its time.
            String where = " WHERE substr(dte,1,10) = '" + globalDate + "' ";

            if (onlyOneDisc != null) {
                where += " AND disc = '" + onlyOneDisc + "' ";
            }

            where += where_special;

            sql += where + whereSched;
            sql += " ORDER BY dte";
        }
        // The query runs off the UI thread; its result reaches setRVAdapter through onPostExecute.
        new AsyncLoadFromDb().execute(sql);
    }

    /**
     * doInBackground runs the query on a worker thread and onPostExecute hands the list to
     * setRVAdapter on the UI thread; tasks started with execute() run one after another, so
     * results are installed in request order.
     */
    private class AsyncLoadFromDb extends AsyncTask<String, Void, List<SportScheduleReminder>> {

        @Override
        protected List<SportScheduleReminder> doInBackground(String... params) {
            String sql = params[0];
            List<SportScheduleReminder> items = DbAdapterAll.shortScheduleReminderGetWhere(getContext(), sql);
            return items;
        }

        @Override
        protected void onPostExecute(List<SportScheduleReminder> results) {
            FragmentScheduleList.this.setRVAdapter(results);
        }
    }

    public void setRVAdapter(List<SportScheduleReminder> items) {
        // SportDialog builds its sport icons from dayItems. A load with no filter replaces it, and
        // a filtered one only fills it while it is empty, so filters do not shrink the set of
        // sports offered there.
        if (dayItems.isEmpty() || (onlySpecialsport == null && !onlyMedals && whereSched.equals(SCHED_TYPE_ALL)))
            dayItems = items;
        // A new adapter is created for every load instead of updating the old one, so the list
        // shown always equals the latest query result.
        adapter = new RecyclerAdapter(items);
        rv.setAdapter(adapter);
        mSwipeRefreshLayout.setRefreshing(false);
        // Enables the swipe gesture again after the load completes.
        mSwipeRefreshLayout.setEnabled(true);
    }

    /**
     * Positions are laid out as header at 0, rows at 1..n and footer at n+1. For three rows: 0 is
     * the header, 1 to 3 show items 0 to 2, and 4 is the footer.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEM = 1;
        private static final int TYPE_FOOTER = 2;

        /**
         * This may be the same list object that setRVAdapter stored in dayItems, so changing it in
         * place also changes dayItems.
         */
        private List<SportScheduleReminder> items;

        RecyclerAdapter(List<SportScheduleReminder> items) {
            this.items = items;
        }

        /**
         * Inflates one of three layouts chosen by getItemViewType; any other type throws.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder holder;

            if (viewType == TYPE_HEADER) {
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_header_no_results, viewGroup, false);
                holder = new HeaderViewHolder(view);
                // Header and footer holders are not recycled, so each is inflated fresh for its
                // slot.
                holder.setIsRecyclable(false);

            } else if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_schedule_row, viewGroup, false);
                // Rows handle clicks only in date mode, because the holder receives !oneSport.
                holder = new ResultViewHolder(view, !oneSport);

            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_footer, viewGroup, false);
                holder = new FooterViewHolder(view);
                holder.setIsRecyclable(false);

            } else {
                throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
            }
            return holder;
        }


        /**
         * Only the first and last positions are special; everything between is a schedule row.
         */
        @Override
        public int getItemViewType(int position) {
            if (isPositionHeader(position)) {
                return TYPE_HEADER;
            } else if (isPositionFooter(position)) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vhx, final int position) {
            if (vhx instanceof HeaderViewHolder) {
                HeaderViewHolder vh = (HeaderViewHolder) vhx;
                // The header is a "no results" panel, visible only when the query returned
                // nothing; an empty list still shows header and footer.
                if (items.size() == 0) {
                    vh.view.setVisibility(View.VISIBLE);
                } else
                    vh.view.setVisibility(View.GONE);

            } else if (vhx instanceof FooterViewHolder) {
                // The footer carries no data to bind.
                FooterViewHolder holder = (FooterViewHolder) vhx;
            } else if (vhx instanceof ResultViewHolder) {
                // Subtracting one skips the header, so position 1 shows items.get(0).
                final SportScheduleReminder item = items.get(position - 1);
                final ResultViewHolder vh = (ResultViewHolder) vhx;

                String name = Quick.strByStr(getContext(), item.getDisc(), item.getName());

                vh.descr.setText(name);
                String cmp = item.getCmp();
                // A comma-separated competition value is shown one part per line, each looked up
                // under a "cmp_" key. "a,b" builds "<a>\n<b>\n", and the last newline is cut.
                if (cmp != null && cmp.contains(",")) {
                    String[] cc = cmp.split(",");
                    cmp = "";
                    for (String c : cc)
                        cmp += Quick.strByStr(getContext(), "cmp_" + c, c) + "\n";
                    cmp = cmp.substring(0, cmp.length() - 1);
                    vh.cmp.setText(cmp);
                } else {
                    vh.cmp.setText(Quick.strByStr(getContext(), "cmp_" + item.getCmp(), item.getCmp()));
                }

                // The time pattern follows the device setting: "HH:mm" for 24-hour, "hh:mm a"
                // otherwise.
                String loc = "HH:mm";

                boolean is24 = DateFormat.is24HourFormat(getContext());
                if (!is24) {
                    loc = "hh:mm a";
                }

                // Stored dates are parsed with the "yyyy-MM-dd HH:mm:ssZZZ" pattern before
                // formatting; the date label below uses the same input pattern.
                String start_time = Dater.formDate(item.getDte(), "yyyy-MM-dd HH:mm:ssZZZ", loc);

                vh.time.setText(start_time);

                // A resource id of 0 means no matching icon was found, and the image is left as it
                // is.
                int id = Quick.imgidByStr(getContext(), "ic_" + item.getGndr());
                if (id != 0) {
                    vh.gndr.setImageResource(id);
                }

                // INVISIBLE rather than GONE keeps the medal slot's space, so rows stay aligned
                // whether or not they have a medal.
                if (item.isMedal()) {
                    vh.medal.setVisibility(View.VISIBLE);
                } else {
                    vh.medal.setVisibility(View.INVISIBLE);
                }

                // The icon shows "set" only for the exact value "yes" from the joined Reminder
                // row.
                if (item.getRemind() != null && item.getRemind().equals("yes")) {
                    vh.reminder.setImageResource(R.drawable.ic_reminder_set);
                } else {
                    vh.reminder.setImageResource(R.drawable.ic_reminder_empty);
                }

                // On tap, any remind value other than null or "no" counts as set and is cleared;
                // otherwise the reminder is set. The icon is changed here directly, without
                // rebinding the row.
                vh.reminder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getRemind() != null && !item.getRemind().equals("no")) {
                            item.setReminder(getContext(), false);
                            vh.reminder.setImageResource(R.drawable.ic_reminder_empty);
                        } else {
                            item.setReminder(getContext(), true);
                            vh.reminder.setImageResource(R.drawable.ic_reminder_set);
                        }
                    }
                });

                // Statuses 0, 5 and 10 are the same values the SCHED_TYPE filters use; any other
                // status leaves the image as it is.
                int status = item.getStatus();
                if (status == 0) {
                    vh.status.setImageResource(R.drawable.ic_action_schedule_0);
                }
                if (status == 5) {
                    vh.status.setImageResource(R.drawable.ic_action_schedule_5);
                }
                if (status == 10) {
                    vh.status.setImageResource(R.drawable.ic_action_schedule_10);
                }

                // The two-team block is hidden first and shown again only when a TwoTeams row is
                // found, so a recycled row does not keep another event's teams.
                vh.ll_twoteams.setVisibility(View.GONE);

                // Events of type "gg", or of any listed sport code compared without case, are
                // looked up by id for team data; getType() must not be null here.
                if (item.getType().equals("gg") ||
                        item.getSport().equalsIgnoreCase("bd") ||
                        item.getSport().equalsIgnoreCase("tt") ||
                        item.getSport().equalsIgnoreCase("bx") ||
                        item.getSport().equalsIgnoreCase("ju") ||
                        item.getSport().equalsIgnoreCase("te") ||
                        item.getSport().equalsIgnoreCase("tk") ||
                        item.getSport().equalsIgnoreCase("fe") ||
                        item.getSport().equalsIgnoreCase("ar") ||
                        item.getSport().equalsIgnoreCase("wr")
                ) {
                    Log.d("GG ITEM", item.getId());
                    TwoTeams tt = DbAdapterAll.ttGetById(getContext(), item.getId());
                    if (tt != null) {
                        Gson gson = new Gson();
                        Log.d("TwoTeams", gson.toJson(tt));

                        vh.ll_twoteams.setVisibility(View.VISIBLE);
                        // Team codes are uppercased only for display; the flag lookup uses the
                        // code as stored, with "ic_" in front.
                        vh.t1.setText(tt.getT1().toUpperCase());
                        vh.t2.setText(tt.getT2().toUpperCase());
                        vh.t1n.setText(tt.getT1n());
                        vh.t2n.setText(tt.getT2n());

                        // Unlike the gender icon, both flags always get an image, with ic_noflag
                        // as the fallback.
                        id = Quick.imgidByStr(getContext(), "ic_" + tt.getT1());
                        if (id != 0) {
                            vh.t1pic.setImageResource(id);
                        } else
                            vh.t1pic.setImageResource(R.drawable.ic_noflag);
                        id = Quick.imgidByStr(getContext(), "ic_" + tt.getT2());
                        if (id != 0) {
                            vh.t2pic.setImageResource(id);
                        } else
                            vh.t2pic.setImageResource(R.drawable.ic_noflag);

                        // The score has the form "a-b". For "3 - 1", score1 shows "3", score2
                        // shows "1", and team 1 is set bold. Equal scores or non-integer parts
                        // set no one bold, also on a recycled row.
                        for (TextView v : new TextView[]{vh.t1, vh.t1n, vh.score1, vh.t2, vh.t2n, vh.score2})
                            v.setTypeface(null, Typeface.NORMAL);
                        if (tt.getScm().contains("-")) {

                            // A limit of -1 keeps trailing empty parts, so "3-" splits into "3"
                            // and "" and s[1] always exists after the contains check. For "1-2-3"
                            // only the first two parts are used.
                            String[] s = tt.getScm().split("-", -1);
                            vh.score1.setText(s[0].trim());
                            vh.score2.setText(s[1].trim());

                            // Both parts are checked first so Integer.valueOf cannot throw on text
                            // such as "W" or "".
                            boolean isS1 = isInteger(s[0].trim());
                            boolean isS2 = isInteger(s[1].trim());

                            if (isS1 && isS2) {
                                if (Integer.valueOf(s[0].trim()) > Integer.valueOf(s[1].trim())) {
                                    vh.t1.setTypeface(null, Typeface.BOLD);
                                    vh.t1n.setTypeface(null, Typeface.BOLD);
                                    vh.score1.setTypeface(null, Typeface.BOLD);
                                    vh.t2.setTypeface(null, Typeface.NORMAL);
                                    vh.t2n.setTypeface(null, Typeface.NORMAL);
                                    vh.score2.setTypeface(null, Typeface.NORMAL);
                                } else if (Integer.valueOf(s[0].trim()) < Integer.valueOf(s[1].trim())) {
                                    vh.t1.setTypeface(null, Typeface.NORMAL);
                                    vh.t1n.setTypeface(null, Typeface.NORMAL);
                                    vh.score1.setTypeface(null, Typeface.NORMAL);
                                    vh.t2.setTypeface(null, Typeface.BOLD);
                                    vh.t2n.setTypeface(null, Typeface.BOLD);
                                    vh.score2.setTypeface(null, Typeface.BOLD);
                                }
                            }

                        }
                    }
                }

                // The day label uses "dd MMMM"; it is compared with the previous row's label to
                // decide whether a new day starts here.
                String date_this = Dater.formDate(item.getDte(), "yyyy-MM-dd HH:mm:ssZZZ", "dd MMMM");
                if (oneSport) {
                    // In one-sport mode the first row gets a day label, and each later row gets
                    // one only when its day differs from the previous row's.
                    if (position == 1 || showDateAtBeginning) {
                        vh.date.setVisibility(View.VISIBLE);
                        vh.date.setText(date_this);
                    }
                    if (position > 1) {
                        // Position p holds items.get(p - 1), so the row above it is items.get(p -
                        // 2).
                        SportScheduleReminder item_prev = items.get(position - 2);
                        String date_prev = Dater.formDate(item_prev.getDte(), "yyyy-MM-dd HH:mm:ssZZZ", "dd MMMM");
                        if (!date_prev.equals(date_this)) {
                            vh.date.setVisibility(View.VISIBLE);
                            vh.date.setText(date_this);
                        } else
                            vh.date.setVisibility(View.GONE);
                    }
                } else {
                    // Date-mode rows mix sports, so each row shows its sport icon; it is set only
                    // when a matching resource exists.
                    vh.sportPic.setVisibility(View.VISIBLE);
                    int iid = Quick.imgidByStr(getContext(), "ic_" + item.getSport().toLowerCase());
                    if (iid != 0) {
                        vh.sportPic.setImageResource(iid);
                    }
                    if (position > 1) {
                        SportScheduleReminder item_prev = items.get(position - 2);
                        String date_prev = Dater.formDate(item_prev.getDte(), "yyyy-MM-dd HH:mm:ssZZZ", "dd MMMM");
                        if (!date_prev.equals(date_this)) {
                            vh.date.setVisibility(View.VISIBLE);
                            vh.date.setText(date_this);
                        } else
                            vh.date.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Two extra slots for the header and footer, so an empty result still has a count of
            // 2.
            return items.size() + 2;
        }

        /**
         * Replaces the contents of the list passed to the constructor and redraws every position.
         */
        public void refreshData(List<SportScheduleReminder> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        private boolean isPositionHeader(int position) {
            return position == 0;
        }

        private boolean isPositionFooter(int position) {
            // The footer is always the last slot; with no items that is position 1.
            return position == getItemCount() - 1;
        }

        public final class HeaderViewHolder extends RecyclerView.ViewHolder {
            LinearLayout view;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                view = itemView.findViewById(R.id.item_header_ll);
            }
        }

        public final class FooterViewHolder extends RecyclerView.ViewHolder {
            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Holds every view of a schedule row; when built as clickable, a tap opens the event
         * screen for that row.
         */
        public final class ResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView descr, cmp, date, time, score1, score2, t1, t2, t1n, t2n;
            ImageView gndr, medal, status, sportPic, t1pic, t2pic;
            ImageView reminder;
            LinearLayout ll_twoteams;

            /**
             * When clickable is false the row has no click listener at all, so onClick never runs
             * for it.
             */
            public ResultViewHolder(View view, Boolean clickable) {
                super(view);
                if (clickable)
                    view.setOnClickListener(this);
                descr = view.findViewById(R.id.item_schedule_txt_disc);
                cmp = view.findViewById(R.id.item_schedule_txt_cmp);
                date = view.findViewById(R.id.item_schedule_txt_date);
                time = view.findViewById(R.id.item_schedule_txt_time);
                gndr = view.findViewById(R.id.item_schedule_pic_gndr);
                medal = view.findViewById(R.id.item_schedule_pic_medal);
                sportPic = view.findViewById(R.id.item_schedule_pic_sport);
                status = view.findViewById(R.id.item_schedule_pic_time);

                t1pic = view.findViewById(R.id.item_schedule_twoteams_t1_pic);
                t2pic = view.findViewById(R.id.item_schedule_twoteams_t2_pic);
                t1 = view.findViewById(R.id.item_schedule_twoteams_t1);
                t1n = view.findViewById(R.id.item_schedule_twoteams_t1n);
                t2 = view.findViewById(R.id.item_schedule_twoteams_t2);
                t2n = view.findViewById(R.id.item_schedule_twoteams_t2n);
                score1 = view.findViewById(R.id.item_schedule_twoteams_score_1);
                score2 = view.findViewById(R.id.item_schedule_twoteams_score_2);
                ll_twoteams = view.findViewById(R.id.item_schedule_twoteams_ll);

                reminder = view.findViewById(R.id.item_schedule_reminder);

                // Placeholder listener; onBindViewHolder replaces it with the reminder toggle for
                // the bound item.
                reminder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            }

            @Override
            public void onClick(View v) {
                // No position while the list is being rebuilt; otherwise subtract one for the
                // header offset, as in onBindViewHolder. Rows whose sport is "XX" open nothing.
                if (this.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                SportScheduleReminder item = items.get(this.getAdapterPosition() - 1);
                if (item != null) {
                    if (!item.getSport().equals("XX")) {
                        Intent intent = new Intent(getContext(), ActivitySportOneEvent.class);
                        intent.putExtra("sportId", item.getSport());
                        intent.putExtra("discId", item.getDisc());
                        intent.putExtra("discType", item.getType());
                        getContext().startActivity(intent);
                    }
                }

            }
        }

    }

    /**
     * Shows an "all sports" choice, a "favourites" choice, then one icon for each distinct sport
     * in dayItems.
     */
    public class SportDialog extends Dialog {
        public SportDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Uses the fragment's activity inflater, so the dialog can only be built while the
            // fragment is attached.
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.dialog_sport_scroll, null);
            this.setContentView(view);

            LinearLayout ll = view.findViewById(R.id.dialog_inner_ll);

            View iview_f = inflater.inflate(R.layout.item_dialog_image, null);

            ImageView iv_f = iview_f.findViewById(R.id.item_dialog_sport_pic);
            iv_f.setImageResource(R.drawable.ic_round_sports);
            iv_f.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the sport filter, reloads, and restores the button's default icon.
                    onlySpecialsport = null;
                    loadSchedule();
                    SportDialog.this.dismiss();
                    floating_sport.setImageResource(R.drawable.ic_floating_sport);
                }
            });
            ll.addView(iview_f);

            iview_f = inflater.inflate(R.layout.item_dialog_image, null);
            iv_f = iview_f.findViewById(R.id.item_dialog_sport_pic);
            iv_f.setImageResource(R.drawable.ic_round_star);
            iv_f.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starred sports are read again at tap time. With none, a toast is shown, the
                    // spinner is stopped, and the dialog stays open with the filter unchanged.
                    List<Sport> sports = DbAdapterAll.sportGetAll(getContext(), " WHERE star = 1 ");
                    if (sports.size() == 0) {
                        Toast.makeText(getContext(), R.string.no_favorites, Toast.LENGTH_LONG).show();
                        refreshFinished();
                    } else {
                        // Builds the same "('a','b')" list as onCreateView does.
                        String x = "(";
                        for (Sport sport : sports) {
                            x = x + "'" + sport.getSid().toLowerCase() + "',";
                        }
                        x = x.substring(0, x.length() - 1);
                        x = x + ")";
                        onlySpecialsport = x;
                        loadSchedule();
                        SportDialog.this.dismiss();
                        floating_sport.setImageResource(R.drawable.ic_star_full);
                    }
                }
            });
            ll.addView(iview_f);

            // Collects distinct sport codes in order of first appearance in dayItems.
            List<String> sports = new ArrayList<>();
            for (SportScheduleReminder s : dayItems) {
                if (!sports.contains(s.getSport())) {
                    sports.add(s.getSport());
                }
            }

            for (String s : sports) {
                View iview = inflater.inflate(R.layout.item_dialog_image, null);

                ImageView iv = iview.findViewById(R.id.item_dialog_sport_pic);
                // A sport without a matching icon resource is left out of the dialog, because its
                // view is only added when an id is found.
                int id = Quick.imgidByStr(getContext(), "ic_" + s.toLowerCase());
                if (id != 0) {
                    iv.setImageResource(id);
                    ll.addView(iview);
                    iv.setOnClickListener(new OnSportClick(s, this));
                }
            }
        }
    }

    /**
     * Offers four status filters; each one sets whereSched, reloads, closes the dialog and shows
     * its own icon on the button.
     */
    public class SchedDialog extends Dialog {
        public SchedDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.dialog_sport_scroll, null);
            this.setContentView(view);

            LinearLayout ll = view.findViewById(R.id.dialog_inner_ll);

            View iview_f = inflater.inflate(R.layout.item_dialog_image, null);
            ImageView iv_f = iview_f.findViewById(R.id.item_dialog_sport_pic);
            iv_f.setImageResource(R.drawable.ic_s_w_all);
            iv_f.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returning to the empty filter also makes the next load eligible to replace
                    // dayItems, provided the other filters are off too.
                    whereSched = SCHED_TYPE_ALL;
                    loadSchedule();
                    SchedDialog.this.dismiss();
                    floating_sched.setImageResource(R.drawable.ic_s_w_all);
                }
            });
            ll.addView(iview_f);

            iview_f = inflater.inflate(R.layout.item_dialog_image, null);
            iv_f = iview_f.findViewById(R.id.item_dialog_sport_pic);
            iv_f.setImageResource(R.drawable.ic_s_w_sched);
            iv_f.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    whereSched = SCHED_TYPE_SCHED;
                    loadSchedule();
                    SchedDialog.this.dismiss();
                    floating_sched.setImageResource(R.drawable.ic_s_w_sched);
                }
            });
            ll.addView(iview_f);

            iview_f = inflater.inflate(R.layout.item_dialog_image, null);
            iv_f = iview_f.findViewById(R.id.item_dialog_sport_pic);
            iv_f.setImageResource(R.drawable.ic_s_w_run);
            iv_f.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    whereSched = SCHED_TYPE_RUNNING;
                    loadSchedule();
                    SchedDialog.this.dismiss();
                    floating_sched.setImageResource(R.drawable.ic_s_w_run);
                }
            });
            ll.addView(iview_f);

            iview_f = inflater.inflate(R.layout.item_dialog_image, null);
            iv_f = iview_f.findViewById(R.id.item_dialog_sport_pic);
            iv_f.setImageResource(R.drawable.ic_s_w_fin);
            iv_f.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    whereSched = SCHED_TYPE_FIN;
                    loadSchedule();
                    SchedDialog.this.dismiss();
                    floating_sched.setImageResource(R.drawable.ic_s_w_fin);
                }
            });
            ll.addView(iview_f);

        }
    }

    /**
     * Click handler for one sport icon in SportDialog; it keeps the sport code and the dialog to
     * close.
     */
    private class OnSportClick implements View.OnClickListener {
        Dialog dialog;
        String sport;

        OnSportClick(String sport, Dialog dialog) {
            this.sport = sport;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            // A single sport uses the same parenthesized, quoted form as the favourites list, so
            // loadSchedule can place either after IN.
            onlySpecialsport = "('" + sport.toLowerCase() + "')";
            int id = Quick.imgidByStr(getContext(), "ic_" + sport.toLowerCase());
            // The button shows the chosen sport's icon only when a resource exists; otherwise it
            // keeps its previous icon.
            if (id != 0) {
                floating_sport.setImageResource(id);
            }
            loadSchedule();
        }
    }

    /**
     * Returns true only when parseInt accepts the whole string. Null, "", " 3" and values beyond
     * int range such as "99999999999" all give false, so callers trim first.
     */
    public static boolean isInteger(String s) {
        boolean isValidInteger = false;
        try {
            Integer.parseInt(s);
            isValidInteger = true;
        } catch (NumberFormatException ex) {
        } catch (NullPointerException ex2) {
        }
        return isValidInteger;
    }

}
