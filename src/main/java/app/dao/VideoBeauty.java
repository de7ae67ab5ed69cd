package app.dao;

/**
 * The host's video beauty, started with the app in the main process. Its renderer is the beauty
 * model of com.miyou.libxx, which App initialises just before; nothing more is started here.
 */
public class VideoBeauty {
    public void init() {
    }
}
