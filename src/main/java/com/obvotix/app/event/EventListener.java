/*
 * Receives each Event through its single callback method, onEvent.
 */
package com.obvotix.app.event;

public interface EventListener {

    void onEvent(Event event);
}
