/*
 * Wraps one HeartbeatTimer in an enum singleton. init must run before start, because start and
 * destroy both do nothing while the timer is null.
 */
package app.dao;

/**
 * @describe 心跳
 */
public enum HeartbeatManager {

    INSTANCE;
    private HeartbeatTimer userInterval;

    public void init() {
        userInterval = new HeartbeatTimer();
    }

    public void start(long time) {
        // An interval of zero or less is ignored instead of being passed to the timer.
        if (userInterval != null && time > 0) {
            userInterval.startHeartbeat(time);
        }
    }

    public void destroy() {
        if (userInterval != null) {
            userInterval.stopHeartbeat();
        }
    }
}
