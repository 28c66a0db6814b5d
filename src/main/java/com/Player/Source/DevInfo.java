/*
 * Single-field holder with no logic; callers read usDevVerNo directly.
 */
package com.Player.Source;

/**
 * Device information; usDevVerNo is the firmware version number.
 */
public class DevInfo {
	public int usDevVerNo;
}
