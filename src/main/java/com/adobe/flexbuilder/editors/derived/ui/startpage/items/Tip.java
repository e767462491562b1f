/*
 * Mutable holder of a numeric id, a label and a description; the id is 0 and the strings are null
 * until their setters run, and ids are not checked for uniqueness.
 */
package com.adobe.flexbuilder.editors.derived.ui.startpage.items;

/**
 * A tip of the start page.
 */
public class Tip
{
	private int fId;
	private String fLabel;
	private String fDescription;

	public int getId()
	{
		return fId;
	}

	public void setId(int id)
	{
		fId = id;
	}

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
}
