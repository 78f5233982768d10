/*
 * Builds a medal table card for the nations marked as favourite, read from the database once when
 * the card is constructed. Each nation gets a row with its p value, name, gold, silver, bronze and
 * total counts and a flag, and tapping a row opens ActivityCountryMedals for that nation. The card
 * does not change after it is built; the fragment creates a new one to show changes.
 */
package com.renravel.osport.favorites;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravel.osport.R;
import com.renravel.osport.database.DbAdapterAll;
import com.renravel.osport.items.Medal;
import com.renravel.osport.medals.ActivityCountryMedals;
import com.renravel.qlib.qcard.CardExtender;
import com.renravel.qlib.sys.Quick;

import java.util.List;

public class CardFavNations extends CardExtender {

    public CardFavNations(Context context) {

        super(context, R.layout.card_layout_white);

        final List<Medal> items = DbAdapterAll.medalsGetFavs(getContext());
        // With no favourites the card keeps only its white frame, without even the header row.
        if (items.size() > 0) {
            addLayout(R.layout.item_medal_row_header);
            for (final Medal med : items) {
                // Null entries are skipped so they add no empty row.
                if (med != null) {
                    View view1 = addLayout(R.layout.item_medal_row);
                    TextView num = (TextView) view1.findViewById(R.id.item_medal_row_num);
                    TextView nati = (TextView) view1.findViewById(R.id.item_medal_row_nat);
                    TextView g = (TextView) view1.findViewById(R.id.item_medal_row_g);
                    TextView s = (TextView) view1.findViewById(R.id.item_medal_row_s);
                    TextView b = (TextView) view1.findViewById(R.id.item_medal_row_b);
                    TextView t = (TextView) view1.findViewById(R.id.item_medal_row_t);
                    ImageView pic = (ImageView) view1.findViewById(R.id.item_medal_row_pic);

                    num.setText(String.valueOf(med.getP()));
                    String nat = Quick.strByStr(getContext(), med.getId().toUpperCase(), med.getId());
                    nati.setText(nat);
                    g.setText(String.valueOf(med.getG()));
                    s.setText(String.valueOf(med.getS()));
                    b.setText(String.valueOf(med.getB()));
                    t.setText(String.valueOf(med.getTotal()));

                    view1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(getContext(), ActivityCountryMedals.class);
                            // The nation id is passed under the "nat" extra.
                            intent.putExtra("nat", med.getId());
                            getContext().startActivity(intent);

                        }
                    });

                    int imgId = Quick.imgidByStr(getContext(), "ic_" + med.getId().toLowerCase());
                    // A zero id from the lookup means no matching ic_ drawable, so the generic
                    // no-flag image is shown instead.
                    if (imgId != 0) {
                        pic.setImageResource(imgId);
                    } else {
                        pic.setImageResource(R.drawable.ic_noflag);
                    }


                }
            }
        }
    }
}
