/*
 * Holds one placed result for a discipline, stored in the "RioGSB" table and keyed by id. It
 * records the discipline, the sport, the place pl, the value, nat, name, status and a unix value.
 * Integer columns default to 0 in the table. The getters return the fields directly, and no
 * setters exist.
 */
package com.renravel.osport.items;

import com.google.gson.annotations.SerializedName;
import com.renravel.qlib.database.DbDescriptor;

public class RioGSB{

	public static final String TABLE="RioGSB";

	/**
	 * The discipline is not unique, so several rows can share one discipline, one per place or
	 * entry.
	 */
	@SerializedName("disc")
	@DbDescriptor("disc text ")
	private String disc;

	@SerializedName("id")
	@DbDescriptor("id text PRIMARY KEY")
	private String id;
	
	/**
	 * The place as an int. A missing value reads as 0.
	 */
	@SerializedName("pl")
	@DbDescriptor("pl integer DEFAULT 0")
	private int pl;

	@SerializedName("sport")
	@DbDescriptor("sport text ")
	private String sport;

	@SerializedName("value")
	@DbDescriptor("value text ")
	private String value;

	@SerializedName("nat")
	@DbDescriptor("nat text ")
	private String nat;
	
	@SerializedName("name")
	@DbDescriptor("name text ")
	private String name;
	
	@SerializedName("status")
	@DbDescriptor("status text ")
	private String status;
	
	@SerializedName("unix")
	@DbDescriptor("unix integer DEFAULT 0")
	private int unix;
	

	public String getId() {
		return id;
	}
	
	public String getDisc() {
		return disc;
	}

	public String getSport() {
		return sport;
	}
	
	public String getNat() {
		return nat;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
	
	public String getStatus() {
		return status;
	}
	
	public int getUnix() {
		return unix;
	}

	public int getPl() {
		return pl;
	}
}
