/*
 * Lets a caller return any number of typed values through one Intent, such as WhellViewDialog's
 * int position.
 */
package com.solbetia.mylibrary.view.interfaces;

import android.content.Intent;

/**
 * 通用回调：结果放在 intent 的 extras 里
 */
public interface TJCallBack {

    void callBack(Intent intent);
}
