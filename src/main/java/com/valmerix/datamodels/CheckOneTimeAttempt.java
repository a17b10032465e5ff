/*
 * Wraps one boolean flag, false by default, read through isStartOneTimeTest.
 */
package com.valmerix.datamodels;

public class CheckOneTimeAttempt {
    private boolean isStartOneTimeTest;

    public boolean isStartOneTimeTest() {
        return isStartOneTimeTest;
    }
}
