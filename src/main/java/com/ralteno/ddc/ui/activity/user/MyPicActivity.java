/*
 * Shows the signed-in user's photos in two grids, public (type 1) and private (type 3), each
 * capped at 12, and lets the user view, add and delete them. initView wires both adapters and
 * calls loadAlbums, which fetches the list off the main thread and posts it as handler message 100
 * to showAlbums for sorting into the grids. Adding a photo goes from an add tap (which sets
 * pickType) through the gallery picker, onActivityResult and uploadSelectedImages, and then
 * handler message 101 to submitAlbums, which reads pickType and uploadedFiles. Save (tag 40) and
 * delete (tag 41) results come back through onOperationResult, which reloads the list after a
 * success.
 */
package com.ralteno.ddc.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralteno.ddc.R;
import com.ralteno.ddc.adapter.MyImageAdapter;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.Albums;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.view.NoScorollGridView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.ImageEngineFactory;
import unnamed.Md5Utils;
import unnamed.PageView;
import unnamed.SettingPresenter;
import unnamed.ToastUtils2;
import unnamed.UiUtils;
import unnamed.UserManager;

import utils.qiniu.QinNiusYunUtils;
import utils.qiniu.UploadFileInfo;
import utils.qiniu.util.UpLoadUtils;

/**
 * Implements PageView so the presenter can report back; only onOperationResult and
 * onRefreshFinished act on those callbacks.
 */
public class MyPicActivity extends BaseMvpActivity<SettingPresenter> implements PageView {

    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;

    @BindView(R.id.gv_image)
    public NoScorollGridView gvImage;
    @BindView(R.id.gv_image_privte)
    public NoScorollGridView gvImagePrivte;
    @BindView(R.id.tv_discript_pic)
    public TextView tvDiscriptPic;

    /**
     * Header row of the private section, hidden together with the private grid when the user's sex
     * value is 1.
     */
    @BindView(R.id.tv_pic_privte_title)
    public LinearLayout tvPicPrivteTitle;

    /**
     * Private counter in the form "n/12张"; showAlbums only rewrites it when at least one private
     * photo exists.
     */
    @BindView(R.id.tv_privet_num)
    public TextView tvPrivetNum;
    @BindView(R.id.tv_open_num)
    public TextView tvOpenNum;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Read once in initView; every request here takes the user id and token from it, so nothing
     * may send a request before initView has run.
     */
    public LoginBean loginInfo;

