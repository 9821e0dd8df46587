/*
 * Holds two description strings, a full one and a small one, set and read unchanged, with toString
 * giving both on one line.
 */
package com.obvotix.app.pojo.pojoHomeUpComingBikes;

public class BikeDesc 
{
	private String fullDisc;

	private String smallDisc;

	public String getFullDisc(){
		return fullDisc;
	}

	public String getSmallDisc(){
		return smallDisc;
	}

	public void setFullDisc(String fullDisc){
		this.fullDisc = fullDisc;
	}

	public void setSmallDisc(String smallDisc){
		this.smallDisc = smallDisc;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [fullDisc = "+fullDisc+", smallDisc = "+smallDisc+"]";
	}
}
