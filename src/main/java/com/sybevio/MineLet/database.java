/*
 * Holds the main plugin instance handed to its constructor, and nothing else.
 */
package com.sybevio.MineLet;

public class database {

	public main plugin;

	public database(main main){
		this.plugin = main;
	}
}
