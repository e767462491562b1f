package com.adobe.flexide.project.multiplatform;

import org.eclipse.core.resources.IProject;

/**
 * Stand-in for the IDE's multi-platform ActionScript project: the workspace project it wraps.
 */
public interface IMultiPlatformActionScriptProject
{
	IProject getProject();
}
