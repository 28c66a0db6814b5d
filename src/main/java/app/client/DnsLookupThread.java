/*
 * Resolves one host name on its own thread so a caller can wait on it with a time limit. The
 * address array stays null until the lookup succeeds, and an unknown host leaves it null.
 */
package app.client;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class DnsLookupThread extends Thread {

	private String host;
	private InetAddress[] addresses;

	public DnsLookupThread(String host) {
		this.host = host;
	}

	private synchronized void setAddresses(InetAddress[] addresses) {
		this.addresses = addresses;
	}

	public synchronized InetAddress[] getAddresses() {
		return addresses;
	}

	@Override
	public void run() {
		try {
			setAddresses(InetAddress.getAllByName(host));
		} catch (UnknownHostException e) {
		}
	}
}
