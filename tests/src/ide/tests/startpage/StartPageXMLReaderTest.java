/*
 * Checks how StartPageXMLReader chooses between the startpage.xml cached in a welcome folder and
 * the one served at the URL named in startpage.properties. setUp starts a local HttpServer on a
 * free port and writes the properties file pointing at it. Each test then sets fServed and the
 * cached file, runs the reader, and compares three things: the result flattened by dump, the
 * cached file after the run, and fHits. xml builds the same document for any version and name, so
 * the names in the dump show which copy the reader used.
 */
package ide.tests.startpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.adobe.flexbuilder.editors.derived.ui.startpage.StartPageConfiguration;
import com.adobe.flexbuilder.editors.derived.ui.startpage.StartPageXMLReader;
import com.adobe.flexbuilder.editors.derived.ui.startpage.items.NativeExtension;
import com.adobe.flexbuilder.editors.derived.ui.startpage.items.News;
import com.adobe.flexbuilder.editors.derived.ui.startpage.items.Promotion;
import com.adobe.flexbuilder.editors.derived.ui.startpage.items.Resource;
import com.adobe.flexbuilder.editors.derived.ui.startpage.items.Tip;
import com.sun.net.httpserver.HttpServer;

/**
 * StartPageXMLReader on a welcome folder whose startpage.properties points at an HTTP server on
 * 127.0.0.1: it serves fServed for startpage.xml and each image's path as the image's bytes.
 */
public class StartPageXMLReaderTest
{
	private HttpServer fServer;
	private File fDir;
	private String fUrl;
	private String fServed;
	/**
	 * Volatile because the server's handler thread increments it while the test thread reads it.
	 */
	private volatile int fHits;

