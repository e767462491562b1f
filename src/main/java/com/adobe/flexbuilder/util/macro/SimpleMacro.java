package com.adobe.flexbuilder.util.macro;

/**
 * A macro that keeps a string value around to 
 * be provided to objects that request the resolved value
 */
public class SimpleMacro implements IMacro
{
	private String value;
	
	public SimpleMacro(String value)
	{
		// Set only here, so resolve always returns this value, null included.
		this.value = value;
	}
	
	public String resolve()
	{
		return value;
	}
}
