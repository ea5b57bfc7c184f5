/*
 * Replacement of PiracyChecker's checker (the library is not served), with only what the app calls: the installer
 * check. It asks the PackageManager which package installed the app and passes when that is one of the enabled
 * stores; anything else (a sideload, adb, another store) fails with INVALID_INSTALLER_ID.
 */
package com.github.javiersantos.piracychecker;

import android.content.Context;

import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.InstallerID;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PiracyChecker {
    private final Context context;
    private final List<InstallerID> installerIds = new ArrayList<>();
    private PiracyCheckerCallback callback;

    public PiracyChecker(Context context) {
        this.context = context;
    }

    /** Only installs from these stores pass. */
    public PiracyChecker enableInstallerId(InstallerID... installerIds) {
        this.installerIds.addAll(Arrays.asList(installerIds));
        return this;
    }

    public PiracyChecker callback(PiracyCheckerCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Runs the enabled checks and reports to the callback at once. */
    public void start() {
        if (installerIds.isEmpty() || isInstalledFromEnabledStore()) {
            callback.allow();
        } else {
            callback.dontAllow(PiracyCheckerError.INVALID_INSTALLER_ID, null);
        }
    }

    private boolean isInstalledFromEnabledStore() {
        String installer;
        try {
            installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (IllegalArgumentException e) {
            installer = null;
        }
        if (installer == null) {
            return false;
        }
        for (InstallerID id : installerIds) {
            if (id.getPackageNames().contains(installer)) {
                return true;
            }
        }
        return false;
    }
}
