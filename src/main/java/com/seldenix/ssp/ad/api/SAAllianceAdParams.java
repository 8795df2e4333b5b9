/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.seldenix.ssp.ad.api;

public class SAAllianceAdParams {
}
