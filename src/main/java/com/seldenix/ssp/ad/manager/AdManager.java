/*
 * Declares an empty public class with no members of its own.
 */
package com.seldenix.ssp.ad.manager;

public class AdManager {
}
