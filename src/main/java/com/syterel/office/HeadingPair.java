package com.syterel.office;

/**
 * One entry of the HeadingPairs vector of the application properties: a group name and the
 * number of parts it covers.
 */
public class HeadingPair {

	private String name;
	private int partCount;

	public HeadingPair clone() {
		HeadingPair clone = new HeadingPair();
		clone.name = name;
		clone.partCount = partCount;
		return clone;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPartCount() {
		return partCount;
	}

	public void setPartCount(int partCount) {
		this.partCount = partCount;
	}
}
