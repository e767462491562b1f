package com.adobe.flexbuilder.editors.derived.ui.startpage.items;

/**
 * A news item of the start page.
 */
public class News
{
	private String fLabel;
	private String fDescription;
	private String fUrl;
	private String fDate;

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

	public String getUrl()
	{
		return fUrl;
	}

	public void setUrl(String url)
	{
		fUrl = url;
	}

	public String getDate()
	{
		return fDate;
	}

	public void setDate(String date)
	{
		fDate = date;
	}
}
