/*
 * Screen height in pixels, set by MyLibApp.onCreate, zero before.
 */
package com.baselib.myconfig;

public class ConfigScreen {
	public static int SCREENHEIGHT;
}
