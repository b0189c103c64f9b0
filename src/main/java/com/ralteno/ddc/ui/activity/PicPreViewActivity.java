/*
 * Screen whose only wired click is the image button. It opens a gallery picker limited to images,
 * with Glide as the image loader. The picker reports back under request code 188 to
 * onActivityResult, which only passes the result to the superclass.
 */
package com.ralteno.ddc.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.ralteno.ddc.base.BaseActivity;

import io.rong.imkit.R;

import unnamed.ImageEngineFactory;

/**
 * 图片预览
 */

@Route(path = "/ui/PicPreViewActivity")
public class PicPreViewActivity extends BaseActivity {

    /**
     * R here is io.rong.imkit.R, so these view ids and the layout id come from that resource
     * class.
     */
    @BindView(R.id.image)
    public Button image;
    @BindView(R.id.iv_nodata_icon)
    public Button video;
    @BindView(R.id.btn_voice)
    public Button voice;
    @BindView(R.id.btn_preview)
    public Button previewPic;
    // the same view as previewPic: ButterKnife binds an id once
    public Button previewVideo;
    @BindView(R.id.btn_take)
    public Button take;


    /**
     * Starts the picker with request code 188. The picked result arrives in onActivityResult with
     * that requestCode.
     */
    public void openGallery() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(ImageEngineFactory.createGlideEngine())
                .forResult(188);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_preview;
    }
    @OnClick({R.id.image})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id ==  R.id.image) {
          //选图
            openGallery();
        }
    }
}
