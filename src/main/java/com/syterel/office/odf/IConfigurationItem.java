package com.syterel.office.odf;

/**
 * An entry of the settings: a single item, an item set or an indexed or named map.
 */
public interface IConfigurationItem {

	public IConfigurationItem clone();

}
