/*
 * Replacement of PiracyChecker's pirate-app record (the library is not served). The installer check never finds
 * one, so the callback always gets null for it; the app only names the type.
 */
package com.github.javiersantos.piracychecker.enums;

public final class PirateApp {
}
