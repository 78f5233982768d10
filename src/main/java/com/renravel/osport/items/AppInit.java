/*
 * Holds a version number, a URL and a day value, each exposed read-only through a getter.
 */
package com.renravel.osport.items;

public class AppInit{

	int version;
	String url ;
	int day;
	
	public int getVersion()
	{
		return version;
	}
	public String getUrl()
	{
		return url;
	}
	public int getDay()
	{
		return day;
	}
}
