/*
 * Mutable pair of label and URL strings, null until set, that News and NativeExtension extend with
 * their own fields.
 */
package com.adobe.flexbuilder.editors.derived.ui.startpage.items;

/**
 * A link of the start page: a general resource, an article or tutorial, or a developer connection.
 */
public class Resource
{
	private String fLabel;
	private String fUrl;

	public String getLabel()
	{
		return fLabel;
	}

	public void setLabel(String label)
	{
		fLabel = label;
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
