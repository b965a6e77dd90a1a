package com.meltetor.sports.circle.model.entity;

/**
 * The codes are strings because they go straight into string request parameter maps.
 */
public interface Constants {

    /* 帖子分类 : 精选/全部 */
    public interface RecommendStatus {
        String GOOD = "1"; // 精选
        String ALL = "0";  // 全部, 默认 排序规则
    }

    /* 排序类型 : 跟帖/最新发帖 */
    public interface Sort {
        String RESP = "0";  // 跟帖
        String POST = "1";  // 最新发帖, 默认 排序规则
    }
}
