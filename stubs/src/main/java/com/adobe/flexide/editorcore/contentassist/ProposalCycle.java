package com.adobe.flexide.editorcore.contentassist;

/**
 * Stand-in for the IDE's code-hinting cycle: one kind of proposals that Ctrl+Space cycles
 * through, with its title, description, place in the cycle order and on/off state.
 */
public class ProposalCycle
{
	private final String fId;
	private final String fTitle;
	private final String fDescription;
	private boolean fEnabled = true;
	private int fPosition;

	public ProposalCycle(String id, String title, String description, int position)
	{
		fId = id;
		fTitle = title;
		fDescription = description;
		fPosition = position;
	}

	public String getId()
	{
		return fId;
	}

	public String getTitle()
	{
		return fTitle;
	}

	public String getDescription()
	{
		return fDescription;
	}

	public boolean isEnabled()
	{
		return fEnabled;
	}

	public void setEnabled(boolean enabled)
	{
		fEnabled = enabled;
	}

	public int getPosition()
	{
		return fPosition;
	}

	public void setPosition(int position)
	{
		fPosition = position;
	}
}
