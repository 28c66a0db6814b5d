/*
 * Carries the two results of one device command back to Java code.
 */
package com.Player.Core.CoustomFun.Entity;

/**
 * Reply to a JSON device command: ret is -1 when the command failed, responseJson the device's
 * answer.
 */
public class DevResponse {
	public int ret;
	public String responseJson;
}
