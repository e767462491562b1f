package com.adobe.flexide.mxml.core.editor.contentassist;

import com.adobe.flexide.editorcore.contentassist.ProposalCycle;

/**
 * Stand-in for the IDE's code-hinting cycle of the MXML editor.
 */
public class MXMLProposalCycle extends ProposalCycle
{
	public MXMLProposalCycle(String id, String title, String description, int position)
	{
		super(id, title, description, position);
	}
}
