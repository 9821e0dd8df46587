/*
 * Holds a make's id, name and masking name as strings with get/set pairs. It has the same fields
 * and toString form as MakeDetails but is a separate type, so one cannot be passed where the other
 * is expected.
 */
package com.obvotix.app.pojo.pojoHomeUpComingBikes;

public class MakeBase 
{
	private String makeId;

	private String makeName;

	private String maskingName;

	public String getMakeId(){
		return makeId;
	}

	public String getMakeName(){
		return makeName;
	}

	public String getMaskingName(){
		return maskingName;
	}

	public void setMakeId(String makeId){
		this.makeId = makeId;
	}

	public void setMakeName(String makeName){
		this.makeName = makeName;
	}

	public void setMaskingName(String maskingName){
		this.maskingName = maskingName;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [makeName = "+makeName+", makeId = "+makeId+", maskingName = "+maskingName+"]";
	}
}
