/*
 * Lets the user pick one filter label from a fixed list chosen by their sex, and hands the pick
 * back to the calling screen. initView splits the comma-joined "lavels" extra into selectedLabels,
 * then builds alternating rows of three and two tappable labels inside autoLinefeedLayout. Every
 * label's tap handler edits the shared selectedLabels list and shows or hides that label's check
 * mark. submitSelectedLabels joins the list back into a comma string and returns it as the
 * activity result. Rows read selectedLabels to draw their initial check marks, so the list must be
 * filled before any row is built.
 */
package com.ralteno.ddc.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralteno.ddc.R;
import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BaseDialog;
import unnamed.DialogClickListener;
import unnamed.DialogConvertListener;
import unnamed.DialogHelper2;
import unnamed.DialogHolder;
import unnamed.DrawableBuilder;
import unnamed.DrawableBuilderFactory;
import unnamed.PageView;
import unnamed.SettingPresenter;
import unnamed.SpUtils;
import unnamed.TagManager;
import unnamed.UiUtils;

/**
 * The presenter callbacks in this class have empty bodies, and all working state lives in the
 * fields below.
 */
public class FilterLabelActivity extends BaseMvpActivity<SettingPresenter> implements PageView {

    @BindView(R.id.iv_top_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    public TextView tvTopRight;

    /**
     * Filled from TagManager only when the user's sex is not 2; the row builders read it at
     * indexes 0 to 14.
     */
    public List<String> maleLabelOptions = new ArrayList<>();
    /**
     * Filled from TagManager only when the user's sex is 2; indexed the same way as the male list.
     */
    public List<String> femaleLabelOptions = new ArrayList<>();
    /**
     * Colors pair with labels by position, so the color at index i paints label i; it needs at
     * least 15 entries to cover every row built in initView.
     */
    public List<String> labelColorList = new ArrayList<>();
    public LoginBean currentUser;
    /**
     * Selected label texts in tap order, seeded from the incoming extra; every tap handler edits
     * it, and entries are matched by exact string equality.
     */
    public List<String> selectedLabels = new ArrayList<>();
    @BindView(R.id.auto_linefeed_layout)
    public LinearLayout autoLinefeedLayout;

    /**
     * Keeps the three label views and three check views of one inflated row, so the tap handlers
     * can reach them directly.
     */
    public static class TripleLabelHolder {
        public View rootView;
        public TextView firstLabel;
        public ImageView firstCheck;
        public TextView secondLabel;
        public ImageView secondCheck;
        public TextView thirdLabel;
        public ImageView thirdCheck;

        public TripleLabelHolder(View rootView) {
            this.rootView = rootView;
            this.firstLabel = rootView.findViewById(R.id.item_label);
            this.firstCheck = rootView.findViewById(R.id.item_select_check);
            this.secondLabel = rootView.findViewById(R.id.item_label1);
            this.secondCheck = rootView.findViewById(R.id.item_select_check1);
            this.thirdLabel = rootView.findViewById(R.id.item_label2);
            this.thirdCheck = rootView.findViewById(R.id.item_select_check2);
        }
    }

    /**
     * Two-label counterpart of TripleLabelHolder, with view ids matching its first two slots.
     */
    public static class PairLabelHolder {
        public View rootView;
        public TextView firstLabel;
        public ImageView firstCheck;
        public TextView secondLabel;
        public ImageView secondCheck;

        public PairLabelHolder(View rootView) {
            this.rootView = rootView;
            this.firstLabel = rootView.findViewById(R.id.item_label);
            this.firstCheck = rootView.findViewById(R.id.item_select_check);
            this.secondLabel = rootView.findViewById(R.id.item_label1);
            this.secondCheck = rootView.findViewById(R.id.item_select_check1);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_filter_labels;
    }

    @Override
    public void initView() {
        ivTopBack.setVisibility(View.VISIBLE);
        ivTopBack.setImageResource(R.mipmap.ic_task_back);
        tvTopTitle.setText("标签筛选");
        tvTopRight.setText("保存");
        tvTopRight.setBackgroundResource(R.drawable.task_while);
        // A stored login is needed here, because currentUser.getAppUser() is dereferenced below
        // with no null check.
        currentUser = SpUtils.getLoginBean();
        // Example: "A,B" becomes ["A","B"], while a missing or empty extra leaves the selection
        // empty; split does not trim, so " B" would not match a label "B".
        String lavels = getIntent().getStringExtra("lavels");
        if (!TextUtils.isEmpty(lavels)) {
            String[] split = lavels.split(",");
            List<String> list = Arrays.asList(split);
            if (list != null && list.size() > 0) {
                selectedLabels.addAll(list);
            }
        }

        // Colors are loaded before any row is built, because each row indexes this list as it is
        // drawn.
        labelColorList.addAll(TagManager.getInstance().getColors());
        // A sex value of 2 selects the female labels, and any other value uses the male set; the
        // rows start at 0, 3, 5, 8, 10 and 13 in a 3,2,3,2,3,2 pattern, covering indexes 0 to 14
        // exactly once.
        if (currentUser.getAppUser().getSex() == 2) {
            femaleLabelOptions.addAll(TagManager.getInstance().getFemaleLabels());
            addTripleLabelRow(femaleLabelOptions, 0);
            addPairLabelRow(femaleLabelOptions, 3);
            addTripleLabelRow(femaleLabelOptions, 5);
            addPairLabelRow(femaleLabelOptions, 8);
            addTripleLabelRow(femaleLabelOptions, 10);
            addPairLabelRow(femaleLabelOptions, 13);
        } else {
            // As in the female branch, a list shorter than 15 makes get throw
            // IndexOutOfBoundsException while building rows, and labels past index 14 are never
            // shown.
            maleLabelOptions.addAll(TagManager.getInstance().getMaleLabels());
            addTripleLabelRow(maleLabelOptions, 0);
            addPairLabelRow(maleLabelOptions, 3);

            addTripleLabelRow(maleLabelOptions, 5);
            addPairLabelRow(maleLabelOptions, 8);
            addTripleLabelRow(maleLabelOptions, 10);
            addPairLabelRow(maleLabelOptions, 13);
        }
    }

    /**
     * Builds one row showing labels[startIndex] through labels[startIndex + 2], each with its
     * matching color and tap handler, and appends it to autoLinefeedLayout; rows therefore appear
     * in call order.
     */
    @SuppressLint("CheckResult")
    public void addTripleLabelRow(List<String> labels, int startIndex) {
        // Inflated with no parent, so the row is attached later by addView, which gives it the
        // container's default layout params.
        View rootView = LayoutInflater.from(this).inflate(R.layout.item_three_label_layout, null, false);
        TripleLabelHolder holder = new TripleLabelHolder(rootView);
        String firstLabel = labels.get(startIndex);
        holder.firstLabel.setText(firstLabel);
        // The check mark mirrors the initial selection, for example visible when the extra already
        // named this label.
        if (indexOfSelectedLabel(firstLabel) != -1) {
            holder.firstCheck.setVisibility(View.VISIBLE);
        } else {
            holder.firstCheck.setVisibility(View.GONE);
        }
        // Gives the label a background with radius 6 in the color at the label's own index.
        DrawableBuilder builder = DrawableBuilderFactory.create(0);
        builder.setRadius(6.0F);
        builder.setColor(labelColorList.get(startIndex));
        builder.into(holder.firstLabel);
        holder.firstLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the view's current text, which equals the label it was given, so the
                // tap acts on the label shown.
                int index = indexOfSelectedLabel(holder.firstLabel.getText().toString());
                if (-1 != index) {
                    // index is an int, so remove(int) drops that position from the list rather
                    // than searching by value.
                    selectedLabels.remove(index);
                    holder.firstCheck.setVisibility(View.GONE);
                } else {
                    // Only one label may be held: with one already selected, a dialog saying at
                    // most one can be chosen appears and nothing changes, so the user must first
                    // tap the held label to deselect it.
                    if (selectedLabels.size() == 1) {
                        DialogHelper2.getInstance().showBaseDialog(FilterLabelActivity.this, true, new DialogConvertListener() {
                            @Override
                            public void convert(DialogHolder holder) {
                                // Content and cancel views are hidden so only the limit message
                                // and an OK button show, and OK just dismisses.
                                holder.setText(R.id.tv_title, Html.fromHtml("最多只能选择1个"));
                                holder.getView(R.id.tv_content).setVisibility(View.GONE);
                                holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
                                holder.setText(R.id.tv_ok, Html.fromHtml("确定"));
                            }
                        }, new DialogClickListener() {
                            @Override
                            public void onClick(DialogHolder holder, View view, BaseDialog dialog) {
                                if (view.getId() == R.id.tv_ok) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    } else {
                        selectedLabels.add(holder.firstLabel.getText().toString());
                        holder.firstCheck.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

        // The second slot repeats the first slot's steps at startIndex + 1, using its own holder
        // views.
        String secondLabel = labels.get(startIndex + 1);
        holder.secondLabel.setText(secondLabel);
        if (indexOfSelectedLabel(secondLabel) != -1) {
            holder.secondCheck.setVisibility(View.VISIBLE);
        } else {
            holder.secondCheck.setVisibility(View.GONE);
        }
        DrawableBuilder secondBuilder = DrawableBuilderFactory.create(0);
        secondBuilder.setRadius(6.0F);
        secondBuilder.setColor(labelColorList.get(startIndex + 1));
        secondBuilder.into(holder.secondLabel);

        holder.secondLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = indexOfSelectedLabel(holder.secondLabel.getText().toString());
                if (-1 != index) {
                    selectedLabels.remove(index);
                    holder.secondCheck.setVisibility(View.GONE);
                } else {
                    if (selectedLabels.size() == 1) {
                        DialogHelper2.getInstance().showBaseDialog(FilterLabelActivity.this, true, new DialogConvertListener() {
                            @Override
                            public void convert(DialogHolder holder) {
                                holder.setText(R.id.tv_title, Html.fromHtml("最多只能选择1个"));
                                holder.getView(R.id.tv_content).setVisibility(View.GONE);
                                holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
                                holder.setText(R.id.tv_ok, Html.fromHtml("确定"));
                            }
                        }, new DialogClickListener() {
                            @Override
                            public void onClick(DialogHolder holder, View view, BaseDialog dialog) {
                                if (view.getId() == R.id.tv_ok) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    } else {
                        selectedLabels.add(holder.secondLabel.getText().toString());
                        holder.secondCheck.setVisibility(View.VISIBLE);
                    }
                }


            }
        });

        // The third slot repeats the same steps at startIndex + 2.
        String thirdLabel = labels.get(startIndex + 2);
        holder.thirdLabel.setText(thirdLabel);
        if (indexOfSelectedLabel(thirdLabel) != -1) {
            holder.thirdCheck.setVisibility(View.VISIBLE);
        } else {
            holder.thirdCheck.setVisibility(View.GONE);
        }
        DrawableBuilder thirdBuilder = DrawableBuilderFactory.create(0);
        thirdBuilder.setRadius(6.0F);
        thirdBuilder.setColor(labelColorList.get(startIndex + 2));
        thirdBuilder.into(holder.thirdLabel);
        holder.thirdLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = indexOfSelectedLabel(holder.thirdLabel.getText().toString());
                if (-1 != index) {
                    selectedLabels.remove(index);
                    holder.thirdCheck.setVisibility(View.GONE);
                } else {
                    if (selectedLabels.size() == 1) {
                        DialogHelper2.getInstance().showBaseDialog(FilterLabelActivity.this, true, new DialogConvertListener() {
                            @Override
                            public void convert(DialogHolder holder) {
                                holder.setText(R.id.tv_title, Html.fromHtml("最多只能选择1个"));
                                holder.getView(R.id.tv_content).setVisibility(View.GONE);
                                holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
                                holder.setText(R.id.tv_ok, Html.fromHtml("确定"));
                            }
                        }, (holder1, view, dialog) -> {
                            if (view.getId() == R.id.tv_ok) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        selectedLabels.add(holder.thirdLabel.getText().toString());
                        holder.thirdCheck.setVisibility(View.VISIBLE);

                    }

                }

            }
        });
        // Rows are stacked in the order this method and addPairLabelRow are called.
        autoLinefeedLayout.addView(holder.rootView);
    }

    /**
     * Same as addTripleLabelRow, but for a two-label layout covering startIndex and startIndex +
     * 1; for example, a start of 3 shows labels 3 and 4.
     */
    @SuppressLint("CheckResult")
    public void addPairLabelRow(List<String> labels, int startIndex) {
        View rootView = LayoutInflater.from(this).inflate(R.layout.item_two_label_layout, null, false);
        PairLabelHolder holder = new PairLabelHolder(rootView);
        String firstLabel = labels.get(startIndex);
        holder.firstLabel.setText(firstLabel);
        if (indexOfSelectedLabel(firstLabel) != -1) {
            holder.firstCheck.setVisibility(View.VISIBLE);
        } else {
            holder.firstCheck.setVisibility(View.GONE);
        }
        DrawableBuilder builder = DrawableBuilderFactory.create(0);
        builder.setRadius(6.0F);
        builder.setColor(labelColorList.get(startIndex));
        builder.into(holder.firstLabel);

        holder.firstLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = indexOfSelectedLabel(holder.firstLabel.getText().toString());
                if (-1 != index) {
                    selectedLabels.remove(index);
                    holder.firstCheck.setVisibility(View.GONE);
                } else {
                    if (selectedLabels.size() == 1) {
                        DialogHelper2.getInstance().showBaseDialog(FilterLabelActivity.this, true, new DialogConvertListener() {
                            @Override
                            public void convert(DialogHolder holder) {
                                holder.setText(R.id.tv_title, Html.fromHtml("最多只能选择1个"));
                                holder.getView(R.id.tv_content).setVisibility(View.GONE);
                                holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
                                holder.setText(R.id.tv_ok, Html.fromHtml("确定"));
                            }
                        }, new DialogClickListener() {
                            @Override
                            public void onClick(DialogHolder holder, View view, BaseDialog dialog) {
                                if (view.getId() == R.id.tv_ok) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    } else {
                        selectedLabels.add(holder.firstLabel.getText().toString());
                        holder.firstCheck.setVisibility(View.VISIBLE);
                    }
                }


            }
        });

        String secondLabel = labels.get(startIndex + 1);
        holder.secondLabel.setText(secondLabel);
        if (indexOfSelectedLabel(secondLabel) != -1) {
            holder.secondCheck.setVisibility(View.VISIBLE);
        } else {
            holder.secondCheck.setVisibility(View.GONE);
        }
        DrawableBuilder secondBuilder = DrawableBuilderFactory.create(0);
        secondBuilder.setRadius(6.0F);
        secondBuilder.setColor(labelColorList.get(startIndex + 1));
        secondBuilder.into(holder.secondLabel);
        holder.secondLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = indexOfSelectedLabel(holder.secondLabel.getText().toString());
                if (-1 != index) {
                    selectedLabels.remove(index);
                    holder.secondCheck.setVisibility(View.GONE);
                } else {
                    if (selectedLabels.size() == 1) {
                        DialogHelper2.getInstance().showBaseDialog(FilterLabelActivity.this, true, new DialogConvertListener() {
                            @Override
                            public void convert(DialogHolder holder) {
                                holder.setText(R.id.tv_title, Html.fromHtml("最多只能选择1个"));
                                holder.getView(R.id.tv_content).setVisibility(View.GONE);
                                holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
                                holder.setText(R.id.tv_ok, Html.fromHtml("确定"));
                            }
                        }, new DialogClickListener() {
                            @Override
                            public void onClick(DialogHolder holder, View view, BaseDialog dialog) {
                                if (view.getId() == R.id.tv_ok) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    } else {
                        selectedLabels.add(holder.secondLabel.getText().toString());
                        holder.secondCheck.setVisibility(View.VISIBLE);
                    }

                }

            }
        });
        autoLinefeedLayout.addView(holder.rootView);
    }

    /**
     * Linear search that returns the position of the first equal entry, or -1. Example: with
     * selection ["A"], "A" gives 0 and "B" gives -1. Both the row builders and the tap handlers
     * rely on -1 meaning not selected.
     */
    public int indexOfSelectedLabel(String tag) {
        for (int i = 0; i < selectedLabels.size(); i++) {
            if (selectedLabels.get(i).equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }


    /**
     * This screen sends no presenter requests, so these callbacks have nothing to handle.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onRequestFinished() {

    }

    @Override
    public void onDataLoaded(BaseObjectBean<List<BaseBean>> response) {

    }

    @Override
    public void onResult(BaseObjectBean<LoginBean> response) {

    }



    /**
     * With more than one label, which can come only from the incoming extra, the limit dialog is
     * shown and the screen stays open. Otherwise the selection is returned with RESULT_OK and the
     * activity closes.
     */
    public final void submitSelectedLabels() {
        if (selectedLabels.size() > 1) {
            DialogHelper2.getInstance().showBaseDialog(FilterLabelActivity.this, true, new DialogConvertListener() {
                @Override
                public void convert(DialogHolder holder) {
                    holder.setText(R.id.tv_title, Html.fromHtml("最多只能选择1个"));
                    holder.getView(R.id.tv_content).setVisibility(View.GONE);
                    holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
                    holder.setText(R.id.tv_ok, Html.fromHtml("确定"));
                }
            }, (holder1, view, dialog) -> {
                if (view.getId() == R.id.tv_ok) {
                    dialog.dismiss();
                }
            });
            return;
        }
        // Example: ["A"] builds "A," and is trimmed to "A"; an empty selection returns "" rather
        // than leaving the extra out.
        String labels = "";
        for (String tag : selectedLabels) {
            labels += tag + ",";
        }
        // The length guard matters, because on an empty string substring(0, -1) would throw.
        if (labels.length() != 0) {
            labels = labels.substring(0, labels.length() - 1);
        }

        UiUtils.logEvent("labelNew==========" + labels);
        Intent intent = new Intent();
        intent.putExtra("lavels", labels);
        // 设置结果，并进行传送
        this.setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.iv_top_back, R.id.tv_top_right})
    public void onViewClicked(View view) {
        // Back closes without calling setResult, so the caller gets RESULT_CANCELED and no
        // "lavels" extra.
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.tv_top_right:
                submitSelectedLabels();
                break;
        }
    }
}
