/*
 * Plain public fields; any field added must itself be serializable, or passing a node between
 * screens fails.
 */
package com.Player.Source;

import java.io.Serializable;

/**
 * One node of the device list (a device or one of its channels), as the SDK's list gives it. The
 * app's play node keeps one and is passed between screens, so this is Serializable too.
 */
@SuppressWarnings("serial")
public class TFileListNode implements Serializable {
	public String dwNodeId;
	public String dwParentNodeId;
	public String sNodeName;
	public String sDevId;
	public int iConnMode;
	public int ucDevState;
	public int ucIfArming;
}
