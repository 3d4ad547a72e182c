/*
 * Holds the single permission name string constant, MAPS_RECEIVE.
 */
package com.norritra;

public final class Manifest
{
	public static final class permission
	{
		public static final String MAPS_RECEIVE="com.norritra.permission.MAPS_RECEIVE";
	}
}
