package com.syterel.office.odf.styles;

/**
 * A number:am-pm element. It has no attributes; enabled false leaves it out of the output.
 */
public class AmPm {
	private boolean enabled;

	public AmPm(boolean enabled) {
		this.enabled = enabled;
	}

	public AmPm clone() {
		return new AmPm(enabled);
	}

	public String toString() {
		return enabled ? "<number:am-pm/>" : "";
	}
}
