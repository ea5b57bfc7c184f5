/*
 * Replacement of PiracyChecker's failure reasons (the library is not served): the one the installer check gives.
 */
package com.github.javiersantos.piracychecker.enums;

public enum PiracyCheckerError {
    /** The app was not installed by one of the enabled stores. */
    INVALID_INSTALLER_ID
}
