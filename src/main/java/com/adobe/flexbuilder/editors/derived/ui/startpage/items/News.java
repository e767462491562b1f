/*
 * Adds a description and a date to Resource's label and URL; the date stays an unparsed string,
 * and each field is null until set.
 */
package com.adobe.flexbuilder.editors.derived.ui.startpage.items;

/**
 * A news item of the start page: a link with its description and publication date.
 */
public class News extends Resource
{
	private String fDescription;
	private String fDate;

	public String getDescription()
	{
		return fDescription;
	}

	public void setDescription(String description)
	{
		fDescription = description;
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
