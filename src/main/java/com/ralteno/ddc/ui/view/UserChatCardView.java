/*
 * Shows a chat header card for one user that slides down from above and back up, reporting its
 * visible height to a callback on each animation frame. The constructor inflates the layout, hides
 * the view and measures it. show() stores a LoginBean and fills the nickname, avatar, gender
 * badge, age, up to six album thumbnails and the height and job tags, then animates the card in.
 * The animating flag, shared by show() and hide(), stops a second animation from starting while
 * one runs. Tapping the card routes to another screen with the user's id; tapping a thumbnail
 * previews it, or opens a membership dialog for locked photos.
 */
package com.ralteno.ddc.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseActivity;
import com.ralteno.ddc.bean.Albums;
import com.ralteno.ddc.bean.AppUserBean;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.view.RoundImageView;
import com.ralteno.ddc.view.RoundTextView;

import io.rong.imkit.utils.RongUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickUtils;
import unnamed.BaseDialog;
import unnamed.DialogClickListener;
import unnamed.DialogHelper2;
import unnamed.DialogHolder;
import unnamed.ImageLoadUtils;
import unnamed.ImageLoader;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SpUtils;
import unnamed.UiUtils;

public class UserChatCardView extends FrameLayout implements View.OnClickListener {

    /**
     * Used for inflation and image loading; bindUserData and showAlbumPreview cast it to Activity
     * and BaseActivity, so the view must be created with such an activity as its context.
     */
    public Context context;
    /**
     * Optional; every use is null-checked, so the animations run without it.
     */
    public CardCallback callback;

    public View root;
    public ConstraintLayout cardLayout;
    public RoundImageView avatar;
    public TextView ageText;
    public ImageView genderIcon;
    public LinearLayout genderBackground;
    public TextView nickText;
    public HorizontalScrollView photoScroll;
    public LinearLayout photoContainer;
    public TextView extraText;
    public RoundTextView tagOne;
    public RoundTextView tagTwo;
    public RoundTextView heightTag;
    public RoundTextView jobTag;

    /**
     * Set by the first show() call and read by bindUserData and the card click.
     */
    public LoginBean loginBean;
    /**
     * True from the start of a show or hide animation until it ends or is cancelled; while true,
     * further show() and hide() calls start nothing.
     */
    public boolean animating = false;

    /**
     * Receives the card's slide events; onHeightChanged gets how many pixels of the card are on
     * screen, computed as the measured height plus the current negative offset.
     */
    public interface CardCallback {
        void onHidden();
        void onShown();
        void onHeightChanged(int visibleHeight);
    }

    public void setOnUserCardViewCallback(CardCallback callback) {
        this.callback = callback;
    }

    public UserChatCardView(Context context) {
        this(context, null);
    }

