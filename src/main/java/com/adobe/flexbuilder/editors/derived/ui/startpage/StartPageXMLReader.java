/*
 * Builds a StartPageConfiguration from the cached startpage XML in a welcome folder, and also from
 * fresh web content when the URL named in the folder's properties file answers. The constructor
 * derives the file paths and reads that URL. readStartPageConfiguration parses the cached file,
 * fetches the web copy into responseStr and parses it with readConfig. readConfig hands each
 * section element to a per-section reader, and those readers share the child-element helpers. When
 * the web copy yields a different configuration, it overwrites the cached file through createFile
 * and has Utils fetch banner images and extension icons into the resources folder. Failures fall
 * back to the cached configuration, or to null when the cached file itself cannot be read.
 */
package com.adobe.flexbuilder.editors.derived.ui.startpage;

import com.adobe.flexbuilder.editors.derived.ui.startpage.items.NativeExtension;
import com.adobe.flexbuilder.editors.derived.ui.startpage.items.News;
import com.adobe.flexbuilder.editors.derived.ui.startpage.items.Promotion;
import com.adobe.flexbuilder.editors.derived.ui.startpage.items.Resource;
import com.adobe.flexbuilder.editors.derived.ui.startpage.items.Tip;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * An instance holds the paths of one welcome folder and the body of the last web fetch, so it
 * serves that folder only.
 */
public class StartPageXMLReader 
{
	/**
	 * These names are looked up in the XML. Section names go to getElementsByTagName, which
	 * matches exactly and at any depth. Entry and field names are compared ignoring case, except
	 * ITEM, which must match exactly.
	 */
	private static final String NEWS = "news"; //$NON-NLS-1$
	private static final String RESOURCES = "resources"; //$NON-NLS-1$
	private static final String RESOURCE = "resource"; //$NON-NLS-1$
	private static final String ARTICLES_AND_TUTORIALS = "articles-and-tutorials"; //$NON-NLS-1$
	private static final String URL = "url"; //$NON-NLS-1$
	private static final String LABEL = "label"; //$NON-NLS-1$
	private static final String DESCRIPTION = "desc"; //$NON-NLS-1$
	private static final String ITEM = "item"; //$NON-NLS-1$
	private static final String NATIVE_EXTENSIONS = "native-extensions"; //$NON-NLS-1$
	private static final String EXTENSION = "extension"; //$NON-NLS-1$
	private static final String ICON = "icon"; //$NON-NLS-1$
	private static final String ID = "id"; //$NON-NLS-1$
	private static final String TIPS = "tips"; //$NON-NLS-1$
	private static final String TIP = "tip"; //$NON-NLS-1$
	private static final String PUBDATE = "pubdate"; //$NON-NLS-1$
	private static final String DEV_CONNECTION_RESOURCES = "devconnection"; //$NON-NLS-1$
	private static final String XML_VERSION = "xmlversion"; //$NON-NLS-1$
	private static final String PROMOTIONS = "promotions"; //$NON-NLS-1$
	private static final String PROMOTION = "promotion"; //$NON-NLS-1$
	private static final String IMAGE = "image"; //$NON-NLS-1$
	
	/**
	 * All four paths are set only by the one-argument constructor and stay null otherwise.
	 */
	private String welcomeFolder;
	private String xmlFile;
	private String propertiesFile;
	private String resourcesFolder;
	/**
	 * Holds the body of the last web fetch. getSourceFromURL sets it, and saveXML and
	 * readStartPageConfiguration read it; null means there is no web content to use.
	 */
	private String responseStr;
	/**
	 * URL of the web copy, taken from the properties file; null when that file or its URL key
	 * cannot be read.
	 */
	private String xmlURL;
	
	/**
	 * Leaves every path null, so readStartPageConfiguration on such an instance fails when it
	 * opens the file and returns null.
	 */
	public StartPageXMLReader()
	{
		
	}
	
