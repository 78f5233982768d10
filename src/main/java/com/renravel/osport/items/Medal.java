/*
 * Holds one entry of a medal table, stored in the "Medals" table and keyed by id. It keeps g, s
 * and b counts plus p and a unix value, all ints defaulting to 0. getTotal adds g, s and b and
 * does not include p.
 */
package com.renravel.osport.items;

import com.google.gson.annotations.SerializedName;
import com.renravel.qlib.database.DbDescriptor;

public class Medal {

	public static final String TABLE="Medals";
	
	@SerializedName("id")
	@DbDescriptor("id text PRIMARY KEY")
	private String id;
	
	/**
	 * The JSON key and the column name are both "g". The same holds for b, s and p below.
	 */
	@SerializedName("g")
	@DbDescriptor("g integer DEFAULT 0")
	private int g;
	
	@SerializedName("b")
	@DbDescriptor("b integer DEFAULT 0")
	private int b;

	@SerializedName("s")
	@DbDescriptor("s integer DEFAULT 0")
	private int s;
	
	@SerializedName("p")
	@DbDescriptor("p integer DEFAULT 0")
	private int p;
	
	@SerializedName("unix")
	@DbDescriptor("unix integer DEFAULT 0")
	private int unix;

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
	 * For example, g=3, s=2, b=1 gives 6. The value of p has no effect.
	 */
	public int getTotal() {
		return g + s + b;
	}

	public int getP() {
		return p;
	}
	
	public int getUnix() {
		return unix;
	}
}
