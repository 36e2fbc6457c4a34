/*
 * Plain holder of five public string fields, each starting as an empty string.
 */
package com.zalvabex.photopasscode.lockscreenpro;

public class IconWithNames {
	public String item = "";
	public String id = "";
	public String name = "";
	public String Applink = "";
	public String iconlink = "";
}
