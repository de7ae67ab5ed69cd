/*
 * The single entry point that resets and restarts the session services.
 */
package app.dao;

/**
 * Starts the heartbeat with the user's interval and loads the VIP info.
 */
public class ServiceInitializer {
    private static final ServiceInitializer INSTANCE = new ServiceInitializer();

    public static ServiceInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * Calling destroy before init means a second call restarts the heartbeat instead of adding
     * one. The heartbeat starts only when a user is logged in, and the VIP info reloads either
     * way.
     */
    public void init() {
        HeartbeatManager.INSTANCE.destroy();
        HeartbeatManager.INSTANCE.init();
        if (UserSession.INSTANCE.getUserInfo() != null) {
            HeartbeatManager.INSTANCE.start(UserSession.INSTANCE.getUserInfo().Interval);
        }
        UserRepository.loadVipInfo();
    }
}
