package com.renravel.osport.items;

import com.google.gson.annotations.SerializedName;
import com.renravel.qlib.database.DbDescriptor;

/**
 * One row of the Venue table, read from dta2/venues.json; cluster groups the venues.
 */
public class Venue {

	public static final String TABLE="Venue";

	@SerializedName("id")
	@DbDescriptor("id text PRIMARY KEY")
	private String id;

	@SerializedName("name")
	@DbDescriptor("name text ")
	private String name;

	@SerializedName("cluster")
	@DbDescriptor("cluster text ")
	private String cluster;
}
