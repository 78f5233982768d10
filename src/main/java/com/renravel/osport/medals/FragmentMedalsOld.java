/*
 * Lists the stored medal table for one year in a RecyclerView. The year y comes from the fragment
 * arguments, and the rows come from DbAdapterAll.getMedalsHistory. A refresh only ends the refresh
 * state and does not reload anything. The adapter puts a header row at position 0, so every data
 * row sits one place after its index in the list.
 */
package com.renravel.osport.medals;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravel.osport.R;
import com.renravel.osport.database.DbAdapterAll;
import com.renravel.osport.items.MedalHistory;
import com.renravel.qlib.fragments.SwipeRefreshRecyclerFragment;
import com.renravel.qlib.sys.Quick;

import java.util.List;

public class FragmentMedalsOld extends SwipeRefreshRecyclerFragment {

    /**
     * Set from the arguments on each first load; newInstance itself does not assign it.
     */
    private int y;

    public static Fragment newInstance(int y) {
        FragmentMedalsOld fr = new FragmentMedalsOld();
        // y goes into the arguments so a recreated fragment shows the same year.
        Bundle args = new Bundle();
        args.putInt("y", y);
        fr.setArguments(args);
        return fr;
    }

    @Override
    public void onBuildAtFirstLoad() {
        y = getArguments().getInt("y");
        // The year is joined into the clause text; y = 2012 gives " WHERE y = 2012".
        List<MedalHistory> results = DbAdapterAll.getMedalsHistory(getContext(), " WHERE y = " + y);
        RecyclerView rv = getRecyclerView();
        rv.setAdapter(new RecyclerAdapter(results));
        refreshFinished();
    }

    @Override
    public void onBuildAtRefresh() {
        // Refresh reloads nothing; it only tells the base class the refresh is done.
        refreshFinished();
    }

    /**
     * Maps adapter position 0 to the header and positions 1..n to items.get(position - 1). With 3
     * rows, getItemCount is 4 and positions 1, 2 and 3 show rows 0, 1 and 2.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEM = 1;

        private List<MedalHistory> items;

        RecyclerAdapter(List<MedalHistory> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if (viewType == TYPE_HEADER) {
                View view = LayoutInflater.
                        from(viewGroup.getContext()).
                        inflate(R.layout.item_medal_row_header, viewGroup, false);
                HeaderViewHolder hvh = new HeaderViewHolder(view);
                // The header view holder is marked not recyclable, so it is never reused for a
                // data row.
                hvh.setIsRecyclable(false);
                return hvh;
            } else if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.
                        from(viewGroup.getContext()).
                        inflate(R.layout.item_medal_row, viewGroup, false);
                return new ResultViewHolder(view);
            } else {
                // Only TYPE_HEADER and TYPE_ITEM come from getItemViewType; any other value fails
                // at once with an exception.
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
                MedalHistory item = items.get(position - 1);
                ResultViewHolder vh = (ResultViewHolder) viewHolder;
                // The row number is the adapter position, which gives a 1-based rank in the list's
                // stored order; it does not come from a field of the row.
                vh.num.setText(String.valueOf(position));
                // The country code goes to Quick.strByStr upper-cased as the first argument and
                // unchanged as the second.
                String nat = Quick.strByStr(getContext(), item.getNat().toUpperCase(),
                        item.getNat());
                vh.nat.setText(nat);
                vh.g.setText(String.valueOf(item.getG()));
                vh.s.setText(String.valueOf(item.getS()));
                vh.b.setText(String.valueOf(item.getB()));
                vh.t.setText(String.valueOf(item.getTotal()));
                // Flags are looked up as "ic_" plus the lower-cased code; a 0 result means no such
                // drawable, and ic_noflag is shown instead.
                int imgId = Quick.imgidByStr(getContext(), "ic_" + item.getNat().toLowerCase());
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
            // The extra slot is for the header, so an empty list still shows the header alone.
            return items.size() + 1;
        }

        public final class HeaderViewHolder extends RecyclerView.ViewHolder {
            public HeaderViewHolder(View itemView) {
                super(itemView);
            }
        }

        public final class ResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            /**
             * The views are found once per holder and then reused on every bind.
             */
            TextView num;
            TextView nat;
            TextView g;
            TextView s;
            TextView b;
            TextView t;
            ImageView pic;

            public ResultViewHolder(View view) {
                super(view);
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
            }
        }
    }
}
