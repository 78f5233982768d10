/*
 * Card headed by the olympiada1 string that lists a discipline's Rio medal entries. Each entry
 * gets one row with a medal circle chosen by placement, a flag, the name, the uppercased nation
 * and the value. A null or empty result shows the item_nothig layout instead of rows.
 */
package com.renravel.osport.sport;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravel.osport.R;
import com.renravel.osport.database.DbAdapterAll;
import com.renravel.osport.items.RioGSB;
import com.renravel.qlib.qcard.CardExtender;
import com.renravel.qlib.sys.Quick;

import java.util.List;

public class CardRio extends CardExtender{

    public CardRio(Context context, String disciplineId) {
        super(context);

        hasHeaderWithText().setText(R.string.olympiada1);

        List<RioGSB> items= DbAdapterAll.gsbGetForDiscipline(getContext(), disciplineId);
        // A null list and an empty list are handled the same way, both falling to the else branch.
        if(items!=null && items.size()>0){

            for(RioGSB x: items){

                // Lookups go through the row view v, because every row repeats the same ids and a
                // card-level lookup would keep returning the first row.
                View v=addLayout(R.layout.item_card_rio);

                ImageView iv=(ImageView) v.findViewById(R.id.card_rion_gbs_pic);
                // Placements outside 1 to 3 keep the layout's default image.
                if(x.getPl()==1) iv.setImageResource(R.drawable.ic_circle_gold);
                if(x.getPl()==2) iv.setImageResource(R.drawable.ic_circle_silver);
                if(x.getPl()==3) iv.setImageResource(R.drawable.ic_circle_bronze);

                ImageView iv1=(ImageView) v.findViewById(R.id.card_rion_nat_pic);
                iv1.setImageResource(Quick.imgidByStr(getContext(),"ic_"+x.getNat().toLowerCase()));

                TextView tv=(TextView) v.findViewById(R.id.card_rion_name_text);
                tv.setText(x.getName());

                TextView tv1=(TextView) v.findViewById(R.id.card_rion_nat_text);
                tv1.setText(x.getNat().toUpperCase());

                TextView tv2=(TextView) v.findViewById(R.id.card_rion_value);
                tv2.setText(String.valueOf(x.getValue()));

            }
            // The spacer is added only after a non-empty list.
            addLayout(R.layout.item_empty_10dp);
        }
        else
        {
            addLayout(R.layout.item_nothig);
        }
    }
}
