/*
 * Stores whether a reminder is enabled for one id as the text "yes" or "no" in the "Reminder"
 * table. The listener service reads this value and skips a notification when it equals "no".
 */
package com.renravel.osport.items;

import com.google.gson.annotations.SerializedName;
import com.renravel.qlib.database.DbDescriptor;

public class Reminder {

    public static final String TABLE="Reminder";

    @SerializedName("id")
    @DbDescriptor("id text PRIMARY KEY")
    private String id;

	@SerializedName("remind")
	@DbDescriptor("remind text")
	private String remind;

    /**
     * The Boolean is unboxed, so it must not be null.
     */
    public Reminder(String id, Boolean remind)
    {
    	this.id = id;
    	if( remind == true )
    		this.remind = "yes";
    	else 
    		this.remind = "no";
    }

    public String getId() {
        return id;
    }

	public String getRemind() {
        return remind;
    }
}
