/*
 * Plain container with no parsing of its own: a version string and seven append-only lists, one
 * per start page section. Each add method appends to the end of its list and accepts duplicates
 * and null. Each getter hands back that same live list, so the reader and the view share one set
 * of objects.
 */
package com.adobe.flexbuilder.editors.derived.ui.startpage;

import com.adobe.flexbuilder.editors.derived.ui.startpage.items.NativeExtension;
import com.adobe.flexbuilder.editors.derived.ui.startpage.items.News;
import com.adobe.flexbuilder.editors.derived.ui.startpage.items.Promotion;
import com.adobe.flexbuilder.editors.derived.ui.startpage.items.Resource;
import com.adobe.flexbuilder.editors.derived.ui.startpage.items.Tip;

import java.util.ArrayList;
import java.util.List;

/**
 * The start page model that StartPageXMLReader fills: the content's version and each section's
 * items in document order. Two configurations are equal only when they are the same object.
 */
public class StartPageConfiguration
{
	/**
	 * Null until setXmlVersion is called.
	 */
	private String fXmlVersion;
	private final List<News> fNews = new ArrayList<News>();
	/**
	 * fResources, fArticlesAndTutorials and fDevConnections all hold Resource, so only the add
	 * method called decides which section an item lands in.
	 */
	private final List<Resource> fResources = new ArrayList<Resource>();
	private final List<Resource> fArticlesAndTutorials = new ArrayList<Resource>();
	private final List<Resource> fDevConnections = new ArrayList<Resource>();
	private final List<NativeExtension> fExtensions = new ArrayList<NativeExtension>();
	private final List<Tip> fTips = new ArrayList<Tip>();
	private final List<Promotion> fPromotions = new ArrayList<Promotion>();

	public String getXmlVersion()
	{
		return fXmlVersion;
	}

	public void setXmlVersion(String xmlVersion)
	{
		fXmlVersion = xmlVersion;
	}

	public void addNews(News news)
	{
		fNews.add(news);
	}

	public List<News> getNews()
	{
		// The list itself, not a copy: adding or removing through it changes this configuration.
		return fNews;
	}

	/**
	 * Adds one resource per call, despite the plural name.
	 */
	public void addResources(Resource resource)
	{
		fResources.add(resource);
	}

	public List<Resource> getResources()
	{
		return fResources;
	}

	public void addArticlesAndTutorials(Resource resource)
	{
		fArticlesAndTutorials.add(resource);
	}

	public List<Resource> getArticlesAndTutorials()
	{
		return fArticlesAndTutorials;
	}

	public void addDevConnections(Resource resource)
	{
		fDevConnections.add(resource);
	}

	public List<Resource> getDevConnections()
	{
		return fDevConnections;
	}

	public void addExtension(NativeExtension extension)
	{
		fExtensions.add(extension);
	}

	public List<NativeExtension> getExtensions()
	{
		return fExtensions;
	}

	public void addTip(Tip tip)
	{
		fTips.add(tip);
	}

	public List<Tip> getTips()
	{
		return fTips;
	}

	public void addPromotion(Promotion promotion)
	{
		fPromotions.add(promotion);
	}

	public List<Promotion> getPromotions()
	{
		return fPromotions;
	}
}