	@Before
	public void setUp() throws Exception
	{
		fDir = Files.createTempDirectory("startpage").toFile(); //$NON-NLS-1$
		// Port 0 lets the system pick a free port, which is read back through getAddress when
		// building fUrl.
		fServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0); //$NON-NLS-1$
		fServer.createContext("/", exchange -> //$NON-NLS-1$
		{
			fHits++;
			String path = exchange.getRequestURI().getPath();
			// Only paths ending in .xml get fServed; every other request, such as an image, is
			// answered with its own path, so a saved image file holds text like /p/web.jpg that
			// shows which URL was fetched.
			byte[] body = (path.endsWith(".xml") ? fServed : path).getBytes(StandardCharsets.UTF_8); //$NON-NLS-1$
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		fServer.start();
		fUrl = "http://127.0.0.1:" + fServer.getAddress().getPort() + "/"; //$NON-NLS-1$ //$NON-NLS-2$
		write("startpage.properties", "URL=" + fUrl + "startpage.xml"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	@After
	public void tearDown()
	{
		fServer.stop(0);
	}

	@Test
	public void sameVersionOrUnreachableURLGivesCachedConfiguration() throws Exception
	{
		String cached = xml("1", "cached"); //$NON-NLS-1$ //$NON-NLS-2$
		write("startpage.xml", cached); //$NON-NLS-1$
		fServed = xml("1", "web"); //$NON-NLS-1$ //$NON-NLS-2$
		// In this dump the news URL has lost the spaces around it inside CDATA, the resource whose
		// url element is empty reads as #, and the icon and promotion image stay web URLs rather
		// than local paths.
		String expected = "1 news:cached,d,U/n,p res:r,U/r res:a,# res:c,U/c ext:e,ed,U/i/cached.png,U/e tip:7,t,td promo:U/p/cached.jpg,U/p"; //$NON-NLS-1$
		assertEquals(expected, dump(new StartPageXMLReader(fDir.getPath()).readStartPageConfiguration()));
		// Exactly one request: with the same xmlversion, 1, on both sides, the cached copy wins,
		// is not overwritten, and no images are downloaded into resources.
		assertEquals(1, fHits);
		assertEquals(cached, read("startpage.xml")); //$NON-NLS-1$
		assertFalse(new File(fDir, "resources").exists()); //$NON-NLS-1$

		// With the server stopped, the reader still returns the cached configuration unchanged.
		fServer.stop(0);
		assertEquals(expected, dump(new StartPageXMLReader(fDir.getPath()).readStartPageConfiguration()));
	}

	@Test
	public void newerVersionIsSavedWithItsImages() throws Exception
	{
		write("startpage.xml", xml("1", "cached")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		fServed = xml("2", "web"); //$NON-NLS-1$ //$NON-NLS-2$
		// Version 2 beats the cached 1, so the web copy is returned, written over startpage.xml,
		// and its image and icon are saved under resources by their file names.
		assertEquals("2 news:web,d,U/n,p res:r,U/r res:a,# res:c,U/c ext:e,ed,U/i/web.png,U/e tip:7,t,td promo:U/p/web.jpg,U/p", //$NON-NLS-1$
				dump(new StartPageXMLReader(fDir.getPath()).readStartPageConfiguration()));
		assertEquals(fServed, read("startpage.xml")); //$NON-NLS-1$
		assertEquals("/p/web.jpg", read("resources/web.jpg")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("/i/web.png", read("resources/web.png")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void missingOrMalformedCachedFileGivesNull() throws Exception
	{
		fServed = xml("2", "web"); //$NON-NLS-1$ //$NON-NLS-2$
		// No cached startpage.xml gives null, even though the server offers a newer version.
		assertNull(new StartPageXMLReader(fDir.getPath()).readStartPageConfiguration());
		write("startpage.xml", "<startpage xmlversion=\"1\"><news>"); //$NON-NLS-1$ //$NON-NLS-2$
		assertNull(new StartPageXMLReader(fDir.getPath()).readStartPageConfiguration());
		// Zero hits shows that the reader never contacted the server when the cached file was
		// missing or could not be parsed.
		assertEquals(0, fHits);
	}

	private String xml(String version, String name)
	{
		// Every URL in the document starts with fUrl, so dump can shorten it to U/; only the news
		// URL carries extra spaces inside its CDATA.
		String u = fUrl;
		return "<?xml version=\"1.0\"?>\n<startpage xmlversion=\"" + version + "\">\n" //$NON-NLS-1$ //$NON-NLS-2$
				+ "<news><item><label>" + name + "</label><desc>d</desc><url><![CDATA[ " + u + "n ]]></url><pubdate>p</pubdate></item></news>\n" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ "<resources><resource><label>r</label><url><![CDATA[" + u + "r]]></url></resource></resources>\n" //$NON-NLS-1$ //$NON-NLS-2$
				+ "<articles-and-tutorials><resource><label>a</label><url/></resource></articles-and-tutorials>\n" //$NON-NLS-1$
				+ "<devconnection><resource><label>c</label><url><![CDATA[" + u + "c]]></url></resource></devconnection>\n" //$NON-NLS-1$ //$NON-NLS-2$
				+ "<native-extensions><extension><label>e</label><desc>ed</desc><icon>" + u + "i/" + name + ".png</icon><url><![CDATA[" + u + "e]]></url></extension></native-extensions>\n" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				+ "<tips><tip><id>7</id><label>t</label><desc>td</desc></tip></tips>\n" //$NON-NLS-1$
				+ "<promotions><promotion><image>" + u + "p/" + name + ".jpg</image><url><![CDATA[" + u + "p]]></url></promotion></promotions>\n</startpage>\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/** Every section's items in one line, the server's address shortened to "U/". */
	private String dump(StartPageConfiguration c)
	{
		// Starts with the xmlversion, then lists each section's items in a fixed order, so a whole
		// configuration compares as one string.
		StringBuilder s = new StringBuilder(c.getXmlVersion());
		for (News n : c.getNews())
			s.append(" news:" + n.getLabel() + "," + n.getDescription() + "," + n.getUrl() + "," + n.getDate()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		for (List<Resource> list : Arrays.asList(c.getResources(), c.getArticlesAndTutorials(), c.getDevConnections()))
			for (Resource r : list)
				s.append(" res:" + r.getLabel() + "," + r.getUrl()); //$NON-NLS-1$ //$NON-NLS-2$
		for (NativeExtension e : c.getExtensions())
			s.append(" ext:" + e.getLabel() + "," + e.getDescription() + "," + e.getIcon() + "," + e.getUrl()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		for (Tip t : c.getTips())
			s.append(" tip:" + t.getId() + "," + t.getLabel() + "," + t.getDescription()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		for (Promotion p : c.getPromotions())
			s.append(" promo:" + p.getImage() + "," + p.getUrl()); //$NON-NLS-1$ //$NON-NLS-2$
		return s.toString().replace(fUrl, "U/"); //$NON-NLS-1$
	}

	private void write(String name, String text) throws Exception
	{
		// Files.write replaces an existing file by default, which is how tests set up the cached
		// startpage.xml.
		Files.write(new File(fDir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private String read(String name) throws Exception
	{
		return new String(Files.readAllBytes(new File(fDir, name).toPath()), StandardCharsets.UTF_8);
	}
}
