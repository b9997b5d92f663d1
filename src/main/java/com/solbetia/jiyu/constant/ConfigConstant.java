package com.solbetia.jiyu.constant;

/**
 * 全局配置常量
 */
public class ConfigConstant {
    /**
     * 任务图片压缩后复制到的临时目录；任务详情页在启动时赋值（外部存储下 /JY/.tmp/）
     */
    public static String MOVE_TEMP_DIR_COMPRESS_UPLOADED_TASK_IAMGES;
}
