package com.adobe.flexbuilder.project.air;

/**
 * Stand-in for the IDE's build target settings of an AIR project: named string settings of one
 * platform's build target.
 */
public interface IApolloBuildTargetSettings
{
	/**
	 * What a build target packages; PLATFORM is the platform's own package (e.g. an APK).
	 */
	enum IPackageType
	{
		PLATFORM
	}

	/**
	 * The stored value, or null when none is stored.
	 */
	String getStringSetting(String key);
}
