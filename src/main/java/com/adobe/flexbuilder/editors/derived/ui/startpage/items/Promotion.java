/*
 * Not a Resource: it has no label, only an image string and a URL, both null until set through
 * their setters.
 */
package com.adobe.flexbuilder.editors.derived.ui.startpage.items;

/**
 * A promotion banner of the start page: the image downloaded into the resources folder, and its link.
 */
public class Promotion
{
	private String fImage;
	private String fUrl;

	public String getImage()
	{
		return fImage;
	}

	public void setImage(String image)
	{
		fImage = image;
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
