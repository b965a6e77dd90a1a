package com.meltetor.sports.micro_video.bean;

import com.meltetor.sports.common.data.bean.ResponseListBean;

/**
 * One page of short videos.
 */
public class MicroVideoResponse extends ResponseListBean<MicroVideo> {
}
