package com.adobe.flexide.editorcore.ui;

import org.eclipse.swt.graphics.Color;

/**
 * Stand-in for the IDE's colour helpers: a colour as the "r,g,b" string that preferences keep.
 */
public class ColorUtils
{
	public static String makePrefStringFromColor(Color color)
	{
		return color.getRed() + "," + color.getGreen() + "," + color.getBlue(); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
