/*
 * Serializes code-hinting cycles into one preference string and applies that string back to a
 * cycle manager. store writes to the store passed to it, while updateCyclingManager reads the
 * store given to the constructor.
 */
package com.adobe.flexbuilder.mxml.editor.code;

import com.adobe.flexide.mxml.core.editor.contentassist.MXMLProposalCycle;
import com.adobe.flexide.mxml.core.editor.contentassist.MXMLProposalCycleManager;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Keeps the order and on/off state of the MXML code-hinting cycles in the "mxmlCycling"
 * preference, as entries "id,enabled,position;".
 */
public class MXMLCyclePreferenceStore
{
	public static final String PREF_CYCLING = "mxmlCycling"; //$NON-NLS-1$

	private final IPreferenceStore fStore;

	public MXMLCyclePreferenceStore(IPreferenceStore store)
	{
		fStore = store;
	}

	public static String createCycleEntry(String id, boolean enabled, int position)
	{
		// For example, id "a", true and 2 give "a,true,2;".
		return id + ',' + enabled + ',' + position + ';';
	}

	/**
	 * Writes the given cycles' entries as the whole "mxmlCycling" value.
	 */
	public void store(IPreferenceStore store, MXMLProposalCycle[] cycles)
	{
		StringBuilder value = new StringBuilder();
		for (MXMLProposalCycle cycle : cycles)
			value.append(createCycleEntry(cycle.getId(), cycle.isEnabled(), cycle.getPosition()));
		store.setValue(PREF_CYCLING, value.toString());
	}

	/**
	 * Sets enabled and position of the manager's cycles that have an entry; malformed entries are
	 * skipped.
	 */
	public void updateCyclingManager(MXMLProposalCycleManager manager)
	{
		// An empty value splits into one empty entry, which the length check skips, so no cycle
		// changes.
		for (String entry : fStore.getString(PREF_CYCLING).split(";")) //$NON-NLS-1$
		{
			String[] parts = entry.split(","); //$NON-NLS-1$
			if (parts.length != 3 || !parts[2].matches("-?\\d+")) //$NON-NLS-1$
				continue;
			for (MXMLProposalCycle cycle : manager.getAllCycles())
			{
				// A cycle without an entry keeps its state; when an id has several entries, the
				// last one wins.
				if (cycle.getId().equals(parts[0]))
				{
					// Any text other than "true", in any case, disables the cycle.
					cycle.setEnabled(Boolean.parseBoolean(parts[1]));
					cycle.setPosition(Integer.parseInt(parts[2]));
				}
			}
		}
	}

	public void restoreDefaults(IPreferenceStore store)
	{
		store.setToDefault(PREF_CYCLING);
	}
}
