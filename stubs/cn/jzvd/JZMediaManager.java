// Stand-in for JiaoZiVideoPlayer 6.x cn.jzvd.JZMediaManager, the one media player shared by all player views.
// No media is decoded: it keeps the data source it was given and whether it is playing, for a test to read.
package cn.jzvd;

public class JZMediaManager {

    private static String currentDataSource;
    private static boolean playing;

    private JZMediaManager() {
    }

    public static synchronized void start() {
        if (currentDataSource != null) {
            playing = true;
        }
    }

    public static synchronized void pause() {
        playing = false;
    }

    public static synchronized boolean isPlaying() {
        return playing;
    }

    public static synchronized String getCurrentDataSource() {
        return currentDataSource;
    }

    static synchronized void prepare(String dataSource) {
        currentDataSource = dataSource;
        playing = false;
    }

    static synchronized void release() {
        currentDataSource = null;
        playing = false;
    }
}
