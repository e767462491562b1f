package com.adobe.flexbuilder.util.macro;

/**
 * An entry residing in a macro map that provides
 * the current resolved value for a given macro.
 */
public interface IMacro
{
	/**
	 * Return the current resolved value of the macro.
	 */
	public String resolve();
}
