// Stand-in for the MSA OAID SDK: receives the id supplier once the SDK is initialised.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
