/*
 * Builds one tappable card for a RioGSB item: the white card is extended with the row layout, then
 * filled with the item's name, a "sport, discipline" label and a sport icon. Tapping the card
 * starts ActivitySportOneEvent with the item's sport and discipline as extras.
 */
package com.renravel.osport.medals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravel.osport.R;
import com.renravel.osport.items.RioGSB;
import com.renravel.osport.sport.ActivitySportOneEvent;
import com.renravel.qlib.qcard.CardExtender;
import com.renravel.qlib.sys.Quick;

public class CardGSB extends CardExtender {

    public CardGSB(Context context, RioGSB item) {
        super(context, R.layout.card_layout_white);
        addLayout(R.layout.item_gsb_row);
        TextView name = (TextView) findViewById(R.id.item_gbs_name);
        name.setText(item.getName());
        TextView sportDisc = (TextView) findViewById(R.id.item_gbs_sport_disc_txt);
        // The sport goes to Quick.strByStr upper-cased as the first argument and lower-cased as
        // the second, while the discipline is passed unchanged in both places; for sport "Judo"
        // the arguments are "JUDO" and "judo".
        String sportStr = Quick.strByStr(getContext(),item.getSport().toUpperCase(), item.getSport().toLowerCase());
        String discStr = Quick.strByStr(getContext(), item.getDisc(), item.getDisc());
        String fullStr = sportStr + ", " + discStr;
        sportDisc.setText(fullStr);
        ImageView pic = (ImageView) findViewById(R.id.item_gbs_sport_pic);
        // The drawable name is "ic_" plus the lower-cased sport, so "Judo" looks up "ic_judo"; a
        // result of 0 leaves the layout's own image in place.
        int picId = Quick.imgidByStr(getContext(), "ic_" + item.getSport().toLowerCase());
        if (picId != 0) {
            pic.setImageResource(picId);
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ActivitySportOneEvent.class);
                intent.putExtra("sportId", item.getSport());
                intent.putExtra("discId", item.getDisc());
                // The event screen gets an empty discType, not a missing one.
                intent.putExtra("discType", "");
                getContext().startActivity(intent);
            }
        });
    }
}
