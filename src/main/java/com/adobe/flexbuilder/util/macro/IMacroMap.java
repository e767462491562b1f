package com.adobe.flexbuilder.util.macro;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * A lookup table that is capable of resolving macros
 * from a reference string.
 */
public interface IMacroMap
{
	/**
	 * Performs all the macro substitution on the readers input and
	 * writes the resulting string to the provided writer object.
	 * @param sourceReader A reader that can provide a string that contains
	 * macros in it
	 * @param resultString A writer that will receive the output, this string may be
	 * exactly the same as the input string if there was no macro replacement
	 * or it might be entirely different if every macro was replaced.
	 */
	public void performMacroSubstitution(Reader sourceReader, Writer resultString) throws IOException;

	/**
	 * Get the specific macro for the named string
	 * @param name The string name to lookup
	 * @return The IMacro object which is the entry for this name
	 */
	public IMacro get(String name);

	/**
	 * Get the list of keys that are present in this map.
	 * @return A String array of the keys for the macros present
	 */
	public String[] keySet();
}
