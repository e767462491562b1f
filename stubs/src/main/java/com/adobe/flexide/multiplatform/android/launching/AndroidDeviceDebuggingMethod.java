package com.adobe.flexide.multiplatform.android.launching;

/**
 * Stand-in for the IDE's Android debugging methods: over USB or over the network.
 */
public enum AndroidDeviceDebuggingMethod
{
	USB_DEBUGGING, WIFI_DEBUGGING
}
