/*
 * Card headed with the olympiada2 string that shows one discipline's London result as three podium
 * rows. For each of gold, silver and bronze it sets a flag from the lowercased nation, the name,
 * the uppercased nation and the value. When no London record exists the card keeps only its
 * header.
 */
package com.renravel.osport.sport;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravel.osport.R;
import com.renravel.osport.database.DbAdapterAll;
import com.renravel.osport.items.London;
import com.renravel.qlib.qcard.CardExtender;
import com.renravel.qlib.sys.Quick;

public class CardLondon extends CardExtender{
    public CardLondon(Context context, String disciplineId) {
        super(context);
        hasHeaderWithText().setText(R.string.olympiada2);

        // A null record skips both the podium layout and the trailing spacer, leaving just the
        // header.
        London lo=DbAdapterAll.londonGetByDiscId(getContext(), disciplineId);
        if(lo!=null){

            // The podium layout is inflated once per card, so each card-level findViewById call
            // below matches the single copy of its id.
            addLayout(R.layout.card_london_2012);

            ImageView iv= (ImageView) findViewById(R.id.item_discipline_row_more_g_nat);
            // The flag lookup uses the lowercased nation, so a nation "Gbr" looks up ic_gbr while
            // the label shows "GBR". A null nation throws here.
            iv.setImageResource(Quick.imgidByStr(getContext(),"ic_"+lo.getGnat().toLowerCase()));
            TextView tv=(TextView) findViewById(R.id.item_discipline_row_more_g_txt);
            tv.setText(lo.getGname());
            TextView tv1=(TextView) findViewById(R.id.item_discipline_row_more_g_ntxt);
            tv1.setText(lo.getGnat().toUpperCase());
            TextView tv2=(TextView) findViewById(R.id.item_discipline_row_more_g_value);
            // String.valueOf makes setText display the value as text; an int passed directly would
            // be read as a string resource id.
            tv2.setText(String.valueOf(lo.getGval()));

            ImageView iv1= (ImageView) findViewById(R.id.item_discipline_row_more_s_nat);
            iv1.setImageResource(Quick.imgidByStr(getContext(),"ic_"+lo.getSnat().toLowerCase()));
            TextView tv3=(TextView) findViewById(R.id.item_discipline_row_more_s_txt);
            tv3.setText(lo.getSname());
            TextView tv4=(TextView) findViewById(R.id.item_discipline_row_more_s_ntxt);
            tv4.setText(lo.getSnat().toUpperCase());
            TextView tv5=(TextView) findViewById(R.id.item_discipline_row_more_s_value);
            // The silver and bronze rows repeat the gold pattern with their own ids and getters,
            // so a change to one row's fields usually needs the same change in the other two.
            tv5.setText(String.valueOf(lo.getSval()));

            ImageView iv2= (ImageView) findViewById(R.id.item_discipline_row_more_b_nat);
            iv2.setImageResource(Quick.imgidByStr(getContext(),"ic_"+lo.getBnat().toLowerCase()));
            TextView tv6=(TextView) findViewById(R.id.item_discipline_row_more_b_txt);
            tv6.setText(lo.getBname());
            TextView tv7=(TextView) findViewById(R.id.item_discipline_row_more_b_ntxt);
            tv7.setText(lo.getBnat().toUpperCase());
            TextView tv8=(TextView) findViewById(R.id.item_discipline_row_more_b_value);
            tv8.setText(String.valueOf(lo.getBval()));

            // The spacer closes the card only when podium rows were shown.
            addLayout(R.layout.item_empty_space);
        }
    }
}
