/*
 * Holds relative paths of the three Open Sans font files kept under a fonts folder.
 */
package com.obvotix.app;

public class GlobalC {

    // Fonts
    public final static String FONT_OPENSANS_REGULAR = "fonts/OpenSans-Regular.ttf";
    public final static String FONT_OPENSANS_BOLD = "fonts/OpenSans-Bold.ttf";
    public final static String FONT_OPENSANS_SEMI_BOLD = "fonts/OpenSans-Semibold.ttf";
    
}
