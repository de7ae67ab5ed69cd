/*
 * Stand-in for the video-beauty engine that the app starts in its main process, which can't be
 * had. Its renderer is the beauty model of com.miyou.libxx (itself a stand-in), which App
 * initialises just before; nothing more is started here.
 */
package app.dao;

public class VideoBeauty {
    public void init() {
    }
}
