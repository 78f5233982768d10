/*
 * Builds a white card holding one text view set to the given header string, shown above the
 * favourite nations table.
 */
package com.renravel.osport.favorites;

import android.content.Context;
import android.widget.TextView;

import com.renravel.osport.R;
import com.renravel.qlib.qcard.CardExtender;

public class CardFavHeader extends CardExtender {

    public  CardFavHeader(Context context, String header) {
        super(context, R.layout.card_layout_white);



        addLayout(R.layout.item_fav_header);
        TextView tv = (TextView) findViewById(R.id.item_fav_header);
        tv.setText(header);


    }
}
