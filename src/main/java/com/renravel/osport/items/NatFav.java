/*
 * Keeps a yes/no favourite flag for one id in the "NatFav" table. The flag is stored as the text
 * "yes" or "no" rather than as a boolean. The constructor and setFav convert from a boolean, isFav
 * converts back, and update writes the row.
 */
package com.renravel.osport.items;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.renravel.osport.database.DbAdapterAll;
import com.renravel.qlib.database.DbDescriptor;

public class NatFav {

    public static final String TABLE="NatFav";

    @SerializedName("sid")
    @DbDescriptor("sid text PRIMARY KEY")
    private String sid;

    @SerializedName("fav")
    @DbDescriptor("fav text")
    private String fav;

    /**
     * The Boolean is unboxed in the comparison, so a null argument would throw a
     * NullPointerException.
     */
    public NatFav(String id, Boolean fav)
    {
    	this.sid = id;
    	if( fav == true )
    		this.fav = "yes";
    	else 
    		this.fav = "no";
    }

    public String getId() {
        return sid;
    }

	public String getFav() {
        return fav;
    }
	
	/**
	 * Returns true only when fav is exactly "yes". A null or any other text gives false.
	 */
	public boolean isFav() {
		return ( fav != null && !fav.equals("no") && fav.equals("yes") );
	}
	
	public void setFav(boolean v) {
        if( v == true )
    		this.fav = "yes";
    	else 
    		this.fav = "no";
    }	
	
	public void update( Context context) {
		// Writes this row through DbAdapterAll.favSetStar.
		DbAdapterAll.favSetStar(context, this);
	}
}
