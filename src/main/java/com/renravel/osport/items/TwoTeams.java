package com.renravel.osport.items;

import com.google.gson.annotations.SerializedName;
import com.renravel.qlib.database.DbDescriptor;

/**
 * Head-to-head record of one schedule row, keyed by the row's id: team codes t1 and t2, their
 * names t1n and t2n, and the score scm as "a-b".
 */
public class TwoTeams {

	public static final String TABLE="TwoTeams";

	@SerializedName("id")
	@DbDescriptor("id text PRIMARY KEY")
	private String id;

	@SerializedName("t1")
	@DbDescriptor("t1 text ")
	private String t1;

	@SerializedName("t2")
	@DbDescriptor("t2 text ")
	private String t2;

	@SerializedName("t1n")
	@DbDescriptor("t1n text ")
	private String t1n;

	@SerializedName("t2n")
	@DbDescriptor("t2n text ")
	private String t2n;

	@SerializedName("scm")
	@DbDescriptor("scm text ")
	private String scm;

	@SerializedName("unix")
	@DbDescriptor("unix integer DEFAULT 0")
	private int unix;

	public String getT1() {
		return t1;
	}

	public String getT2() {
		return t2;
	}

	public String getT1n() {
		return t1n;
	}

	public String getT2n() {
		return t2n;
	}

	public String getScm() {
		return scm;
	}
}
