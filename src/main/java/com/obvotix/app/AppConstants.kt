/*
 * Holds one app-wide default integer value in a companion object.
 */
package com.obvotix.app

class AppConstants {

    companion object{

        val DEFAULT_INT_VALUE = -1
    }
}
