/*
 * Holds one result row, stored in the "Results" table and keyed by id. Each field pairs a JSON key
 * with a column definition. Read-only getters expose the event, the value, place (an int
 * defaulting to 0), status, nat, name and unix. With no setters, the fields are filled only by
 * deserialisation or a database mapping.
 */
package com.renravel.osport.items;

import com.google.gson.annotations.SerializedName;
import com.renravel.qlib.database.DbDescriptor;

public class Results{

	public static final String TABLE="Results";

	@SerializedName("id")
	@DbDescriptor("id text PRIMARY KEY")
	private String id;
	
	@SerializedName("unix")
	@DbDescriptor("unix integer DEFAULT 0")
	private int unix;

	@SerializedName("event")
	@DbDescriptor("event text ")
	private String event;
	
	/**
	 * The value is kept as text, so each caller chooses how to read or format it.
	 */
	@SerializedName("value")
	@DbDescriptor("value text ")
	private String value;

	/**
	 * An int column defaulting to 0, so a row without a place reads as 0.
	 */
	@SerializedName("place")
	@DbDescriptor("place integer DEFAULT 0")
	private int place;

	@SerializedName("status")
	@DbDescriptor("status text ")
	private String status;

	@SerializedName("nat")
	@DbDescriptor("nat text ")
	private String nat;
	
	@SerializedName("name")
	@DbDescriptor("name text ")
	private String name;
	

	public String getId() {
		return id;
	}
	
	public String getEvent() {
		return event;
	}

	public int getPlace() {
		return place;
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
}
