/*
 * A callback contract with a start and a stop method, and no call order fixed here.
 */
package com.mellato;

public interface StartStopListener {
    void start();
    void stop();
}
