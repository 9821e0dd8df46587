/*
 * Wraps a list of ModelList entries; getModelList returns that stored list, null until set.
 */
package com.obvotix.app.pojo.SingleChoicePojo;

import java.util.ArrayList;

public class ModelWrapper {
	private ArrayList<ModelList> modelList;

	public ArrayList<ModelList> getModelList() {
		return modelList;
	}

	public void setModelList(ArrayList<ModelList> modelList) {
		this.modelList = modelList;
	}

	@Override
	public String toString() {
		// Prints each entry through the list's own toString.
		return "ClassPojo [modelList = " + modelList + "]";
	}
}
