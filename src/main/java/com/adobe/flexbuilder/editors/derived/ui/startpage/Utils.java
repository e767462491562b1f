/*
 * Holds the startpage file names and fetches the body of a URL over HTTP into a folder, naming the
 * file after the URL's last path segment.
 */
package com.adobe.flexbuilder.editors.derived.ui.startpage;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class Utils
{
	public static final String XML_FILE_NAME = "startpage.xml"; //$NON-NLS-1$
	public static final String PROPERTIES_FILE_NAME = "startpage.properties"; //$NON-NLS-1$
	public static final String RESOURCES_FOLDER_NAME = "resources"; //$NON-NLS-1$
	
    public static String getFileNameFromAbsoluteURL(String absoluteURL)
    {
    	int index = absoluteURL.lastIndexOf('/');
    	return absoluteURL.substring(index+1, absoluteURL.length());
    }

	public static void downloadFile(String absoluteURL, String downloadFolder)
	{
		File resourceFolder = new File(downloadFolder);
		// Creates any missing folders; the download is skipped only if the folder still does not
		// exist afterwards.
		resourceFolder.mkdirs();
		
		if (resourceFolder.exists())
		{
			GetMethod method = null;
			FileOutputStream fos = null;

			try
			{
				HttpClient httpclient = new HttpClient();
	
				method = new GetMethod(absoluteURL);
				
	            DefaultHttpMethodRetryHandler retryhandler = new DefaultHttpMethodRetryHandler();
	            httpclient.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, retryhandler);
	            
				int statusCode = httpclient.executeMethod(method);
		
				// Only status 200 writes a file, replacing any file of the same name; all
				// exceptions are swallowed.
				if (statusCode == HttpStatus.SC_OK)
				{
					byte[] data = method.getResponseBody();
					fos = new FileOutputStream(downloadFolder+File.separator+getFileNameFromAbsoluteURL(absoluteURL));
					fos.write(data);
				}
			}
			catch ( Exception e )
			{
			}
			finally
			{
				if (method != null) method.releaseConnection();
				if (fos != null) 
				{
					try 
					{
						fos.close();
					} catch (Exception e) {
					}
				}
			}
		}
	}
}
