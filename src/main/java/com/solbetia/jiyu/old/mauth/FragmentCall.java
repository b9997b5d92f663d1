/*
 * Lets a child page ask its host to move to another position and pass string pairs along.
 */
package com.solbetia.jiyu.old.mauth;

import java.util.Map;

/**
 * 页面内的跳转回调：position 为目标位置，data 为附带的数据。
 */
public interface FragmentCall {

    void next(int position, Map<String, String> data);
}
