package com.adobe.flexbuilder.project.air;

/**
 * Stand-in for the IDE's changeable build target settings: the settings a packaging UI applies to.
 */
public interface IMutableApolloBuildTargetSettings extends IApolloBuildTargetSettings
{
	void setStringSetting(String key, String value);
}
