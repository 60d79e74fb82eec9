// Stand-in for JiaoZiVideoPlayer 6.x cn.jzvd.JZVideoPlayerManager: which player view plays in the normal window
// (first floor) and which in a full-screen or tiny window (second floor).
package cn.jzvd;

public class JZVideoPlayerManager {

    private static JZVideoPlayer firstFloor;
    private static JZVideoPlayer secondFloor;

    private JZVideoPlayerManager() {
    }

    public static synchronized JZVideoPlayer getFirstFloor() {
        return firstFloor;
    }

    public static synchronized void setFirstFloor(JZVideoPlayer player) {
        firstFloor = player;
    }

    public static synchronized JZVideoPlayer getSecondFloor() {
        return secondFloor;
    }

    public static synchronized void setSecondFloor(JZVideoPlayer player) {
        secondFloor = player;
    }

    /** The player in front: the second floor if there is one, else the first. */
    public static synchronized JZVideoPlayer getCurrentJzvd() {
        return secondFloor != null ? secondFloor : firstFloor;
    }
}
