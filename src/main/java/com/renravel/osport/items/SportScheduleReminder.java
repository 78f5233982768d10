package com.renravel.osport.items;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.renravel.osport.database.DbAdapterAll;

/**
 * A SportSchedule row with the remind flag of its joined Reminder row, null when it has none.
 */
public class SportScheduleReminder extends SportSchedule {

	@SerializedName("remind")
	private String remind;

	public String getRemind() {
		return remind;
	}

	/**
	 * Stores the reminder for this row's id and keeps the flag in step.
	 */
	public void setReminder(Context context, boolean set) {
		DbAdapterAll.reminderUpdate(context, getId(), set);
		remind = set ? "yes" : "no";
	}
}
