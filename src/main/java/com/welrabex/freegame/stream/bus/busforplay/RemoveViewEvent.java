/*
 * Data-free marker object: construction takes no arguments and stores nothing.
 */
package com.welrabex.freegame.stream.bus.busforplay;

public class RemoveViewEvent {
    public RemoveViewEvent(){

    }
}
