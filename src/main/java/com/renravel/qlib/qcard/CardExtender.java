package com.renravel.qlib.qcard;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renravel.qlib.R;

/**
 * A card: its layout is inflated into this view, and what addLayout adds goes into the card's
 * body, the view with id lib_card_ll.
 */
public class CardExtender extends LinearLayout {

    private LinearLayout body;

    /**
     * A plain white card.
     */
    public CardExtender(Context context) {
        this(context, R.layout.card_layout_white);
    }

    public CardExtender(Context context, int cardLayout) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(cardLayout, this, true);
        body = findViewById(R.id.lib_card_ll);
    }

    /**
     * Inflates layout at the end of the card's body and returns it.
     */
    public View addLayout(int layout) {
        View view = LayoutInflater.from(getContext()).inflate(layout, body, false);
        body.addView(view);
        return view;
    }

    /**
     * Adds a bold header at the end of the body and returns it for its text.
     */
    public TextView hasHeaderWithText() {
        TextView header = new TextView(getContext());
        header.setTypeface(null, Typeface.BOLD);
        header.setTextSize(18);
        body.addView(header);
        return header;
    }

    public LinearLayout getLayout() {
        return body;
    }
}
