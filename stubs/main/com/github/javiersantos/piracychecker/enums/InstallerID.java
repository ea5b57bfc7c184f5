/*
 * Replacement of PiracyChecker's store list (the library is not served): the stores the app enables, with the
 * installer package names each one installs under.
 */
package com.github.javiersantos.piracychecker.enums;

import java.util.Arrays;
import java.util.List;

public enum InstallerID {
    GOOGLE_PLAY("com.android.vending", "com.google.android.feedback");

    private final List<String> packageNames;

    InstallerID(String... packageNames) {
        this.packageNames = Arrays.asList(packageNames);
    }

    public List<String> getPackageNames() {
        return packageNames;
    }
}