    public UserChatCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserChatCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        root = inflate(context, R.layout.layout_chat_toppop_card, this);
        cardLayout = root.findViewById(R.id.cl_card);
        avatar = root.findViewById(R.id.iv_avatar);
        ageText = root.findViewById(R.id.tv_age);
        genderIcon = root.findViewById(R.id.iv_gender_icon);
        genderBackground = root.findViewById(R.id.ll_gender_bg);
        nickText = root.findViewById(R.id.tv_nick);
        photoScroll = root.findViewById(R.id.hsv_photos);
        photoContainer = root.findViewById(R.id.ll_photo_container);
        extraText = root.findViewById(R.id.tv_extra_albums);
        tagOne = root.findViewById(R.id.rtv_tag_one);
        tagTwo = root.findViewById(R.id.rtv_tag_two);
        heightTag = root.findViewById(R.id.rtv_height);
        jobTag = root.findViewById(R.id.rtv_job);
        cardLayout.setOnClickListener(this);
        // Starts GONE so nothing appears until show() is called.
        setVisibility(GONE);
        // Zero specs are UNSPECIFIED mode, so this records the card's natural height before any
        // layout, which show() uses as its starting offset.
        measure(0, 0);
    }

    /**
     * Does nothing unless a bean with an app user is stored; the photo row is rebuilt only when
     * the album list has entries, otherwise the earlier thumbnails stay in place.
     */
    public final void bindUserData() {
        if (loginBean != null && loginBean.getAppUser() != null) {
            AppUserBean appUser = loginBean.getAppUser();
            nickText.setText(appUser.getNick());
            // Throws ClassCastException if the context is not an Activity.
            ImageLoader.getInstance().loadActivityImageFade((Activity) context, avatar, appUser.getUserheads());
            
            // 性别颜色
            if (appUser.getSex() == 2) {
                // A sex value of 2 selects the female icon and pink background; any other value,
                // including 0, falls to the male branch.
                genderIcon.setImageResource(R.mipmap.ic_gender_female);
                genderBackground.setBackgroundResource(R.drawable.bg_grad_pink);
            } else {
                genderIcon.setImageResource(R.mipmap.ic_gender_male);
                genderBackground.setBackgroundResource(R.drawable.bg_grad_blue);
            }
            ageText.setText(appUser.getAge() + "");

            List<Albums> albums = loginBean.getAlbums();
            // Caps the list by copying the first six entries, e.g. nine albums become items 0 to
            // 5.
            if (albums != null && albums.size() > 6) {
                albums = new ArrayList<>(albums.subList(0, 6));
            }
            if (albums != null && albums.size() > 0) {
                photoContainer.removeAllViews();
                for (int i = 0, size = Math.min(albums.size(), 6); i < size; i++) {
                    Albums album = albums.get(i);
                    ImageFilterView imageView = new ImageFilterView(context);
                    imageView.setRound(ScreenUtils.dip2px(context, 8));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    // Square thumbnails sized so about four and a half fit across the screen width
                    // less 20dp, before margins; on a 1080px screen at density 3 that is (1080 -
                    // 60) / 4.5 = 226px.
                    params.width = (int) ((RongUtils.getScreenWidth() - RongUtils.dip2px(20)) / 4.5f);
                    params.height = params.width;
                    params.rightMargin = RongUtils.dip2px(5);
                    // 非会员只能正常查看前两张照片
                    if (SpUtils.getUserBean().getAppUser().getVipLv() <= 1 && i > 1) {
                        // For users at VIP level 1 or lower, indices 2 and up go through
                        // loadRoundedImage with extra arguments; the same rule in showAlbumPreview
                        // decides what a tap on them does.
                        ImageLoadUtils.INSTANCE.loadRoundedImage(album.getPhoto(), imageView, 25, 35);
                    } else {
                        ImageLoadUtils.INSTANCE.loadImage(album.getPhoto(), imageView);
                    }
                    // Effectively final copy of the loop index so the anonymous listener can
                    // capture it.
                    int finalI = i;
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showAlbumPreview(album, finalI);
                        }
                    });
                    photoContainer.addView(imageView, params);
                }
            }

            heightTag.setText(loginBean.getUserDesc().getBodyHeight() + "cm");
            // A null or empty job gives an empty tag.
            jobTag.setText(TextUtils.isEmpty(loginBean.getAppUser().job) ? "" : loginBean.getAppUser().job);

        }
    }

    /**
     * Wraps the one album photo in a single-item list so the previewer opens it at index 0.
     */
    public final List<LocalMedia> buildMediaList(Albums album) {
        List<LocalMedia> list = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        media.setPath(album.getPhoto());
        list.add(media);
        return list;
    }

    /**
     * Only the first non-null bean is kept; later calls rebind the stored bean and ignore the
     * argument. Data is rebound and remeasured even while an animation runs, but no new animation
     * starts then.
     */
    public void show(LoginBean loginBean) {
        if (this.loginBean == null) {
            this.loginBean = loginBean;
        }
        bindUserData();
        measure(0, 0);
        if (animating) {
            return;
        }
        animating = true;
        setVisibility(VISIBLE);

        // Slides the card from one full height above its place down to 0; with a measured height
        // of 300 the callback sees visible heights rising from 0 to 300.
        ValueAnimator anim = ValueAnimator.ofInt(-getMeasuredHeight(), 0);
        anim.setDuration(300);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatedValue = (int) valueAnimator.getAnimatedValue();
                cardLayout.setTranslationY(animatedValue);
                if (callback != null) {
                    callback.onHeightChanged(getMeasuredHeight() + animatedValue);
                }
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Clearing the flag on cancel lets later show or hide calls run.
                animating = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
                if (callback != null) {
                    callback.onShown();
                }
            }
        });
        anim.start();
    }


    /**
     * Runs only when the card is VISIBLE and idle, so it does nothing after resetHiddenState has
     * set INVISIBLE.
     */
    public void hide() {
        if (getVisibility() != VISIBLE) return;// 没有显示 无需执行隐藏动画

        if (animating) {
            return;
        }
        animating = true;
        measure(0, 0);

        // Moves the card up by its laid-out height; with a height of 300 the reported visible
        // height falls from 300 to 0.
        ValueAnimator anim = ValueAnimator.ofInt(0, -getHeight());
        anim.setDuration(300);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (int) valueAnimator.getAnimatedValue();
                cardLayout.setTranslationY(val);
                if (callback != null) {
                    callback.onHeightChanged(getMeasuredHeight() + val);// 更新父视图 取负数 故加
                }
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animating = false;
                // On cancel, parks the card out of sight and INVISIBLE instead of leaving it part
                // way.
                resetHiddenState();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
                // GONE takes the view out of layout once the card is fully off screen.
                setVisibility(GONE);
                if (callback != null) {
                    callback.onHidden();
                }
            }
        });
        anim.start();
    }

    /**
     * Makes the view INVISIBLE and shifts the card up by its laid-out height, so it stays hidden
     * but keeps its place in layout.
     */
    public void resetHiddenState() {
        setVisibility(INVISIBLE);
        cardLayout.setTranslationY(-getHeight());
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as a fast repeat are dropped.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.cl_card:
                if (loginBean != null && loginBean.getAppUser() != null) {
                    // Passes the stored user's id under the extra key targeId.
                    ARouter.getInstance().build("/ui/user/OtherInfoActivity2")
                            .withString("targeId", loginBean.getAppUser().getId()).navigation();
                }
                break;
        }
    }

    /**
     * Null albums are ignored; for users at VIP level 1 or lower, index 2 and above open a dialog
     * instead of the preview, matching the thumbnails loaded differently in bindUserData.
     */
    public final void showAlbumPreview(Albums albums, int index) {
        if (albums == null) {
            return;
        }
        if (SpUtils.getUserBean().getAppUser().getVipLv() <= 1 && index > 1) {
            DialogHelper2.getInstance().showSayHelloDialog((BaseActivity) context,
                    R.mipmap.xb_dialog_im_icon, "\u5f00\u901a\u4f1a\u5458\u5373\u53ef\u89e3\u9501",
                    "\u5f00\u901a\u4f1a\u5458\u5373\u53ef\u67e5\u770bTA\u7684\u79c1\u5bc6\u76f8\u518c",
                    "\u53d6\u6d88", "\u5f00\u901a\u4f1a\u5458", new DialogClickListener() {
                        @Override
                        public void onClick(DialogHolder holder, View view, BaseDialog dialog) {
                            switch (view.getId()) {
                                // btn_charge routes to the VIP page before closing the dialog; the
                                // close and btn_unlock_direct buttons only close it.
                                case R.id.btn_charge:
                                    ARouter.getInstance().build("/ui/user/VipInfoActivity").navigation();
                                    dialog.dismiss();
                                    break;
                                case R.id.iv_dialog_close:
                                case R.id.btn_unlock_direct:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });
        } else {
            UiUtils.previewMedia(context, 0, buildMediaList(albums));
        }
    }
}
