/*
 * Describes one row of a group standings table, stored in the "GroupRow" table and keyed by id.
 * Each field pairs a Gson JSON key with a column definition. Integer columns default to 0 in the
 * table, and the matching int fields also read 0 when the JSON omits them. Each getter returns its
 * field directly, and getGroup exposes the field grp. No setters exist, so values come only from
 * deserialisation or a database mapping.
 */
package com.renravel.osport.items;

import com.google.gson.annotations.SerializedName;
import com.renravel.qlib.database.DbDescriptor;

/**
 * A team row is identified by grp (its group), disc (its discipline), nat and team.
 */
public class Group{

	public static final String TABLE="GroupRow";

	@SerializedName("id")
	@DbDescriptor("id text PRIMARY KEY")
	private String id;

	@SerializedName("plum")
	@DbDescriptor("plum integer DEFAULT 0")
	private int plum;

	@SerializedName("grp")
	@DbDescriptor("grp text ")
	private String grp;

	@SerializedName("plc")
	@DbDescriptor("plc integer DEFAULT 0")
	private int plc;

	@SerializedName("disc")
	@DbDescriptor("disc text ")
	private String disc;
	
	@SerializedName("games")
	@DbDescriptor("games integer DEFAULT 0")
	private int games;

	@SerializedName("nat")
	@DbDescriptor("nat text ")
	private String nat;
	
	@SerializedName("team")
	@DbDescriptor("team text ")
	private String team;
	
	@SerializedName("sport")
	@DbDescriptor("sport text ")
	private String sport;

	@SerializedName("pts")
	@DbDescriptor("pts integer DEFAULT 0")
	private int pts;
	
	/**
	 * A whole-number time value held as a Java int.
	 */
	@SerializedName("unix")
	@DbDescriptor("unix integer DEFAULT 0")
	private int unix;

	public String getId() {
		return id;
	}

	/**
	 * Named getGroup although the field and the JSON key are both grp.
	 */
	public String getGroup() {
		return grp;
	}

	public int getPlum() {
		return plum;
	}

	public int getPlc() {
		return plc;
	}

	public String getDisc() {
		return disc;
	}

	public int getGames() {
		return games;
	}

	public String getNat() {
		return nat;
	}
	
	public String getTeam() {
		return team;
	}

	public String getSport() {
		return sport;
	}
	
	public int getPts() {
		return pts;
	}
	
	public int getUnix() {
		return unix;
	}
}
