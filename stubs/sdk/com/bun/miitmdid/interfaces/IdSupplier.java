// Stand-in for the MSA OAID SDK: supplies the device's anonymous ids.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
