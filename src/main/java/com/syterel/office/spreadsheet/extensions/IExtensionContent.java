/*
 * Common type for extension payloads; each one must supply its own clone.
 */
package com.syterel.office.spreadsheet.extensions;

public interface IExtensionContent {
	
	public IExtensionContent clone();

}
