package app.model2;

import b.k.e.b0.c_2;

//Model: Video Data
public class VideoInfo {

    @c_2("video_source")
    public String videoSource;

    @c_2("video_des")
    public String videoDes;

    @c_2("video_type")
    public String videoType;

    public VideoInfo(int viewType) {
    }

    /**
     * Returns the field as is, null until something assigns it.
     */
    public String getVideoDes() {

        return videoDes;
    }
}
