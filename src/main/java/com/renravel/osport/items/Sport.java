package com.renravel.osport.items;

import com.google.gson.annotations.SerializedName;
import com.renravel.qlib.database.DbDescriptor;

/**
 * One row of the sport table, keyed by sid. star = 1 marks a favourite sport.
 */
public class Sport {

	public static final String TABLE="sport";

	@SerializedName("sid")
	@DbDescriptor("sid text PRIMARY KEY")
	private String sid;

	@SerializedName("star")
	@DbDescriptor("star integer DEFAULT 0")
	private int star;

	@SerializedName("name")
	@DbDescriptor("name text ")
	private String name;

	public String getSid() {
		return sid;
	}

	public String getName() {
		return name;
	}

	public boolean isStar() {
		return star == 1;
	}

	public void setStar(boolean star) {
		this.star = star ? 1 : 0;
	}
}
