// Stands in for BiliShare's share targets.
package com.bilibili.socialize.share.core;

public enum SocializeMedia { QQ, WEIXIN }
