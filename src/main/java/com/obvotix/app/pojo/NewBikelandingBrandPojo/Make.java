/*
 * Holds a list of NewMakesList entries, null until setMakes; the getter hands back that same list
 * object.
 */
package com.obvotix.app.pojo.NewBikelandingBrandPojo;

import java.util.ArrayList;

//Responsible for getting list of Makes
public class Make{
    ArrayList<NewMakesList> makes;
    
    public ArrayList<NewMakesList> getMakes() {
        return makes;
    }
    public void setMakes(ArrayList<NewMakesList> makes) {
        this.makes = makes;
    }
}
