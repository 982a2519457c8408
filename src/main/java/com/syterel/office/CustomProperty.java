/*
 * Shared name and pid of typed custom properties; CustomProperties.toString assigns pid.
 */
package com.syterel.office;

public abstract class CustomProperty {
	String name;
	int pid;
	
	public abstract CustomProperty clone();
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
}
