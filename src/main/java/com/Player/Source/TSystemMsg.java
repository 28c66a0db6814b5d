/*
 * Four plain strings; the time is kept as text, not parsed here.
 */
package com.Player.Source;

/**
 * A system message from the message list.
 */
public class TSystemMsg {
	public String id;
	public String title;
	public String content;
	public String time;
}
