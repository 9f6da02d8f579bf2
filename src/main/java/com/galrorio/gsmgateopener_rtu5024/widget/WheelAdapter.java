package com.galrorio.gsmgateopener_rtu5024.widget;

/**
 * Wheel adapter interface providing item texts.
 */
public interface WheelAdapter {
	
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**
	 * Gets a wheel item by index
	 * @return the text of the given item
	 */
	public String getItem(int index);
	
	/**
	 * Gets maximum item length.
	 * @return the maximum length of wheel items.
	 */
	public int getMaximumLength();
}
