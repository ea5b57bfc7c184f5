/*
 * Replacement of PiracyChecker's callback (the library is not served): what the app's callback overrides.
 */
package com.github.javiersantos.piracychecker.callbacks;

import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;

public abstract class PiracyCheckerCallback {
    /** Every enabled check passed. */
    public abstract void allow();

    /** A check failed; pirateApp names an installed piracy app when that was the reason, else null. */
    public abstract void dontAllow(PiracyCheckerError error, PirateApp pirateApp);
}
