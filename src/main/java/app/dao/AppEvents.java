package app.dao;

/**
 * Events posted on the EventBus.
 */
public class AppEvents {
    /** The session's VIP info was refreshed from the server. */
    public static class VipInfoUpdated {
    }

    /** An app finished installing into the engine. */
    public static class InstallEvent {
    }

    /** The VIP state changed (a purchase). */
    public static class VipStateEvent {
    }
}
