/*
 * Bundle activator that exposes the running instance through getDefault, which gives null before
 * start completes and after stop begins.
 */
package com.adobe.flexbuilder.mxml.editor;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Activator of the MXML editor bundle.
 */
public class MXMLPlugin extends AbstractUIPlugin
{
	private static MXMLPlugin fPlugin;

	@Override
	public void start(BundleContext context) throws Exception
	{
		super.start(context);
		fPlugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception
	{
		fPlugin = null;
		super.stop(context);
	}

	public static MXMLPlugin getDefault()
	{
		return fPlugin;
	}
}
