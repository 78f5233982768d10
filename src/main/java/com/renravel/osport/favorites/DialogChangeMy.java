/*
 * Builder for a dialog listing every nation from the medals table, ordered by p, each row with
 * flag and name. Tapping a row marks that nation as favourite, tells the CardFavAdd to refresh the
 * favourites screen and closes the dialog. The rows are built in init from the constructor, before
 * any dialog exists, and create is overridden to keep the built AlertDialog so the row listeners
 * can dismiss it. The OK button only closes the dialog without changes.
 */
package com.renravel.osport.favorites;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renravel.osport.R;
import com.renravel.osport.database.DbAdapterAll;
import com.renravel.osport.items.Medal;
import com.renravel.osport.items.NatFav;
import com.renravel.qlib.sys.Quick;

import java.util.ArrayList;
import java.util.List;

public class DialogChangeMy extends AlertDialog.Builder {
    private int selected_position = -1;
    private String selected_country = "no";

    private CardFavAdd card;
    private Context context;
    private ArrayList<View> views;

    AlertDialog dialog;

    public DialogChangeMy(Context context, CardFavAdd card) {
        super(context);

        this.card = card;
        this.context = context;
        this.views = new ArrayList<>();

        init();
    }

    @Override
    public AlertDialog create() {
        // AlertDialog.Builder.show calls create, so dialog is set before any row can be tapped.
        dialog = super.create();
        return dialog;
    }

    protected void init() {
        setTitle(context.getResources().getString(R.string.my_team));

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.lib_fragment_ll_vertical, null);

        view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.lib_ll_vertical);

        List<Medal> items = DbAdapterAll.getMedals(getContext(), " ORDER BY p");
        int x = 0;
        for (Medal item : items) {
            View row = inflater.inflate(R.layout.item_my_country, null);

            TextView tv = (TextView) row.findViewById(R.id.item_my_country);
            tv.setText(Quick.strByStr(getContext(), item.getId(), item.getId()));
            ImageView iv = (ImageView) row.findViewById(R.id.item_my_pic);
            int id = Quick.imgidByStr(getContext(), "ic_" + item.getId().toLowerCase());
            iv.setImageResource(id);

            // Each row gets its own listener holding a NatFav for that nation, created with fav
            // false; x is the row's index, matching its position in views.
            row.setOnClickListener(new ChangeCountryListener(new NatFav(item.getId(), false), x));

            // add to layout and to the arraylist
            ll.addView(row);
            views.add(row);
            x++;
        }

        setPositiveButton("OK",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.dismiss();
            }
        });

        setView(view);
    }

    private class ChangeCountryListener implements View.OnClickListener {
        NatFav nf;
        int position;

        ChangeCountryListener(NatFav nf_, int pos) {
            nf = nf_;
            position = pos;
        }

        @Override
        public void onClick(View v) {
            // The flag is set and saved through NatFav.update before card.update, so the rebuilt
            // favourites card reads the new state.
            nf.setFav(true);
            nf.update(getContext());
            card.update();
            dialog.dismiss();
        }
    }
}
