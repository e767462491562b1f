package com.adobe.flexide.mxml.core.ui.preferences;

/**
 * Stand-in for the IDE's MXML core preference id interface, which the MXML editor's ids extend.
 */
public interface IPreferenceIDs
{
}
