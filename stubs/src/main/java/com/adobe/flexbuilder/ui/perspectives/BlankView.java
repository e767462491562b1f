package com.adobe.flexbuilder.ui.perspectives;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.part.ViewPart;

/**
 * Stand-in for the IDE's views that its perspectives name (package explorer, components, states,
 * properties and more): a blank view under each of their ids.
 */
public class BlankView extends ViewPart
{
	private Label fLabel;

	@Override
	public void createPartControl(Composite parent)
	{
		fLabel = new Label(parent, SWT.NONE);
	}

	@Override
	public void setFocus()
	{
		fLabel.setFocus();
	}
}
