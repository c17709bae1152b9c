package com.selrotra.bean

/**
 * subtitle is the only nullable field and the only one with a default. Every other field must be
 * given. Fields typed Any have no fixed type here.
 */
data class NewsContentBean(
    val articlePic: String,//封面地址
    val articlePicPosition: String,
    val author: Any,
    val channelId: String,
    val collectCount: Int,//收藏次数
    val collectTime: Any,//收藏时间
    val content: String,//资讯内容
    val createTime: Long,//创建时间
    val editor: Any,
    val endTime: Long,
    val id: String,//id
    val keywords: String,//关键字
    val outLink: String,//外链地址
    val publicTime: Long,//发布时间
    val sort: Any,
    val source: String,//来源
    val startTime: Long,
    val status: Int,//内容状态
    val subtitle: String?=null,//副标题
    val summary: Any,//内容摘要
    val tags: Any,
    val title: String,//标题
    val topTime: Long,//置顶时间
    val type: Any,
    val updateTime: Long //更新时间
)
