// Stand-in for the ad SDK's request: holds the testing flag; nothing is sent anywhere.
package com.google.ads;

public class AdRequest {
	private boolean testing;

	public void setTesting(boolean testing) {
		this.testing = testing;
	}
}
