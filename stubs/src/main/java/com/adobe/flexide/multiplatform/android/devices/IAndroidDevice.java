package com.adobe.flexide.multiplatform.android.devices;

/**
 * Stand-in for the IDE's Android device: a connected device known by its name.
 */
public interface IAndroidDevice
{
	String getName();
}
