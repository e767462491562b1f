package com.adobe.flexide.mxml.core.editor.contentassist;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the IDE's manager of the MXML editor's seven code-hinting cycles: lists them by
 * their position.
 */
public class MXMLProposalCycleManager
{
	private static final MXMLProposalCycleManager fManager = new MXMLProposalCycleManager();

	private final List<MXMLProposalCycle> fCycles = List.of(
		new MXMLProposalCycle("cycle.all.tags", "All Tags", "Every tag that is allowed at the cursor.", 0), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		new MXMLProposalCycle("cycle.templates", "Templates", "Code templates that fit the cursor's context.", 1), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		new MXMLProposalCycle("cycle.all", "All", "Every proposal: tags, properties, events, effects and styles.", 2), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		new MXMLProposalCycle("cycle.properties", "Properties", "The properties of the component being edited.", 3), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		new MXMLProposalCycle("cycle.events", "Events", "The events the component dispatches.", 4), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		new MXMLProposalCycle("cycle.effects", "Effects", "The effects the component can play.", 5), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		new MXMLProposalCycle("cycle.styles", "Styles", "The styles the component accepts.", 6)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	public static MXMLProposalCycleManager getManager()
	{
		return fManager;
	}

	/**
	 * A new list of the cycles, ordered by position.
	 */
	public List<MXMLProposalCycle> getAllCycles()
	{
		List<MXMLProposalCycle> cycles = new ArrayList<MXMLProposalCycle>(fCycles);
		cycles.sort(Comparator.comparingInt(MXMLProposalCycle::getPosition));
		return cycles;
	}
}
