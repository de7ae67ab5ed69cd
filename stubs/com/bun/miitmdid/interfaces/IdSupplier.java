/* Stand-in for the device-id SDK's id holder (com.bun.miitmdid.interfaces.IdSupplier). */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
