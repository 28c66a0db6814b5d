/*
 * Builds the SDK's node record from a stored connection string by way of ConnectInfo, choosing the
 * id or the address by mode.
 */
package com.Player.Source;

import com.Player.web.request.ConnectInfo;

/**
 * Connection data of one device channel.
 */
public class TDevNodeInfor {
	public String pDevId;
	public String pDevUser;
	public String pDevPwd;
	public String pAddress;
	public int iChNo;
	public int streamtype;

	/**
	 * Reads a connection string. Mode 2 connects by device id, so only pDevId is set; any other
	 * mode connects by address, so only pAddress is set.
	 */
	public static TDevNodeInfor changeToTDevNodeInfor(String connParams, int connMode) {
		// ConnectInfo never returns null, so a bad string still gives empty user fields and
		// channel 0.
		ConnectInfo connectInfo = ConnectInfo.changetoConnectInfo(connParams);
		TDevNodeInfor infor = new TDevNodeInfor();
		// The field not chosen stays null, not empty; e.g. mode 2 leaves pAddress null.
		if (connMode == 2) {
			infor.pDevId = connectInfo.DevId;
		} else {
			infor.pAddress = connectInfo.DevIp;
		}
		infor.pDevUser = connectInfo.DevUserName;
		infor.pDevPwd = connectInfo.DevUserPwd;
		infor.iChNo = connectInfo.DevChNo;
		infor.streamtype = connectInfo.DevStreamNo;
		return infor;
	}
}