	public StartPageXMLReader(String welcomeFolder)
	{
		this.welcomeFolder = welcomeFolder;
		// Paths are built from welcomeFolder; for example, "/w" gives "/w/resources",
		// "/w/startpage.xml" and "/w/startpage.properties" where the separator is '/'.
		this.resourcesFolder = welcomeFolder + File.separator + Utils.RESOURCES_FOLDER_NAME;
		this.xmlFile = welcomeFolder + File.separator + Utils.XML_FILE_NAME;
		this.propertiesFile = welcomeFolder + File.separator + Utils.PROPERTIES_FILE_NAME;
		// Must run after propertiesFile is assigned, because readXMLURL opens that path.
		this.xmlURL = readXMLURL();
	}
	
	/**
	 * Read the new XML file content, get the source from the web if possible, 
	 * re-read the new XML if the previously cached XML file is not the latest, save the new
	 * XML file and download any promotion banners and native extension icons
	 * @return new StartPageConfiguration
	 */
	public StartPageConfiguration readStartPageConfiguration()
	{
		// Stays null until the cached file has been parsed, so a missing or malformed cache makes
		// the method return null.
		StartPageConfiguration config = null;
		try
		{
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
			// content may come from the web, so external entities are not resolved
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
			Document doc;
			InputSource is;
			File f = new File (xmlFile);
			// The cached file is read fully into a string, line by line, with each line ending
			// re-added as a newline, and only then parsed.
			FileInputStream fs = new FileInputStream(f);
			BufferedReader buffReader = new BufferedReader(new InputStreamReader(fs, "UTF-8")); //$NON-NLS-1$
			Writer stringWriter = new StringWriter();
			try
			{
				String line;
				while ((line = buffReader.readLine()) != null) 
				{
					stringWriter.write(line);
					stringWriter.write("\n"); //$NON-NLS-1$
				}
			}
			finally
			{
				fs.close();
				buffReader.close();
			}	
			is = new InputSource(new StringReader(stringWriter.toString())); 

			// The same builder, with external entities disabled, parses both the cached document
			// and the web document.
			DocumentBuilder builder = docBuilderFactory.newDocumentBuilder(); 
	        doc = builder.parse(is);
			// Passing null as the old config means the cached document is always read in full.
			config = readConfig(doc.getDocumentElement(), null);
			// Blocks on the network call; it fills responseStr only on an HTTP 200 answer.
			getSourceFromURL();

			// With no web content, the cached configuration is the result.
			if (responseStr == null) 
			{
				return config;
			}

			try 
			{
				InputSource isPB = new InputSource(new StringReader(responseStr));
				doc = builder.parse(isPB);

				// Passing the cached config lets readConfig return that same object when both
				// documents carry the same trimmed xmlversion; for example, cached "3" and web " 3
				// " match, so the comparison below sees one instance.
				StartPageConfiguration newConfig = readConfig(doc.getDocumentElement(), config);

				// Saving and downloading happen only when the web result differs; after that the
				// cached file holds the web text verbatim for the next run.
				if (!newConfig.equals(config))
				{
					// saving web content in the XML file
					saveXML();

					// this downloads promotion banners in the "resources" folder
					downloadPromoImages(newConfig);

					// this downloads native extension icons in the "resources" folder
					downloadNativeExtensionIcons(newConfig);
				}
				
				// Cleared so that a later call does not reuse this response.
				responseStr = null;
				
				return newConfig;
			} 
			catch ( Throwable e )
			{
				// Any failure with the web copy, such as malformed XML or a non-numeric tip id,
				// returns the configuration already read from the cache.
				return config;				
			}
		}
		catch (Exception e)
		{
			// Failures before config is assigned return null; later ones return the cached
			// configuration.
			return config;
		}
	}

	/**
	 * Calls createFile method to create/overwrite startpage XML file
	 * with web content.
	 */
	private void saveXML()
	{
		// An empty or absent response is not written, so the cached file keeps its content.
		if (responseStr != null && !responseStr.equals("")) //$NON-NLS-1$
		{			
			try 
			{
				createFile(responseStr, xmlFile);
			}
			catch ( Exception e )
			{
			}
		}
	}
	
