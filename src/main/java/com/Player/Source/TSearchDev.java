/*
 * Plain public fields with no logic; the address stays a string and is not checked here.
 */
package com.Player.Source;

/**
 * One device found by the LAN search (HaiqLibProtocol.searchDevByIndex), filled by the native SDK:
 * its device id (UMID), name, IP address, port and channel count.
 */
public class TSearchDev {
	public String sDevId;
	public String sDevName;
	public String sIpAddr;
	public int usPort;
	public int usChNum;
}
