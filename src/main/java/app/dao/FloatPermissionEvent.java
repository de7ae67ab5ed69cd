/*
 * Immutable event holding one flag that receivers read through needsCheck.
 */
package app.dao;

/**
 * Posted when the overlay-permission screen is done; needsCheck tells the receiver to check the
 * permission again.
 */
public class FloatPermissionEvent {
    private final boolean needsCheck;

    public FloatPermissionEvent(boolean needsCheck) {
        this.needsCheck = needsCheck;
    }

    public boolean needsCheck() {
        return needsCheck;
    }
}
