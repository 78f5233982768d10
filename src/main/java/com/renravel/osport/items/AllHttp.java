/*
 * Holds five lists of item types in one object. The getters return the held lists directly.
 */
package com.renravel.osport.items;

import java.util.ArrayList;

public class AllHttp 
{
	/**
	 * No constructor or setter assigns these lists, so each stays null unless it is set from
	 * within the package or by reflection.
	 */
	ArrayList<TwoTeams> tt;
	ArrayList<Medal> med;
	ArrayList<SportSchedule> sch;
	ArrayList<Group> grps;
	ArrayList<RioGSB> gsb;
	
	public ArrayList<TwoTeams> getTT()
	{
		return tt;
	}
	
	public ArrayList<Medal> getMed()
	{
		return med;
	}
	
	public ArrayList<Group> getGrps()
	{
		return grps;
	}
	
	public ArrayList<SportSchedule> getSch()
	{
		return sch;
	}
	
	public ArrayList<RioGSB> getGsb()
	{
		return gsb;
	}
}
