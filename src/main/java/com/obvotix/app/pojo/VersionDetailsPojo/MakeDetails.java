/*
 * Holds a make's id, name and masking name as strings, set and read unchanged through get/set
 * pairs, with toString giving all three on one line.
 */
package com.obvotix.app.pojo.VersionDetailsPojo;

public class MakeDetails 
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
		// Fields not yet set print as null, so a fresh object gives ClassPojo [makeName = null,
		// makeId = null, maskingName = null].
		return "ClassPojo [makeName = "+makeName+", makeId = "+makeId+", maskingName = "+maskingName+"]";
	}
}
