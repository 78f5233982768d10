/*
 * Builds a card whose header is "Group " followed by the uppercased group name. It then appends
 * one row per Group record for the discipline and group, showing place, games, plum, points and
 * team as text. The nation icon is set only when a matching drawable is found.
 */
package com.renravel.osport.sport;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravel.osport.R;
import com.renravel.osport.database.DbAdapterAll;
import com.renravel.osport.items.Group;
import com.renravel.qlib.qcard.CardExtender;
import com.renravel.qlib.sys.Quick;

import java.util.List;

/**
 * Standings card for one group of a discipline.
 */

public class CardGroup extends CardExtender{

    public CardGroup(Context context, String disc, String group) {
        super(context);
        TextView h=hasHeaderWithText();
        // For example, group "a" gives the header "Group A".
        h.setText("Group "+group.toUpperCase());

        // The list is iterated without a null check, so the query must return a list. An empty
        // list leaves a card with only its header.
        List<Group> items= DbAdapterAll.groupsGetForDisc(context, disc,group);
        for(Group g: items){
            View v=addLayout(R.layout.item_group_row);

            TextView tv=(TextView)v.findViewById(R.id.item_group_row_plc);
            // String.valueOf makes setText show the number as text; an int passed directly would
            // be taken as a string resource id.
            tv.setText(String.valueOf(g.getPlc()));

            TextView tv1=(TextView)v.findViewById(R.id.item_group_row_gms);
            tv1.setText(String.valueOf(g.getGames()));

            TextView tv2=(TextView)v.findViewById(R.id.item_group_row_plum);
            tv2.setText(String.valueOf(g.getPlum()));

            TextView tv3=(TextView)v.findViewById(R.id.item_group_row_pts);
            tv3.setText(String.valueOf(g.getPts()));

            TextView tv4=(TextView)v.findViewById(R.id.item_group_row_team);
            tv4.setText(String.valueOf(g.getTeam()));

            // An id of 0 is treated as "no matching drawable", so the image then keeps its layout
            // default instead of being set to 0.
            int id= Quick.imgidByStr(context,"ic_"+g.getNat());
            if(id!=0){
                ImageView iv=(ImageView)v.findViewById(R.id.item_group_row_pic);
                iv.setImageResource(id);
            }

        }
    }
}
