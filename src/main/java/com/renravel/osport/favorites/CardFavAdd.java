/*
 * Card at the end of the favourites list that opens the country picker dialog when tapped; after a
 * pick the dialog calls update, which makes the owning fragment rebuild all its cards.
 */
package com.renravel.osport.favorites;

import android.content.Context;
import android.view.View;

import com.renravel.osport.R;
import com.renravel.qlib.qcard.CardExtender;

public class CardFavAdd extends CardExtender {
    FragmentFavorites fragmentFavorites;

    public  CardFavAdd(Context context, FragmentFavorites fragment) {
        super(context, R.layout.card_layout_white);
        fragmentFavorites = fragment;

        addLayout(R.layout.item_fav_add);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogChangeMy dialog = new DialogChangeMy(getContext(), CardFavAdd.this);
                dialog.show();
            }
        });
    }


    public void update() {

        fragmentFavorites.rioAllResponse();
    }
}
