package com.adobe.flexbuilder.util;

import com.adobe.flexide.project.multiplatform.IMultiPlatformActionScriptProject;

import org.eclipse.core.resources.ProjectScope;
import org.osgi.framework.Version;

/**
 * Stand-in for the IDE's project utilities: the SDK version a project records, kept as key
 * "sdkVersion" of the project's "ide.stubs" preferences (.settings/ide.stubs.prefs).
 */
public class ProjectUtil
{
	public static final String PREFERENCES_NODE = "ide.stubs"; //$NON-NLS-1$
	public static final String SDK_VERSION = "sdkVersion"; //$NON-NLS-1$

	/**
	 * True when the project's SDK is 4.6 or later; false when it records none or no version.
	 */
	public static boolean isFlexMegaHeroOrHigher(IMultiPlatformActionScriptProject project)
	{
		String version = new ProjectScope(project.getProject()).getNode(PREFERENCES_NODE).get(SDK_VERSION, null);
		try
		{
			return version != null && Version.parseVersion(version.trim()).compareTo(new Version(4, 6, 0)) >= 0;
		}
		catch (IllegalArgumentException e)
		{
			return false;
		}
	}
}
