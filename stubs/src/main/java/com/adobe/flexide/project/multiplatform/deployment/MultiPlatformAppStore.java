package com.adobe.flexide.project.multiplatform.deployment;

/**
 * Stand-in for the IDE's app store value: a store's name and the URL of the AIR runtime in it.
 */
public class MultiPlatformAppStore
{
	private final String fName;
	private final String fAIRRuntimeURL;

	public MultiPlatformAppStore(String name, String airRuntimeURL)
	{
		fName = name;
		fAIRRuntimeURL = airRuntimeURL;
	}

	public String getName()
	{
		return fName;
	}

	public String getAIRRuntimeURL()
	{
		return fAIRRuntimeURL;
	}
}