    /**
     * showAlbums refills publicAlbums and privateAlbums in place and then notifies these adapters,
     * instead of handing the adapters new lists.
     */
    public MyImageAdapter publicAdapter, privateAdapter;
    public List<Albums> publicAlbums, privateAlbums;
    /**
     * Set by the upload callback and read by buildSaveModel; it stays null until the first upload
     * returns at least one file.
     */
    public List<UploadFileInfo<String>> uploadedFiles;
    public List<LocalMedia> selectedMedia;
    //照片类型：1 公开，3 私密
    public int pickType = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_pic;
    }

    /**
     * Built when the activity is constructed, so it uses that thread's Looper and handleMessage
     * runs on the main thread. Message 100 carries the album list from the network thread, and
     * message 101 signals that an upload finished; other codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    List<Albums> albums = (List<Albums>) msg.obj;
                    showAlbums(albums);
                    break;
                case 101:
                    //提交已上传的照片
                    submitAlbums();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The order matters: loginInfo and the lists must exist before the adapters are built and
     * before loadAlbums sends its request.
     */
    @Override
    public void initView() {
        tvTopTitle.setText("我的相册");
        ivTopBack.setImageResource(R.mipmap.ic_back);
        ivTopBack.setVisibility(View.VISIBLE);
        //      读取用户信息
        loginInfo = UserManager.getInstance().getLoginBean();
        publicAlbums = new ArrayList<>();
        privateAlbums = new ArrayList<>();
        selectedMedia = new ArrayList<>();
        presenter = new SettingPresenter();
        ((SettingPresenter) presenter).attachView(this);
        publicAdapter =new MyImageAdapter(this, publicAlbums, 0);
        privateAdapter =new MyImageAdapter(this, privateAlbums, 0);
        publicAdapter.setData(publicAlbums);
        privateAdapter.setData(privateAlbums);
        //性别为1时隐藏私密照片
        if (loginInfo.getAppUser().getSex()==1){
            tvPicPrivteTitle.setVisibility(View.GONE);
            gvImagePrivte.setVisibility(View.GONE);
            tvDiscriptPic.setText("长按可删除照片");
        }
        gvImage.setAdapter(publicAdapter);
        gvImagePrivte.setAdapter(privateAdapter);

        //添加照片动作
        publicAdapter.setOnAddClickListener(new MyImageAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                pickType = 1;
                // The picker may only return as many images as there are free slots, for example 9
                // public photos leave 12 - 9 = 3.
                openGalleryPicker(12-publicAlbums.size());
            }
        });
        //点击查看大图
        publicAdapter.setOnItemClickListener(new MyImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UiUtils.previewImages(MyPicActivity.this,position,toLocalMedia(publicAlbums));
            }
        });
        //长按删除
        publicAdapter.setOnItemLongClickListener(new MyImageAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int pos) {
                // Returns early when the grid has no photos, so publicAlbums.get(pos) is never
                // called on an empty list.
                if (publicAlbums.isEmpty()){
                    return;
                }
                BaseModel model = new BaseModel();
                model.setId(publicAlbums.get(pos).getId());
                // The model is built before the dialog opens, so confirming deletes exactly the
                // photo that was long-pressed; the MD5 signature combines the user id and the
                // photo id.
                model.setSign(Md5Utils.md5(loginInfo.getAppUser().getId() + publicAlbums.get(pos).getId()));
                model.setToken(loginInfo.getAppUser().getToken());
                model.setUserId(loginInfo.getAppUser().getId());
                UiUtils.showConfirmDialog(MyPicActivity.this, "温馨提示", "你确定要删除这张照片么？", "取消", "确认",
                        null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The server's answer returns as tag 41 in onOperationResult,
                                // which reloads the grids after a success.
                                presenter.deleteAlbum(model);
                            }
                        });
            }
        });

        // ------------------------------- 私密照片 -----------------------------------------

        privateAdapter.setOnAddClickListener(new MyImageAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                // Marks the coming upload as private; submitAlbums reads this value after the
                // upload has finished.
                pickType = 3;
                openGalleryPicker(12-privateAlbums.size());
            }
        });
        //点击查看大图
        privateAdapter.setOnItemClickListener(new MyImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UiUtils.previewImages(MyPicActivity.this,position, toLocalMedia(privateAlbums));
            }
        });
        //长按删除
        privateAdapter.setOnItemLongClickListener(new MyImageAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int pos) {
                if (privateAlbums.isEmpty()){
                    return;
                }
                BaseModel model = new BaseModel();
                model.setId(privateAlbums.get(pos).getId());
                model.setSign(Md5Utils.md5(loginInfo.getAppUser().getId() + privateAlbums.get(pos).getId()));
                model.setToken(loginInfo.getAppUser().getToken());
                model.setUserId(loginInfo.getAppUser().getId());
                UiUtils.showConfirmDialog(MyPicActivity.this, "温馨提示", "你确定要删除这张照片么？", "取消", "确认",
                        null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.deleteAlbum(model);
                            }

                        });
            }
        });

        loadAlbums();
    }


    /**
     * Both stopping the refresh animation and dismissing the loading indicator are skipped when
     * the layout is no longer bound.
     */
    @Override
    public void onRefreshFinished() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            UiUtils.dismissLoading();
        }
    }

    /**
     * Wraps each photo's address as the path of a LocalMedia so that the preview can page through
     * the whole grid from the tapped position; prefixing an empty string turns the value into a
     * String.
     */
    public final List<LocalMedia> toLocalMedia(List<Albums> list){
        List<LocalMedia> localMedia = new ArrayList<>();
        for (Albums albums : list){
            LocalMedia localMedia1 = new LocalMedia();
            localMedia1.setPath(""+albums.getPhoto());
            localMedia.add(localMedia1);
        }
        return localMedia;
    }

    /**
     * Runs on the main thread through message 101, and the save result comes back as tag 40.
     */
    public final void submitAlbums(){
        UiUtils.logEvent("type == >"+pickType);
        presenter.saveAlbums(buildSaveModel(pickType));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning on a null intent covers a picker that closes without a result; only
        // CHOOSE_REQUEST is handled after this point.
        if (data == null) {
            return;
        }
        switch (requestCode){
            //相册选择结果
            case PictureConfig.CHOOSE_REQUEST:
                if (data == null) {
                    return;
                }
                // Replaces the previous selection, and uploadSelectedImages reads this field
                // directly.
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                uploadSelectedImages();
                break;

        }
    }

    @OnClick(R.id.iv_top_back)
    public void onViewClicked() {
        finish();
    }
    public final void uploadSelectedImages() {
        if (selectedMedia == null) {
            showMessage("请选择相册或拍照");
            return;
        }
        ArrayList<String> imgList = new ArrayList<>();
        if (selectedMedia!=null) {
            for (int i = 0; i < selectedMedia.size(); i++) {
                // Uses the Android Q copy path when the picker gives one, and otherwise the real
                // file path.
                if (!TextUtils.isEmpty(selectedMedia.get(i).getAndroidQToPath())) {
                    imgList.add(selectedMedia.get(i).getAndroidQToPath());
                } else {
                    imgList.add(selectedMedia.get(i).getRealPath());
                }
            }
        }
        // The callback gets the files that were uploaded. An empty list only closes the loading
        // indicator and saves nothing. Otherwise the list is stored and message 101 moves the save
        // onto the main thread, whatever thread the callback runs on.
        UpLoadUtils.uploadImages(MyPicActivity.this, QinNiusYunUtils.ALBUM,
                imgList, files -> {
                    if (files.size() == 0){
                        UiUtils.dismissLoading();
                        return;
                    }
                    UiUtils.dismissLoading();
                    uploadedFiles = files;
                    Message message = new Message();
                    message.what = 101;
                    handler.sendMessage(message);
                });
    }

    /**
     * Signs the request with the MD5 of the user id and sends the token and the id with it.
     * Because there is no observeOn, onNext runs on an io thread, which is why the list reaches
     * the views only through the handler.
     */
    @SuppressLint("AutoDispose")
    public final void loadAlbums() {
        ApiClient.getInstance().getApi().getAlbums(
                Md5Utils.md5(loginInfo.getAppUser().getId()),
                        loginInfo.getAppUser().getToken(), loginInfo.getAppUser().getId())
                // the request runs off the main thread; the handler brings the list back to it
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseObjectBean<List<Albums>>>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseObjectBean<List<Albums>> listBaseObjectBean) {
                        // A null bound view means the activity's views are gone, so the result is
                        // dropped.
                        if (tvDiscriptPic ==null){
                            return;
                        }
                        // Only status 200 counts as success; any other status shows the server's
                        // message.
                        if (listBaseObjectBean != null&&listBaseObjectBean.getStatus()==200) {
                            Message message = new Message();
                            message.obj = listBaseObjectBean.getData();
                            message.what = 100;
                            handler.sendMessage(message);
                        } else {
                            UiUtils.logEvent("msg===>"+listBaseObjectBean.getMsg()+"code==>"+listBaseObjectBean.getStatus());
                            showMessage(""+listBaseObjectBean.getMsg());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // The loading indicator is closed when the stream completes, not in onNext.
                    @Override
                    public void onComplete() {
                        UiUtils.dismissLoading();
                    }
                });
    }

    /**
     * Clears both lists and splits the response by type: 1 goes to public, 3 to private, and any
     * other type appears in neither grid. For example, types [1, 3, 1, 2] give public "2/12张" and
     * private "1/12张", and the type-2 photo is dropped. For an empty or null response the grids
     * are refreshed but the counters keep their old text.
     */
    public final void showAlbums(List<Albums> albumsList){
        if (publicAlbums!=null) {
            publicAlbums.clear();
        }
        if (privateAlbums!=null) {
            privateAlbums.clear();
        }
        if (albumsList == null||albumsList.size()<1){
            publicAdapter.notifyDataSetChanged();
            privateAdapter.notifyDataSetChanged();
            return;
        }
        //遍历分类
        for (int i = 0; i < albumsList.size(); i++) {
            if (albumsList.get(i).getType()==1){
                publicAlbums.add(albumsList.get(i));
            }
            if (albumsList.get(i).getType()==3){
                privateAlbums.add(albumsList.get(i));
            }
        }
        tvOpenNum.setText(publicAlbums.size()+"/12张");
        if (privateAlbums!=null&&privateAlbums.size()>0){
            tvPrivetNum.setText(privateAlbums.size() + "/12张");
        }
        publicAdapter.notifyDataSetChanged();
        privateAdapter.notifyDataSetChanged();
    }

    /**
     * A null title view means the views are no longer bound, so the result is ignored. Tag 40 is
     * the save started by submitAlbums and tag 41 is the delete from a long press; both reload the
     * albums on status 200.
     */
    @Override
    public void onOperationResult(BaseObjectBean<LoginBean> data) {
        if (tvTopTitle == null){
            return;
        }
        if (data == null) {
            return;
        }
        switch (data.getTag()){
            //上传照片
            case 40:
                if (data.getStatus() == 200) {
                    showMessage("图片上传成功");
                    loadAlbums();
                }else {
                    ToastUtils2.showToast(this, data.getMsg());
                }

                break;
            //删除照片
            case 41:
                if (data.getStatus() == 200) {
                    showMessage("删除成功");
                    loadAlbums();
                }else {
                    showMessage(data.getMsg());
                }
                break;
        }

    }

    @Override
    public void onBeanListReceived(BaseObjectBean<List<BaseBean>> result) {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onEmptyDataLoaded() {

    }

    /**
     * Opens an image-only gallery limited to picSize picks; the choice returns to onActivityResult
     * under CHOOSE_REQUEST.
     */
    public void openGalleryPicker(int picSize) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.create())
                .maxSelectNum(picSize)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Requires uploadedFiles to be set. The signature uses the user id and the number of uploaded
     * files. Each file becomes one Albums entry with its URL, bucket, key and the given type, so
     * three uploads made with pickType 3 produce three private entries.
     */
    public final BaseModel buildSaveModel(int type) {
        BaseModel model = new BaseModel();
        model.setSign(Md5Utils.md5(loginInfo.getAppUser().getId() + uploadedFiles.size()));
        model.setToken(loginInfo.getAppUser().getToken());
        model.setUserId(loginInfo.getAppUser().getId());
        List<Albums> albumsList = new ArrayList<>();

        for (int i = 0; i < uploadedFiles.size(); i++) {
            Albums albums = new Albums();
            albums.setPhotoAddr(uploadedFiles.get(i).getUrl());
            albums.setPhotoBucket(uploadedFiles.get(i).getBucket());
            albums.setPhotoKey(uploadedFiles.get(i).getKey());
            albums.setType(type);
            albumsList.add(albums);
        }
        model.setAlbums(albumsList);
        return model;
    }
}
