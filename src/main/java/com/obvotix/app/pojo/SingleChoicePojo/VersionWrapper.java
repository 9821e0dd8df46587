/*
 * Wraps a list of Version entries; getVersion returns the stored list itself, and setVersion keeps
 * the list passed in.
 */
package com.obvotix.app.pojo.SingleChoicePojo;

import java.util.ArrayList;

public class VersionWrapper {
	private ArrayList<Version> Version;

	public ArrayList<Version> getVersion() {
		return Version;
	}

	public void setVersion(ArrayList<Version> list) {
		this.Version = list;
	}

	@Override
	public String toString() {
		return "ClassPojo [Version = " + Version + "]";
	}
}
