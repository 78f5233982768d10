/*
 * Collapsible card for one discipline. Its header row shows the name, a gender icon, and a done
 * mark when Rio medal rows exist. Clicking anywhere on the card calls expandCollapse. On expand it
 * appends Rio medal rows, a London podium block and a details row that opens
 * ActivitySportOneEvent, and records each added view in more. Collapse removes exactly those
 * recorded views. The arrow icon rotates forward or back to match.
 */
package com.renravel.osport.sport;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renravel.osport.R;
import com.renravel.osport.database.DbAdapterAll;
import com.renravel.osport.items.Discipline;
import com.renravel.osport.items.London;
import com.renravel.osport.items.RioGSB;
import com.renravel.qlib.qcard.CardExtender;
import com.renravel.qlib.sys.Quick;

import java.util.ArrayList;
import java.util.List;

public class CardDisciplinCompact extends CardExtender {
    /**
     * Holds every view added by the last expand, because the collapse branch removes only what is
     * listed here. Any new row added during expansion must be recorded in this list too.
     */
    private ArrayList<View> more;
    private View more_detailed;
    private Discipline discipline;
    private boolean expanded=false;
    private ImageView rotatedImageView;


    public CardDisciplinCompact(Context context, Discipline discipline) {
        super(context,R.layout.card_layout_white);

        this.discipline=discipline;
        more= new ArrayList<>();

        addLayout(R.layout.item_discipline_row);
        TextView tv= (TextView) findViewById(R.id.item_discipline_row_txt);
        String name= Quick.strByStr(context,discipline.getId(),discipline.getName());
        tv.setText(name);

        ImageView iv=(ImageView) findViewById(R.id.item_discipline_row_pic);
        // The icon resource name is built from the gender value, so a gender value g looks up the
        // drawable named ic_g.
        iv.setImageResource(Quick.imgidByStr(getContext(),"ic_"+discipline.getGndr()));

        // The same query runs again on expand; here it only decides whether the done mark is
        // shown, and a null result counts as no results.
        List<RioGSB> items= DbAdapterAll.gsbGetForDiscipline(getContext(),discipline.getId());
        if(items!=null && items.size()>0){
            ImageView ivv=(ImageView) findViewById(R.id.item_discipline_row_done);
            ivv.setVisibility(View.VISIBLE);
        }

        // Kept as a field so both branches of expandCollapse animate the same arrow view.
        rotatedImageView = (ImageView) findViewById(R.id.item_discipline_row_expand);


        // The whole card is the click target, not only the arrow.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            expandCollapse();
            }
        });
    }

    /**
     * The toggle is decided by whether more is empty, not by expanded. Each expand rebuilds the
     * rows from the database.
     */
    private void expandCollapse(){
        if(more.size()==0){

            //
            //      Rio medal results
            //

            List<RioGSB> ri= DbAdapterAll.gsbGetForDiscipline(getContext(),discipline.getId());
            if(ri!=null && ri.size()>0){

                for(RioGSB x: ri){

                    // addLayout returns the inflated row, so lookups are made on that row. Every
                    // row repeats the same ids, and a card-level findViewById would keep returning
                    // the first row.
                    View v=addLayout(R.layout.item_card_rio);
                    more.add(v);

                    ImageView iv=(ImageView) v.findViewById(R.id.card_rion_gbs_pic);
                    // Placements 1, 2 and 3 pick the gold, silver and bronze circles; any other
                    // placement keeps the layout's default image.
                    if(x.getPl()==1) {
                        iv.setImageResource(R.drawable.ic_circle_gold);
                    }
                    if(x.getPl()==2){
                        iv.setImageResource(R.drawable.ic_circle_silver);
                    }
                    if(x.getPl()==3){
                        iv.setImageResource(R.drawable.ic_circle_bronze);

                    }
                    ImageView iv1=(ImageView) v.findViewById(R.id.card_rion_nat_pic);
                    // The flag is looked up by the lowercased nation and the label shows it
                    // uppercased. For example, "Bra" looks up ic_bra and displays "BRA"; a null
                    // nation throws here.
                    iv1.setImageResource(Quick.imgidByStr(getContext(),"ic_"+x.getNat().toLowerCase()));

                    TextView tv=(TextView) v.findViewById(R.id.card_rion_name_text);
                    tv.setText(x.getName());

                    TextView tv1=(TextView) v.findViewById(R.id.card_rion_nat_text);
                    tv1.setText(x.getNat().toUpperCase());

                    TextView tv2=(TextView) v.findViewById(R.id.card_rion_value);
                    tv2.setText(String.valueOf(x.getValue()));

                }
                // The spacer is recorded in more so collapse removes it too. It is only added when
                // at least one medal row exists.
                View u=addLayout(R.layout.item_empty_space_15dp);
                more.add(u);
            }

            /*
            *
            *       London results
            *
            *
            */
            London lo=DbAdapterAll.londonGetByDiscId(getContext(),discipline.getId());
            // Without a London record the whole podium block is skipped.
            if(lo!=null){

                View x=addLayout(R.layout.item_discipline_row_more);
                more.add(x);

                // Card-level lookups find the right views because this block is inflated once per
                // expansion and removed on collapse, so only one copy of these ids is present.
                ImageView iv= (ImageView) findViewById(R.id.item_discipline_row_more_g_nat);
                iv.setImageResource(Quick.imgidByStr(getContext(),"ic_"+lo.getGnat().toLowerCase()));
                TextView tv=(TextView) findViewById(R.id.item_discipline_row_more_g_txt);
                tv.setText(lo.getGname());
                TextView tv1=(TextView) findViewById(R.id.item_discipline_row_more_g_ntxt);
                tv1.setText(lo.getGnat().toUpperCase());
                TextView tv2=(TextView) findViewById(R.id.item_discipline_row_more_g_value);
                tv2.setText(String.valueOf(lo.getGval()));

                ImageView iv1= (ImageView) findViewById(R.id.item_discipline_row_more_s_nat);
                iv1.setImageResource(Quick.imgidByStr(getContext(),"ic_"+lo.getSnat().toLowerCase()));
                TextView tv3=(TextView) findViewById(R.id.item_discipline_row_more_s_txt);
                tv3.setText(lo.getSname());
                TextView tv4=(TextView) findViewById(R.id.item_discipline_row_more_s_ntxt);
                tv4.setText(lo.getSnat().toUpperCase());
                TextView tv5=(TextView) findViewById(R.id.item_discipline_row_more_s_value);
                tv5.setText(String.valueOf(lo.getSval()));

                ImageView iv2= (ImageView) findViewById(R.id.item_discipline_row_more_b_nat);
                iv2.setImageResource(Quick.imgidByStr(getContext(),"ic_"+lo.getBnat().toLowerCase()));
                TextView tv6=(TextView) findViewById(R.id.item_discipline_row_more_b_txt);
                tv6.setText(lo.getBname());
                TextView tv7=(TextView) findViewById(R.id.item_discipline_row_more_b_ntxt);
                tv7.setText(lo.getBnat().toUpperCase());
                TextView tv8=(TextView) findViewById(R.id.item_discipline_row_more_b_value);
                tv8.setText(String.valueOf(lo.getBval()));

            }

            // The details row is appended on every expand, even when neither result section has
            // data. This keeps more non-empty after expansion, so the next click always collapses.
            View y=addLayout(R.layout.item_discipline_row_more_details);
            more.add(y);

            // Same reasoning as the London block: only one details row exists at a time, so the
            // card-level lookup finds it.
            LinearLayout ll= (LinearLayout) findViewById(R.id.item_discipline_row_more_details);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the sport id, discipline id and discipline type under the keys
                    // sportId, discId and discType.
                    Intent intent= new Intent(getContext(), ActivitySportOneEvent.class);
                    intent.putExtra("sportId", discipline.getSport_id());
                    intent.putExtra("discId",discipline.getId());
                    intent.putExtra("discType",discipline.getType());
                    getContext().startActivity(intent);
                }
            });

                    Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
                    rotateAnimation.setRepeatCount(1);
                    // setFillAfter keeps the arrow at its final rotation after the animation ends,
                    // so it stays turned until the rotate_back animation runs on collapse.
                    rotateAnimation.setFillAfter(true);
                    rotatedImageView.startAnimation(rotateAnimation);


            expanded=true;

        }
        else
        {
            if(more.size()>0){
                for(View v: more){
                    // Each recorded view is removed from getLayout(). Clearing more afterwards
                    // sends the next click back to the expand branch.
                    getLayout().removeView(v);
                }
                more.clear();
            }

            // Plays rotate_back, the counterpart of the rotate animation used on expand, with the
            // same repeat and fill-after settings.
            Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_back);
            rotateAnimation.setRepeatCount(1);
            rotateAnimation.setFillAfter(true);
            rotatedImageView.startAnimation(rotateAnimation);
            expanded=false;
        }
    }
}
