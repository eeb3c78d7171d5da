package app;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * 音乐播放器。
 */
public class MusicPlayer {

    /** 播放器实例，设计为单键。 */
    public static MusicPlayer instance = null;
    /** 播放器对象 */
    private Player player = null;

    // 当前播放曲目
    public static int currentTrack = -1;
    // 准备播放曲目
    public static int selectedTrack;

    // 定义索引
    public static final int TRACK_TWO    = 0;
    public static final int TRACK_BLAST  = 1;

    // 音乐名
    private String[] trackPaths;
    private String[] trackTypes;

    /**
     * 构造一个MusicPlayer对象。
     */
    public MusicPlayer() {
        // These are parallel tables indexed by the TRACK_ constants, so both must keep the same
        // order and length.
        trackPaths= new String[] {"/music/two2.mid", "/music/blast.mid"};
        trackTypes = new String[] {"audio/midi", "audio/midi"};
    }


    /**
     * 加载并预取指定曲目。
     *
     * @param trackNum 曲目编号
     */
    public void play(int trackNum) {
        InputStream trackInputStream;
        // An index at or past the table length only prints a message.
        if (trackNum < trackPaths.length) {
            try {
                trackInputStream = this.getClass().getResourceAsStream( trackPaths[trackNum]);
                currentTrack = trackNum;
                player = Manager.createPlayer( trackInputStream, trackTypes[trackNum
                        ]);
                // Prefetching acquires the media resources now, so the later start() call begins
                // with less delay.
                player.prefetch();
            } //end of try
            catch (IOException e) {}
            catch (MediaException e) {}

        } //end of if (trackNum < trackPaths.length)
        else System.out.print("Error in PlayMusic");
    } //end of play


    /**
     * 取得MusicPlayer的实例，设计为单键。
     *
     * @param trackNum 曲目编号
     * @return 播放器实例。
     */
    public static MusicPlayer getInstance(int trackNum) {
        // A negative track number keeps the previous selection. The shared instance is created on
        // first use.
        if (trackNum >= 0)
            selectedTrack = trackNum;

        if (instance == null)
            instance = new MusicPlayer();
        return instance;
    } //end of getInstance


    /**
     * getCurrentTrack.
     *
     * @return 返回当前的音乐曲目
     */
    public int getCurrentTrack() {
        return currentTrack;
    }


    /**
     * 播放器开始或继续播放。
     */
    public void start() {
        // The track is reloaded when the selection has changed or after stop(1); the old player is
        // released first. Otherwise start() resumes the paused player. A track that failed to load
        // leaves no player, and nothing plays.
        if (currentTrack != selectedTrack || player == null) {
            stop(1);
            play(selectedTrack);
        }
        try {
            if (player != null) player.start();
        } //end of try
        catch (MediaException e) {e.printStackTrace();}
    }


    /**
     * 播放器停止。
     */
    public void stop(int type) {
        try {
            if (player != null) {
                // Type 1 releases the player and resets currentTrack so the next start() reloads.
                // Any other type only pauses, so start() resumes from the same spot.
                if (type == 1){
                    player.stop();
                    player.close();
                    player = null;
                    currentTrack = -1;
                }
                else
                    player.stop();
            }
        } //end of try
        catch (MediaException e) {}
    } //end of stop
}
