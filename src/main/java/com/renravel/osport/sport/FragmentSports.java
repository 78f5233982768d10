/*
 * When the page first loads, builds one row per sport from the local database into the vertical
 * layout, each with an icon, a name and a star image. Tapping the star flips the Sport object's
 * flag, writes it back through DbAdapterAll and swaps the image. Tapping elsewhere on the row
 * opens ActivitySport with the sport's sid. Pull to refresh only stops the indicator.
 */
package com.renravel.osport.sport;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renravel.osport.R;
import com.renravel.osport.database.DbAdapterAll;
import com.renravel.osport.items.Sport;
import com.renravel.qlib.fragments.SwipeRefreshFragment;
import com.renravel.qlib.sys.Quick;

/**
 * Every sport with its icon, name and star; the star toggles and is stored, a tap opens the
 * sport's screen.
 */
public class FragmentSports extends SwipeRefreshFragment {

    @Override
    public void onBuildAtFirstLoad() {
        LinearLayout ll = getVerticalLinearLayout();
        // Starts from an empty layout, so rows are never stacked on top of earlier ones.
        ll.removeAllViews();
        for (final Sport sport : DbAdapterAll.sportGetAll(getContext(), "")) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_row, ll, false);
            ImageView pic = row.findViewById(R.id.item_sport_pic);
            // The icon is looked up by "ic_" plus the lower-cased sid, e.g. "ic_ath" for the sid
            // "ATH".
            pic.setImageResource(Quick.imgidByStr(getContext(), "ic_" + sport.getSid().toLowerCase()));
            TextView name = row.findViewById(R.id.item_sport_name);
            name.setText(Quick.strByStr(getContext(), sport.getSid().toUpperCase(), sport.getName()));

            final ImageView star = row.findViewById(R.id.item_sport_star);
            star.setImageResource(sport.isStar() ? R.drawable.ic_star_full : R.drawable.ic_star_empty);
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured Sport is flipped before it is stored, so the database write,
                    // the new image and any later tap all see the new value: star 1 becomes 0, and
                    // 0 becomes 1.
                    sport.setStar(!sport.isStar());
                    DbAdapterAll.sportSetStar(getContext(), sport);
                    star.setImageResource(sport.isStar() ? R.drawable.ic_star_full : R.drawable.ic_star_empty);
                }
            });
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ActivitySport.class);
                    intent.putExtra("sportId", sport.getSid());
                    startActivity(intent);
                }
            });
            ll.addView(row);
        }
        // Turns off the indicator that SwipeRefreshFragment switched on just before calling this
        // method.
        refreshFinished();
    }

    @Override
    public void onBuildAtRefresh() {
        // The sports come only from the local database.
        refreshFinished();
    }
}
