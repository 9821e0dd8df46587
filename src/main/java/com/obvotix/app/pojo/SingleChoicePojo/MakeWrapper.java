/*
 * Wraps a list of Makes; the getter returns the stored list itself, null until set.
 */
package com.obvotix.app.pojo.SingleChoicePojo;

import java.util.ArrayList;

public class MakeWrapper {
	private ArrayList<Makes> makes;

	public ArrayList<Makes> getMakes() {
		return makes;
	}

	public void setMakes(ArrayList<Makes> makes) {
		this.makes = makes;
	}

}