	/**
     * Retrieves startpage content from the web
     */
	private void getSourceFromURL()
	{
		GetMethod method = null;
		// Any exception here, from building the request to reading the body, is swallowed and
		// leaves responseStr unchanged.
		try 
		{
			HttpClient httpclient = new HttpClient();
	
			method = new GetMethod(xmlURL);
			
            // The library's default retry handler is set on the client parameters, so it governs
            // retries for this request.
            DefaultHttpMethodRetryHandler retryhandler = new DefaultHttpMethodRetryHandler();
            httpclient.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, retryhandler);
            
			int statusCode = httpclient.executeMethod(method);
	
			// Any status other than 200 leaves responseStr unchanged.
			if (statusCode == HttpStatus.SC_OK) 
			{
				InputStream response = method.getResponseBodyAsStream();
				
				if (response != null)
				{
					Writer stringWriter = new StringWriter();
					char [] buffer = new char[1024];
					try
					{
						// Decoded as UTF-8 whatever charset the response declares, and read in
						// 1024-char chunks.
						Reader reader = new BufferedReader( new InputStreamReader(response, "UTF-8")); //$NON-NLS-1$
						int n;
						while ((n = reader.read(buffer)) != -1) 
						{
							stringWriter.write(buffer, 0, n);
						}
					}
					finally 
					{
						response.close();
					}
					responseStr = stringWriter.toString();
				}
			}
		}
		catch ( Throwable e )
		{
		}
		finally 
		{
			// Runs in every case, so the connection is released even after an exception.
			if (method != null) method.releaseConnection();
		}
	}
	
	/**
     * Returns a new StartPageConfiguration by extracting content from XML file
     * @param Element root
     * @return new StartPageConfiguration
     */
	private StartPageConfiguration readConfig(Element root, StartPageConfiguration oldConfig) throws UnsupportedEncodingException, DOMException 
	{
		StartPageConfiguration config = new StartPageConfiguration();
		
		if (root != null) 
		{
			NodeList nodeList = null;

			// DOM getAttribute returns an empty string, not null, when xmlversion is absent, so
			// two documents that both lack it count as the same version.
			String attribute = root.getAttribute(XML_VERSION);		
			if (attribute != null) 
			{
				if (oldConfig != null && attribute.trim().equals( oldConfig.getXmlVersion()))
				{
					// XML version is the same, return the old cached config
					return oldConfig;
				}
				else
				{
					config.setXmlVersion(attribute.trim());
				}
			}
		
			// getting news
			nodeList = root.getElementsByTagName(NEWS);
			// getElementsByTagName returns matches at any depth in document order, so a section
			// reader may run several times and append to the same config.
			if (nodeList != null) 
			{
				for (int i=0; i < nodeList.getLength(); i++) 
				{
					Node node = nodeList.item(i);
					readNewsItems(node, config);
				}
			}
			
			// getting general resources
			nodeList = root.getElementsByTagName(RESOURCES);
			if (nodeList != null) 
			{
				for (int i=0; i < nodeList.getLength(); i++) 
				{
					Node node = nodeList.item(i);
					readResources(node, config);
				}
			}
	
			// getting articles and tutorials
			nodeList = root.getElementsByTagName(ARTICLES_AND_TUTORIALS);
			if (nodeList != null) 
			{
				for (int i=0; i < nodeList.getLength(); i++) 
				{
					Node node = nodeList.item(i);
					readArticleOrTutorials(node, config);
				}
			}
			
			// getting developer connections
			nodeList = root.getElementsByTagName(DEV_CONNECTION_RESOURCES);
			if (nodeList != null) 
			{
				for (int i=0; i < nodeList.getLength(); i++) 
				{
					Node node = nodeList.item(i);
					readDevConnections(node, config);
				}
			}
	
			// getting native extensions
			nodeList = root.getElementsByTagName(NATIVE_EXTENSIONS);
			if (nodeList != null) 
			{
				for (int i=0; i < nodeList.getLength(); i++) 
				{
					Node node = nodeList.item(i);
					readNativeExtensions(node, config);
				}
			}

			// getting tips
			nodeList = root.getElementsByTagName(TIPS);
			if (nodeList != null) 
			{
				for (int i=0; i < nodeList.getLength(); i++) 
				{
					Node node = nodeList.item(i);
					readTips(node, config);
				}
			}
	
			// getting promotions
			nodeList = root.getElementsByTagName(PROMOTIONS);
			if (nodeList != null) 
			{
				for (int i=0; i < nodeList.getLength(); i++) 
				{
					Node node = nodeList.item(i);
					readPromotions(node, config);
				}
			}
		}
		
		return config;
	}

	private void readTips(Node node, StartPageConfiguration config) throws UnsupportedEncodingException, DOMException
	{
		NodeList children = node.getChildNodes();
		if (children != null) 
		{
			for(int j=0; j<children.getLength(); j++)
			{
				Node child = children.item(j);
				String childName = child.getNodeName();
				// Whitespace text between elements reports a name like #text, so it fails this
				// test and is skipped.
				if (childName.equalsIgnoreCase(TIP)) 
				{
					Tip tip = new Tip();
					// A missing id gives null and a non-numeric one makes parseInt throw; the
					// NumberFormatException aborts the whole readConfig call.
					tip.setId(Integer.parseInt(readID(child)));
					tip.setLabel(readLabel(child));
					tip.setDescription(readDescription(child));

					config.addTip(tip);
				}
			}
		}
	}

	/**
	 * The icon text stored here is later used as an absolute download URL by
	 * downloadNativeExtensionIcons.
	 */
	private void readNativeExtensions(Node node, StartPageConfiguration config) throws UnsupportedEncodingException, DOMException 
	{
		NodeList children = node.getChildNodes();
		if (children != null) 
		{
			for(int j=0; j<children.getLength(); j++)
			{
				Node child = children.item(j);
				String childName = child.getNodeName();
				if (childName.equalsIgnoreCase(EXTENSION)) 
				{
					NativeExtension extension = new NativeExtension();
					extension.setLabel(readLabel(child));
					extension.setDescription(readDescription(child));
					extension.setIcon(readIcon(child));
					String url = readURL(child);
					// A blank or missing URL becomes "#"; any other URL is stored trimmed.
					if (url == null || url.trim().equals(""))
						extension.setUrl("#");
					else
						extension.setUrl(url.trim());

					config.addExtension(extension);
				}
			}
		}
	}

	/**
	 * The image text stored here is later used as an absolute download URL by downloadPromoImages.
	 */
	private void readPromotions(Node node, StartPageConfiguration config) throws UnsupportedEncodingException, DOMException 
	{
		NodeList children = node.getChildNodes();
		if (children != null) 
		{
			for(int j=0; j<children.getLength(); j++)
			{
				Node child = children.item(j);
				String childName = child.getNodeName();
				if (childName.equalsIgnoreCase(PROMOTION))
				{
					Promotion promo = new Promotion();
					promo.setImage(readImage(child));
					String url = readURL(child);
					if (url == null || url.trim().equals(""))
						promo.setUrl("#");
					else
						promo.setUrl(url.trim());

					config.addPromotion(promo);
				}
			}
		}
	}

	/**
	 * Fills the general resources list; readArticleOrTutorials and readDevConnections parse the
	 * same resource shape into their own lists.
	 */
	private void readResources(Node node, StartPageConfiguration config) throws UnsupportedEncodingException, DOMException 
	{
		NodeList children = node.getChildNodes();
		if (children != null) 
		{
			for(int j=0; j<children.getLength(); j++)
			{
				Node child = children.item(j);
				String childName = child.getNodeName();
				if (childName.equalsIgnoreCase(RESOURCE)) 
				{				
					Resource resource = new Resource();
					resource.setLabel(readLabel(child));
					String url = readURL(child);
					if (url == null || url.trim().equals(""))
						resource.setUrl("#");
					else
						resource.setUrl(url.trim());

					config.addResources(resource);
				}
			}
		}
	}

	private void readArticleOrTutorials(Node node, StartPageConfiguration config) throws UnsupportedEncodingException, DOMException 
	{
		NodeList children = node.getChildNodes();
		if (children != null) 
		{
			for(int j=0; j<children.getLength(); j++)
			{
				Node child = children.item(j);
				String childName = child.getNodeName();
				if (childName.equalsIgnoreCase(RESOURCE)) 
				{				
					Resource resource = new Resource();
					resource.setLabel(readLabel(child));
					String url = readURL(child);
					if (url == null || url.trim().equals(""))
						resource.setUrl("#");
					else
						resource.setUrl(url.trim());

					config.addArticlesAndTutorials(resource);
				}
			}
		}
	}

	/**
	 * Uses the same resource children as readResources, but sends each one to the
	 * developer-connections list.
	 */
	private void readDevConnections(Node node, StartPageConfiguration config) throws UnsupportedEncodingException, DOMException 
	{
		NodeList children = node.getChildNodes();
		if (children != null) 
		{
			for(int j=0; j<children.getLength(); j++)
			{
				Node child = children.item(j);
				String childName = child.getNodeName();
				if (childName.equalsIgnoreCase(RESOURCE)) 
				{				
					Resource resource = new Resource();
					resource.setLabel(readLabel(child));
					String url = readURL(child);
					if (url == null || url.trim().equals(""))
						resource.setUrl("#");
					else
						resource.setUrl(url.trim());

					config.addDevConnections(resource);
				}
			}
		}
	}

	private void readNewsItems(Node newsNode, StartPageConfiguration config) throws UnsupportedEncodingException, DOMException 
	{
		NodeList children = newsNode.getChildNodes();
		if (children != null) 
		{
			for(int j=0; j<children.getLength(); j++)
			{
				Node child = children.item(j);
				String childName = child.getNodeName();
				// News entries, unlike the others, match the name item case-sensitively, so an
				// ITEM element is ignored.
				if (childName.equals(ITEM)) 
				{
					News news = new News();
					news.setLabel(readLabel(child));
					news.setDescription(readDescription(child));
					String url = readURL(child);
					if (url == null || url.trim().equals(""))
						news.setUrl("#");
					else
						news.setUrl(url.trim());
					
					// The pubdate is kept as trimmed text, or null when the element is absent.
					news.setDate(readPubDate(child));
					
					config.addNews(news);				
				}				
			}
		}
	}

	/**
     * Returns URL from a node
     * @param item
     * @return URL
     */
	private String readURL(Node item)  throws UnsupportedEncodingException, DOMException
	{
		// Scans every url child, not only the first, and returns the first CDATA section it finds.
		// A url holding plain text yields "", which callers turn into "#". This depends on the
		// parser keeping CDATA as separate nodes, which a factory not set to coalescing does.
		NodeList children = item.getChildNodes();
		if (children != null) 
		{
			Node child = null;
			for(int i=0; i<children.getLength(); i++)
			{
				child = children.item(i);
				if (child.getNodeName().equalsIgnoreCase(URL))
				{
					// the URL is taken from the first CDATA section of the url element
					NodeList nodes = child.getChildNodes();
					if (nodes != null)
					{
						for(int j=0; j< nodes.getLength(); j++)
						{
							Node cdataNode = nodes.item(j);
							if (cdataNode.getNodeType() == Node.CDATA_SECTION_NODE)
							{
								return cdataNode.getNodeValue();
							}
						}
					}
				}
			}
			return "";
		}
		return "";
	}
	
	/**
     * Returns description
     * @param item
     * @return description
     */
	private String readDescription(Node item)  throws UnsupportedEncodingException, DOMException
	{
		return readChildElement(item, DESCRIPTION);
	}
	
	/**
     * Returns label
     * @param item
     * @return label
     */
	private String readLabel(Node item)  throws UnsupportedEncodingException, DOMException
	{
		return readChildElement(item, LABEL);
	}
	
	/**
     * Returns icon
     * @param item
     * @return icon
     */
	private String readIcon(Node item)  throws UnsupportedEncodingException, DOMException
	{
		return readChildElement(item, ICON);
	}

	/**
     * Returns image
     * @param item
     * @return image
     */
	private String readImage(Node item)  throws UnsupportedEncodingException, DOMException
	{
		return readChildElement(item, IMAGE);
	}

	/**
     * Returns pubDate
     * @param item
     * @return pubDate
     */
	private String readPubDate(Node item)  throws UnsupportedEncodingException, DOMException
	{
		return readChildElement(item, PUBDATE);
	}

	/**
     * Returns ID
     * @param item
     * @return ID
     */
	private String readID(Node item)  throws UnsupportedEncodingException, DOMException
	{
		return readChildElement(item, ID);
	}

	/**
     * Returns value of the child element of item 
     * @param childElementToRead is the name of the child element
     * @param item
     * @return item's child element value
     */
	private String readChildElement(Node item, String childElementToRead) 
	{
		// Returns the trimmed text of the first child whose name matches ignoring case; that text
		// includes nested elements and CDATA. Returns null when no child matches.
		Node child = null;
		NodeList children = item.getChildNodes();
		
		if (children != null) 
		{
			for (int i=0; i<children.getLength(); i++) 
			{
				child = children.item(i);
				if (child != null)
				{
					if (child.getNodeName().equalsIgnoreCase(childElementToRead))
					{
						String value = child.getTextContent();
						if (value != null)
							return value.trim();
					}
				}
			}
			return null;
		}
		return null;
	}

	/**
     * Creates a file 
     * @param String content (what we want to be in the file)
     * @param String file (path to file) 
     */	
	public static void createFile(String content, String file)
	{
		// Any existing file is deleted first, and then content is written as UTF-8. An IOException
		// is printed and not rethrown, so callers cannot tell whether the write succeeded.
		File html = new File(file);
		if (html.exists()) html.delete();
		BufferedWriter buff = null;
		try 
		{
			buff = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(html), "UTF-8")); //$NON-NLS-1$
			buff.write(content);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
			try 
			{
				if (buff != null) buff.close();
			} 
			catch (IOException e) 
			{
			}
		}
	}

	/**
     * Gets the xml url that we have stored in the startpage.properties file
     * @return xml url
     */
	private String readXMLURL()
	{
		FileInputStream fin = null;
		try
		{
			// Reads the key URL; any failure, including a missing file, makes the method return
			// null.
			fin = new FileInputStream(this.propertiesFile);
			Properties props = new Properties();
			props.load(fin);
			return props.getProperty("URL"); //$NON-NLS-1$
		}
		catch (Exception e)
		{}
		finally
		{
			if (fin !=null)
				try {
					fin.close();
				} catch (Exception e) {}
		}
		return null;
	}

	private void downloadPromoImages(StartPageConfiguration config)
	{

		List<Promotion> promotions = config.getPromotions();
		if (promotions != null && promotions.size() > 0)
		{
			for (Promotion promo:promotions)
			{
				Utils.downloadFile(promo.getImage(), this.resourcesFolder);
			}
		}
	}

	/**
	 * Works like downloadPromoImages, for icons; downloadFile swallows its own errors, so one
	 * failed icon does not stop the others.
	 */
	private void downloadNativeExtensionIcons(StartPageConfiguration config)
	{
		List<NativeExtension> extensions = config.getExtensions();
		if (extensions != null && extensions.size() > 0)
		{
			for (NativeExtension extension:extensions)
			{
				Utils.downloadFile(extension.getIcon(), this.resourcesFolder);
			}
		}
	}
}
