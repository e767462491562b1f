package com.adobe.flexbuilder.editors.derived.ui.startpage.items;

/**
 * A native extension shown on the start page, with the icon downloaded into the resources folder.
 */
public class NativeExtension
{
	private String fLabel;
	private String fDescription;
	private String fIcon;
	private String fUrl;

	public String getLabel()
	{
		return fLabel;
	}

	public void setLabel(String label)
	{
		fLabel = label;
	}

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

	public String getUrl()
	{
		return fUrl;
	}

	public void setUrl(String url)
	{
		fUrl = url;
	}
}
