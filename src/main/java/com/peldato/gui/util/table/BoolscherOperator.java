/*
 * Pairs an integer key with the display text that toString returns.
 */
package com.peldato.gui.util.table;

public class BoolscherOperator {

	public String representation = "";
	public int key = -1;
	
	public BoolscherOperator(int key, String representation){
		this.representation = representation;
		this.key = key;
	}
	
	public String toString(){
		return this.representation;
	}
	
}
