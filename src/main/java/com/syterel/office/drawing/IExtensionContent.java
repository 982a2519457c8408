/*
 * Declares a clone method so any extension content can be copied as the same interface type.
 */
package com.syterel.office.drawing;

public interface IExtensionContent
{
	IExtensionContent clone();	
}
