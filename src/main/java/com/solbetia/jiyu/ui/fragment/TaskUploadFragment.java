/*
 * Collects up to five local images and a phone number for a task upload, or, in audit mode, shows
 * a given image list with a read-only phone number. Picked images go into list, which the adapter
 * shows in one horizontal row. rootView is the "add" tile: clicking it opens the Album picker, and
 * it is hidden once five images are picked or in audit mode. setAdapterAuitStatus may be called
 * before or after initView; isFragmentInitView decides whether it updates the views directly or
 * initView applies the stored values later. getImage and getPhone let the caller read out the
 * result.
 */
package com.solbetia.jiyu.ui.fragment;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.adapter.TaskUploadAdapter;
import com.solbetia.jiyu.base.BaseFragment;
import com.solbetia.jiyu.bean.TaskUploadImageBean;
import com.solbetia.mylibrary.utils.PermissionUtils;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TaskUploadFragment extends BaseFragment {


    /**
     * Images picked by the user; this list feeds the adapter in edit mode and is the only source
     * for getImage.
     */
    private List<TaskUploadImageBean> list = new ArrayList<>();
    private TaskUploadAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;

    @BindView(R.id.rv_upload_file)
    RecyclerView rvUploadFile;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.root_view)
    RelativeLayout rootView;

    /**
     * Becomes true after the first initView has applied the audit state; from then on
     * setAdapterAuitStatus updates the views itself.
     */
    private boolean isFragmentInitView = false;

    /**
     * When true the fragment is read-only: the add tile is hidden and the phone field is disabled.
     */
    private boolean adapterAuitStatus = false;

    private List<TaskUploadImageBean> taskUploadImageBeanList = new ArrayList<>();

    private String taskPhone = "";

    @Override
    protected void initView(View view) {

        TaskUploadAdapter.OnClickViewInterface onClickViewInterface = new TaskUploadAdapter.OnClickViewInterface() {
            @Override
            public void onDelete(int position) {
                // Removing an item can drop the count below five, so adapterDataChanged shows the
                // add tile again.
                list.remove(position);
                adapterDataChanged();
            }

            @Override
            public void onPreview(int position) {

            }
        };

        adapter = new TaskUploadAdapter(list, onClickViewInterface);
        // One span with HORIZONTAL orientation gives a single row that scrolls sideways.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        rvUploadFile.setLayoutManager(layoutManager);
        rvUploadFile.setAdapter(adapter);

        // Only the first initView applies the stored audit state; on later calls
        // setAdapterAuitStatus has already updated the views.
        if (!isFragmentInitView){
            Log.d(TAG, "initView: 初始化Fragment布局");
            adapter.setAuditStatus(adapterAuitStatus);
            // In audit mode the adapter shows taskUploadImageBeanList, not list, so getImage does
            // not return these images.
            if (adapterAuitStatus) adapter.setNewData(taskUploadImageBeanList);
            rootView.setVisibility(adapterAuitStatus ? View.GONE : View.VISIBLE);
            isFragmentInitView = true;

            if (adapterAuitStatus){
                //设置手机号
                etPhone.setText(taskPhone);
                etPhone.setEnabled(false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_upload;
    }

    private void selectImage() {
        // Five is the cap on picked images, matching adapterDataChanged, which hides the add tile
        // at five.
        if (list.size() >= 5) {
            ToastUtils.showLong("达到最大上传限制");
            return;
        }
        int maxCount = 5;
        // Limits the picker to the free slots; example: with 3 images picked, realCount is 5 - 3 =
        // 2.
        int realCount = maxCount - list.size();
        Album.image(this)
                .multipleChoice()
                .camera(false)
                .columnCount(3)
                .selectCount(realCount)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        // 图片选择之后的回调。
                        Log.d(TAG, "onAction: 选择好了 ");
                        for (AlbumFile file : result) {
                            // Picked files missing on disk are skipped; only the original path is
                            // stored, and the thumbnail is just logged.
                            if (!FileUtils.isFileExists(file.getPath())) continue;
                            Log.d(TAG, "原图 :" + file.getPath() + " -- 原图大小 : " + FileUtils.getSize(file.getPath()));
                            Log.d(TAG, "缩率图 : " + file.getThumbPath() + " -- 缩略图大小 : " + FileUtils.getSize(file.getThumbPath()));
                            TaskUploadImageBean responseBean = new TaskUploadImageBean();
                            responseBean.setLocalUrl(file.getPath());
                            list.add(responseBean);
                        }
                        adapterDataChanged();
                    }
                }).onCancel(new Action<String>() {
            @Override
            public void onAction(String result) {

            }
        })
                .start();
    }

    private void adapterDataChanged() {
        adapter.setNewData(list);
        // Example: the fifth image hides the add tile, and deleting one of the five shows it
        // again.
        if (list.size() >= 5) rootView.setVisibility(View.GONE);
        if (list.size() < 5) rootView.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.root_view)
    public void onViewClicked() {
        // The picker opens before the permission request in the same click, and all permission
        // callbacks are empty, so the result does not affect picking.
        selectImage();
        PermissionUtils.getInstance().requestPermission(activity, 5, new PermissionUtils.OnRequestPermissionResult() {
            @Override
            public void onRequestSucceedTag(int number, String result) {

            }

            @Override
            public void onSucceed() {

            }

            @Override
            public void onError(int number, String errorMsg) {

            }
        });
    }

    public List<File> getImage() {

        List<File> files = new ArrayList<>();

        // Includes only entries whose file still exists, so a file deleted after picking is left
        // out.
        for (TaskUploadImageBean bean : list) {
            if (FileUtils.isFileExists(bean.getLocalUrl())){
                files.add(new File(bean.getLocalUrl()));
            }
        }

        return files;
    }

    /**
     * Stores the values first so initView can apply them if the views are not bound yet.
     */
    public void setAdapterAuitStatus(boolean adapterAuitStatus, List<TaskUploadImageBean> list, String taskPhone) {
        this.adapterAuitStatus = adapterAuitStatus;
        this.taskUploadImageBeanList = list;
        this.taskPhone = taskPhone;

        // Repeats initView's audit block; it runs here only when the views already exist.
        if (isFragmentInitView){
            Log.d(TAG, "setAdapterAuitStatus: 设置数据");
            adapter.setAuditStatus(adapterAuitStatus);
            if (adapterAuitStatus) adapter.setNewData(list);
            rootView.setVisibility(adapterAuitStatus ? View.GONE : View.VISIBLE);

            if (adapterAuitStatus){
                //设置手机号
                etPhone.setText(taskPhone);
                etPhone.setEnabled(false);
            }
        }


    }

    /**
     * In audit mode this returns the taskPhone that was placed in the disabled field.
     */
    public String getPhone() {
        return etPhone.getText().toString();
    }
}
