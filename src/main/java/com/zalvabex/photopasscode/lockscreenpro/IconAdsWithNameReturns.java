/*
 * Mutable string holder for an entry's item, id, name, app link and icon link.
 */
package com.zalvabex.photopasscode.lockscreenpro;

public class IconAdsWithNameReturns {

	public String item = "";
	public String id = "";
	public String name = "";
	public String Applink = "";
	public String iconlink = "";
	 
 }
