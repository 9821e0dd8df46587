/*
 * Wraps a list of NewUpcomingBike entries that is null until setUpcomingBike is called; the getter
 * returns that same list.
 */
package com.obvotix.app.pojo.pojoHomeUpComingBikes;

import java.util.ArrayList;

public class UpComingBike 
{
	ArrayList<NewUpcomingBike> upcomingBike;

	public ArrayList<NewUpcomingBike> getUpcomingBike(){
		return upcomingBike;
	}

	public void setUpcomingBike(ArrayList<NewUpcomingBike> upcomingBike){
		this.upcomingBike = upcomingBike;
	}
}
