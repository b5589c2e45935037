/*
 * A plain holder for one row's depth and display name, with no behaviour.
 */
package com.draneza.common;

/** One row of a region list: level 1 is a province (a heading), deeper levels are places. */
public class Region {
	public int level;
	public String name;
}
