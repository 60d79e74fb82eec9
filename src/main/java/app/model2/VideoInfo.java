/*
 * Holds one video's source, description and type strings from JSON; getVideoDes returns the
 * description, or null when the video_des key was absent.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

//Model: Video Data
public class VideoInfo {

    @SerializedName("video_source")
    public String videoSource;

    @SerializedName("video_des")
    public String videoDes;

    @SerializedName("video_type")
    public String videoType;

    public VideoInfo(int viewType) {
    }

    public String getVideoDes() {

        return videoDes;
    }
}
