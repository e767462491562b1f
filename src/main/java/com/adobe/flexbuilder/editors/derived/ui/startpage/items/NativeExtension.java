/*
 * Extends Resource with a description and an icon string, so it also keeps a label and URL; every
 * field is null until its setter runs.
 */
package com.adobe.flexbuilder.editors.derived.ui.startpage.items;

/**
 * A native extension shown on the start page, with the icon downloaded into the resources folder.
 */
public class NativeExtension extends Resource
{
	private String fDescription;
	private String fIcon;

	public String getDescription()
	{
		return fDescription;
	}

	public void setDescription(String description)
	{
		fDescription = description;
	}

	public String getIcon()
	{
		return fIcon;
	}

	public void setIcon(String icon)
	{
		fIcon = icon;
	}
}
