/*
 * Describes one discipline row. Each field carries a Gson JSON key and a DbDescriptor text that
 * reads as an SQL column definition for the "Discipline" table. The id is the primary key, and
 * sport_id points to the sport the discipline belongs to. The getters and setters read and write
 * the fields directly. Only odf and type have getters but no setters.
 */
package com.renravel.osport.items;

import com.google.gson.annotations.SerializedName;
import com.renravel.qlib.database.DbDescriptor;

public class Discipline {
	
	public static final String TABLE="Discipline";
	
	@SerializedName("id")	
	@DbDescriptor("id text PRIMARY KEY")
	private String id;
	
	@SerializedName("sport_id")
	@DbDescriptor("sport_id text")
	private String sport_id;
	
	@SerializedName("name")
	@DbDescriptor("name text")
	private String name;

	@SerializedName("gndr")
	@DbDescriptor("gndr text")
	private String gndr;
	
	@SerializedName("odf")
	@DbDescriptor("odf text")
	private String odf;

	@SerializedName("type")
	@DbDescriptor("type text")
	private String type;

	/**
	 * Has no arguments and leaves every field null until they are filled by setters or
	 * deserialisation.
	 */
	public Discipline()
	{
		
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSport_id() {
		return sport_id;
	}

	public void setSport_id(String sport_id) {
		this.sport_id = sport_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getGndr(){
		return gndr;
	}

	public void setGndr(String gndr){
		this.gndr = gndr;
	}

	public String getOdf(){
		return odf;
	}
	
	public String getType(){
		return type;
	}
}
