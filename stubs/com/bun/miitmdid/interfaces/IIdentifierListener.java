/* Stand-in for the device-id SDK's listener (com.bun.miitmdid.interfaces.IIdentifierListener). */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
