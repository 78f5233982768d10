/*
 * Holds one entry of historical medal counts, stored in the "MedalsHistory" table and keyed by id.
 * Each row has a year-like y and a nat along with g, s and b counts. getTotal adds the three
 * counts.
 */
package com.renravel.osport.items;

import com.google.gson.annotations.SerializedName;
import com.renravel.qlib.database.DbDescriptor;

public class MedalHistory {

	public static final String TABLE="MedalsHistory";
	
	@SerializedName("id")
	@DbDescriptor("id text PRIMARY KEY")
	private String id;
	
	/**
	 * An int column defaulting to 0, so a missing y reads as 0.
	 */
	@SerializedName("y")
	@DbDescriptor("y integer DEFAULT 0")
	private int y;
	
	@SerializedName("nat")
	@DbDescriptor("nat text")
	private String nat;
	
	@SerializedName("g")
	@DbDescriptor("g integer DEFAULT 0")
	private int g;
	
	@SerializedName("b")
	@DbDescriptor("b integer DEFAULT 0")
	private int b;

	@SerializedName("s")
	@DbDescriptor("s integer DEFAULT 0")
	private int s;

	public String getId() {
		
		return id;
	}

	public int getG() {
		return g;
	}

	public int getB() {
		return b;
	}

	public int getS() {
		return s;
	}
	
	/**
	 * For example, g=1, s=0, b=4 gives 5.
	 */
	public int getTotal() {
		return g + s + b;
	}

	public String getNat() {
		return nat;
	}

	public int getY() {
		return y;
	}
}
