/*
 * Mutable holder of an entry's id, app link and icon link strings.
 */
package com.zalvabex.photopasscode.lockscreenpro;

public class IconAds {

	public String id = "";
	public String Applink = "";
	public String iconlink = "";
	 
 }
