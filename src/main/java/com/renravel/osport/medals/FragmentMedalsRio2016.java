/*
 * Shows the current medal table from the database, sorted by the p column, as a RecyclerView. A
 * swipe refresh downloads medals from Global.apiGetMedals() through RioAsyncLoader, stores them in
 * the Medals table and reports back to this fragment. Both success and error rebuild the list from
 * the database, so the screen always shows what is stored. Tapping a country row opens
 * ActivityCountryMedals for that country.
 */
package com.renravel.osport.medals;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravel.osport.R;
import com.renravel.osport.async.RioAsyncLoader;
import com.renravel.osport.async.RioResponse;
import com.renravel.osport.database.DbAdapterAll;
import com.renravel.osport.items.Medal;
import com.renravel.osport.main.Global;
import com.renravel.qlib.fragments.SwipeRefreshRecyclerFragment;
import com.renravel.qlib.sys.Quick;

import java.util.List;

public class FragmentMedalsRio2016 extends SwipeRefreshRecyclerFragment implements RioResponse {

    public static Fragment newInstance() {
        return new FragmentMedalsRio2016();
    }

    @Override
    public void onBuildAtFirstLoad() {
        // " ORDER BY p" is added to the query so rows come back in p order, the same value that is
        // shown as the row number.
        List<Medal> results = DbAdapterAll.getMedals(getContext(), " ORDER BY p");
        RecyclerView rv = getRecyclerView();
        rv.setAdapter(new RecyclerAdapter(results));
        refreshFinished();
    }

    @Override
    public void onBuildAtRefresh() {
        // The loader parses the response as Medal objects and writes them to "Medals" before
        // calling back rioResponseOk or rioResponseError on this fragment.
        new RioAsyncLoader(this, Global.apiGetMedals(), Medal.class)
                .toDb(getContext(), "Medals", "")
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void rioResponseOk(List<Object> results) {
        // The parsed results are ignored; the list is read again from the database that the loader
        // has just updated.
        onBuildAtFirstLoad();
    }

    @Override
    public void rioResponseError() {
        // On failure the list is rebuilt from what the database already holds, and refreshFinished
        // still runs, so the refresh state ends.
        onBuildAtFirstLoad();
    }

    /**
     * Position 0 is the header; positions 1..n show items.get(position - 1). For example, 5 medals
     * give 6 rows.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEM = 1;

        private List<Medal> items;

        RecyclerAdapter(List<Medal> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if (viewType == TYPE_HEADER) {
                View view = LayoutInflater.
                        from(viewGroup.getContext()).
                        inflate(R.layout.item_medal_row_header, viewGroup, false);
                HeaderViewHolder hvh = new HeaderViewHolder(view);
                // The header holder is kept out of recycling, so it is never bound as a data row.
                hvh.setIsRecyclable(false);
                return hvh;
            } else if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.
                        from(viewGroup.getContext()).
                        inflate(R.layout.item_medal_row, viewGroup, false);
                return new ResultViewHolder(view);
            } else {
                throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (isPositionHeader(position)) {
                return TYPE_HEADER;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof HeaderViewHolder) {
                HeaderViewHolder vh = (HeaderViewHolder) viewHolder;
            } else if (viewHolder instanceof ResultViewHolder) {
                Medal item = items.get(position - 1);
                ResultViewHolder vh = (ResultViewHolder) viewHolder;
                // Unlike the year table, the number shown is the stored p value rather than the
                // adapter position.
                vh.num.setText(String.valueOf(item.getP()));
                String nat = Quick.strByStr(getContext(), item.getId().toUpperCase(),
                        item.getId());
                vh.nat.setText(nat);
                vh.g.setText(String.valueOf(item.getG()));
                vh.s.setText(String.valueOf(item.getS()));
                vh.b.setText(String.valueOf(item.getB()));
                vh.t.setText(String.valueOf(item.getTotal()));
                // The flag drawable name is "ic_" plus the lower-cased id; when nothing is found
                // (0), the ic_noflag image is used.
                int imgId = Quick.imgidByStr(getContext(), "ic_" + item.getId().toLowerCase());
                if (imgId != 0) {
                    vh.pic.setImageResource(imgId);
                } else {
                    vh.pic.setImageResource(R.drawable.ic_noflag);
                }
            }
        }

        private boolean isPositionHeader(int position) {
            return position == 0;
        }

        private boolean isPositionFooter(int position) {
            return position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            // One extra row for the header; with no medals only the header appears.
            return items.size() + 1;
        }

        public final class HeaderViewHolder extends RecyclerView.ViewHolder {
            public HeaderViewHolder(View itemView) {
                super(itemView);
            }
        }

        public final class ResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView num;
            TextView nat;
            TextView g;
            TextView s;
            TextView b;
            TextView t;
            ImageView pic;

            public ResultViewHolder(View view) {
                super(view);
                // Each row holder listens to clicks on its own view; the header holder has no
                // listener.
                view.setOnClickListener(this);
                num = (TextView) view.findViewById(R.id.item_medal_row_num);
                nat = (TextView) view.findViewById(R.id.item_medal_row_nat);
                g = (TextView) view.findViewById(R.id.item_medal_row_g);
                s = (TextView) view.findViewById(R.id.item_medal_row_s);
                b = (TextView) view.findViewById(R.id.item_medal_row_b);
                t= (TextView) view.findViewById(R.id.item_medal_row_t);
                pic = (ImageView) view.findViewById(R.id.item_medal_row_pic);
            }

            @Override
            public void onClick(View view) {
                // No position while the list is being rebuilt; otherwise minus one for the header,
                // matching onBindViewHolder.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                Medal item = items.get(getAdapterPosition() - 1);
                // Only a non-null row starts the country screen, passing its id as "nat".
                if (item != null) {
                    Intent intent = new Intent(getContext(), ActivityCountryMedals.class);
                    intent.putExtra("nat", item.getId());
                    getContext().startActivity(intent);
                }
            }
        }
    }
}
