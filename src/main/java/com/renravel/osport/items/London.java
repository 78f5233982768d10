/*
 * Describes one discipline's medal results, stored in the "london" table and keyed by disc_id. For
 * each of three result sets it holds a name, a nat and a val, prefixed g, s and b to match the
 * field names. The three val getters turn null into an empty string, so callers can use them as
 * text without a null check. The name and nat getters still return null when those values are
 * absent.
 */
package com.renravel.osport.items;

import com.google.gson.annotations.SerializedName;
import com.renravel.qlib.database.DbDescriptor;

public class London{


	public static final String TABLE="london";

	/**
	 * The only primary key. A second row with the same disc_id would clash with it.
	 */
	@SerializedName("disc_id")
	@DbDescriptor("disc_id text PRIMARY KEY")
	private String disc_id;
	@SerializedName("disc_code")
	@DbDescriptor("disc_code text ")
	private String disc_code;
	
	@SerializedName("disc_name")
	@DbDescriptor("disc_name text ")
	private String disc_name;
	

	@SerializedName("gndr")
	@DbDescriptor("gndr text ")
	private String gndr;
	
	
	@SerializedName("gname")
	@DbDescriptor("gname text ")
	private String gname;
	
	@SerializedName("gnat")
	@DbDescriptor("gnat text ")
	private String gnat;
	

	@SerializedName("gval")
	@DbDescriptor("gval text ")
	private String gval;
	
	@SerializedName("sname")
	@DbDescriptor("sname text ")
	private String sname;
	
	@SerializedName("snat")
	@DbDescriptor("snat text ")
	private String snat;
	
	@SerializedName("sval")
	@DbDescriptor("sval text ")
	private String sval;

	@SerializedName("bname")
	@DbDescriptor("bname text ")
	private String bname;
	
	@SerializedName("bnat")
	@DbDescriptor("bnat text ")
	private String bnat;
	
	@SerializedName("bval")
	@DbDescriptor("bval text ")
	private String bval;

	public String getDisc_id() {
		return disc_id;
	}

	public String getDisc_name() {
		return disc_name;
	}


	public String getDisc_code() {
		return disc_code;
	}

	public String getGndr() {
		return gndr;
	}

	public String getGname() {
		return gname;
	}

	public String getGnat() {
		return gnat;
	}

	/**
	 * Returns "" rather than null when no value was set. getSval and getBval follow the same rule.
	 */
	public String getGval() {
		return (gval != null) ? gval : "";
	}

	public String getSname() {
		return sname;
	}

	public String getSnat() {
		return snat;
	}

	public String getSval() {
		return (sval != null) ? sval : "";
	}

	public String getBname() {
		return bname;
	}

	public String getBnat() {
		return bnat;
	}

	public String getBval() {
		return (bval!=null) ? bval : "";
	}

	
}
