/*
 * Two-method callback that is generic over the payload each dialog passes back.
 */
package com.solbetia.jiyu.views.dialog.interfaces;

/**
 * 对话框按钮回调：确定走 onActionDone，取消走 onActionCanceled
 */
public interface DialogSimpleInterface<T> {
    void onActionDone(T data);

    void onActionCanceled(T data);
}
