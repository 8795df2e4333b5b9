/*
 * Reply to the video list GET: data wraps a single VideoBean. Unlike the other replies, it also
 * offers a getter and a setter for data.
 */
package com.jalrara.huobaokankan.http.response;

import com.jalrara.huobaokankan.bean.VideoBean;
import com.jalrara.huobaokankan.http.BaseResponse;

public class GetVideoInfoResponse extends BaseResponse {

    public VideoInfo data;

    public VideoInfo getData() {
        return data;
    }

    public void setData(VideoInfo data) {
        this.data = data;
    }

    public class VideoInfo {
        public VideoBean video;
    }

}
