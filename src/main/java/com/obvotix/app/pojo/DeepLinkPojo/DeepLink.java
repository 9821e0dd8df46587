/*
 * Holds a screen identifier and a Params object. The setters store the references they are given,
 * and the getters return the same references, with no checks or copies.
 */
package com.obvotix.app.pojo.DeepLinkPojo;

public class DeepLink {

	// Fields
	private Params Params;
	private String ScreenID;

	// Getters
	public Params getParams() {
		return this.Params;
	}

	public String getScreenID() {
		return this.ScreenID;
	}

	// Setters
	public void setParams(Params params) {
		this.Params = params;
	}

	public void setScreenID(String screenID) {
		this.ScreenID = screenID;
	}
}
