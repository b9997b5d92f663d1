/*
 * Binds screenshot tiles, loading each from its local path when one is set and from the uploaded
 * address otherwise. Taps on the image or on the delete icon go to the listener with the row's
 * current layout position. setAuditStatus rebinds all rows so every delete icon updates together.
 */
package com.solbetia.jiyu.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.bean.TaskUploadImageBean;
import com.solbetia.jiyu.old.mauth.event.GlideUtils;

import java.util.List;

/**
 * 任务截图：本地选的图片显示文件，已上传的显示地址；审核状态下不能删除
 */
public class TaskUploadAdapter extends BaseQuickAdapter<TaskUploadImageBean, BaseViewHolder> {

    public interface OnClickViewInterface {
        void onDelete(int position);

        void onPreview(int position);
    }

    private final OnClickViewInterface onClickViewInterface;
    /**
     * False until setAuditStatus is called.
     */
    private boolean auditStatus;

    public TaskUploadAdapter(List<TaskUploadImageBean> list, OnClickViewInterface onClickViewInterface) {
        super(R.layout.item_task_upload, list);
        this.onClickViewInterface = onClickViewInterface;
    }

    /**
     * true：已提交审核，隐藏删除按钮
     */
    public void setAuditStatus(boolean auditStatus) {
        this.auditStatus = auditStatus;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, TaskUploadImageBean bean) {
        ImageView iv_upload_image = viewHolder.getView(R.id.iv_upload_image);
        // The local path takes priority, so a freshly picked image shows before it has been
        // uploaded.
        if (StringUtils.isEmpty(bean.getLocalUrl())) {
            GlideUtils.loadImage(bean.getUploadedUrl(), iv_upload_image);
        } else {
            GlideUtils.loadLocalFileImage(bean.getLocalUrl(), iv_upload_image);
        }
        // Set on every bind because views are recycled and must not keep a previous row's
        // visibility.
        viewHolder.setGone(R.id.iv_upload_delete, !auditStatus);
        viewHolder.getView(R.id.iv_upload_delete).setOnClickListener(
                v -> onClickViewInterface.onDelete(viewHolder.getLayoutPosition()));
        iv_upload_image.setOnClickListener(v -> onClickViewInterface.onPreview(viewHolder.getLayoutPosition()));
    }
}
