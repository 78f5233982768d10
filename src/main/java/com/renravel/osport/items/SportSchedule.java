/*
 * Describes one scheduled event, stored in the "SportSchedule" table and keyed by id. Each field
 * carries a Gson JSON key and a column definition. Most fields have a plain getter and setter,
 * while gndr and disc have only getters. isMedal treats any non-zero medal value as a medal event.
 * The int columns status, medal and unix default to 0, both in the table and when the JSON leaves
 * them out.
 */
package com.renravel.osport.items;

import com.google.gson.annotations.SerializedName;
import com.renravel.qlib.database.DbDescriptor;

public class SportSchedule {
	
	public static final String TABLE="SportSchedule";

    @SerializedName("id")
    @DbDescriptor("id text PRIMARY KEY")
    private String id;
        
	@SerializedName("sport")
	@DbDescriptor("sport text ")
	private String sport;

    @SerializedName("name")
    @DbDescriptor("name text ")
    private String name;

    /**
     * The date is kept as text, unlike unix, which holds an int.
     */
    @SerializedName("dte")
    @DbDescriptor("dte text ")
    private String dte;

    /**
     * An int code rather than text, defaulting to 0.
     */
    @SerializedName("status")
    @DbDescriptor("status integer DEFAULT 0")
    private int status;

    /**
     * Read as a flag by isMedal, but stored as an int so other values survive unchanged.
     */
    @SerializedName("medal")
    @DbDescriptor("medal integer DEFAULT 0")
    private   int medal;

    @SerializedName("type")
    @DbDescriptor("type text ")
    private   String  type;
    
    @SerializedName("cmp")
    @DbDescriptor("cmp text ")
    private   String  cmp;

    
    @SerializedName("gndr")
    @DbDescriptor("gndr text ")
    private String gndr;
    
    @SerializedName("disc")
    @DbDescriptor("disc text ")
    private String disc;
    
    @SerializedName("venue")
    @DbDescriptor("venue text ")
    private String venue;

	@SerializedName("unix")
	@DbDescriptor("unix integer DEFAULT 0")
	private   int   unix;

    
    /**
     * Has no arguments, so every field starts as null or 0 until it is set.
     */
    public SportSchedule(){}

	/**
	 * Any non-zero value counts as true. For example, 1 and 2 both give true, and 0 gives false.
	 */
	public boolean isMedal() {
		return medal!= 0;
	}


	public String getGndr() {
		return gndr;
	}

	public String getDisc() {
		return disc;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSport() {
		return sport;
	}

	public void setSport(String sport) {
		this.sport = sport;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDte() {
		return dte;
	}

	public void setDte(String dte) {
		this.dte = dte;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Returns the raw int, for callers that need more than the true or false from isMedal.
	 */
	public int getMedal() {
		return medal;
	}

	/**
	 * Storing 0 makes isMedal return false, and any other value makes it return true.
	 */
	public void setMedal(int medal) {
		this.medal = medal;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCmp() {
		return cmp;
	}

	public void setCmp(String cmp) {
		this.cmp = cmp;
	}

	public String getVenue() {
		return venue;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}

	public int getUnix() {
		return unix;
	}

	/**
	 * Stored as an int, so the value must fit in 32 signed bits.
	 */
	public void setUnix(int unix) {
		this.unix = unix;
	}
	
	
    
}
