/*
 * Gives typed access to the views of the fragment_gift_panel layout, including a nested
 * TitleBarBinding for the title bar. inflate builds the tree and passes its root to bind. bind
 * looks up eighteen required child views in a fixed order and either constructs the binding or
 * throws with the resource name of the first id it could not find. The constructor assigns several
 * parameters to fields with different names, so those assignments, not the parameter names, decide
 * which view each field holds.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.rong.callkit.R;

public final class FragmentGiftPanelBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final SmartRefreshLayout refreshLayoutIncome;

  @NonNull
  public final SmartRefreshLayout refreshLayoutDiamond;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RecyclerView rvIncome;

  @NonNull
  public final RecyclerView rvDiamond;

  @NonNull
  public final TextView tvTabIncome;

  @NonNull
  public final TextView tvExchange;

  @NonNull
  public final TextView tvTabDiamond;

  @NonNull
  public final TextView tvDiamond;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvYesterday;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvThisMonth;

  @NonNull
  public final TextView tvCash;

  /**
   * Arguments arrive in bind's lookup order. tvConfirm (id tv_confirm) goes to tvTabIncome and
   * textView1 (id tv_amount) goes to tvTabDiamond. textView2 to textView7 (ids tv_dia_num,
   * tv_money, tv_yesterday, tv_today, tv_this_month, tv_cash) go to tvDiamond, tvMoney,
   * tvYesterday, tvToday, tvThisMonth and tvCash. Swapping two arguments of the same type still
   * compiles but moves views between fields.
   */
  public FragmentGiftPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBarBinding titleBar, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
      @NonNull SmartRefreshLayout refreshLayout1, @NonNull SmartRefreshLayout refreshLayout2,
      @NonNull RelativeLayout relativeLayout, @NonNull RecyclerView recyclerView1,
      @NonNull RecyclerView recyclerView2, @NonNull TextView tvConfirm,
      @NonNull TextView textView1, @NonNull TextView tvExchange, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView textView6, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    // refreshLayout1 comes from refresh_layout_income, and refreshLayout2 from
    // refresh_layout_diamond.
    this.refreshLayoutIncome = refreshLayout1;
    this.refreshLayoutDiamond = refreshLayout2;
    this.relativeLayout = relativeLayout;
    // recyclerView1 comes from rv_income, and recyclerView2 from rv_diamond.
    this.rvIncome = recyclerView1;
    this.rvDiamond = recyclerView2;
    this.tvTabIncome = tvConfirm;
    this.tvExchange = tvExchange;
    this.tvTabDiamond = textView1;
    this.tvDiamond = textView2;
    this.tvMoney = textView3;
    this.tvYesterday = textView4;
    this.tvToday = textView5;
    this.tvThisMonth = textView6;
    this.tvCash = textView7;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches by hand, so bind always receives the layout's own root.
    // Passing true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gift_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftPanelBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.title_layout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // The nested title bar binding is built as soon as its container is found, before the
      // remaining lookups run.
      TitleBarBinding binding_titleLayout = TitleBarBinding.bind(titleLayout);

      id = R.id.ll_panel_first;
      LinearLayout linearLayout1 = rootView.findViewById(id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.ll_panel_second;
      LinearLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.ll_play_type;
      LinearLayout linearLayout3 = rootView.findViewById(id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.refresh_layout_income;
      SmartRefreshLayout refreshLayout1 = rootView.findViewById(id);
      if (refreshLayout1 == null) {
        break missingId;
      }

      id = R.id.refresh_layout_diamond;
      SmartRefreshLayout refreshLayout2 = rootView.findViewById(id);
      if (refreshLayout2 == null) {
        break missingId;
      }

      id = R.id.rl_panel;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.rv_income;
      RecyclerView recyclerView1 = rootView.findViewById(id);
      if (recyclerView1 == null) {
        break missingId;
      }

      id = R.id.rv_diamond;
      RecyclerView recyclerView2 = rootView.findViewById(id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      // This id comes from io.rong.imkit.R, while every other id in this method uses the R
      // imported at the top of the file.
      id = io.rong.imkit.R.id.tv_exchange;
      TextView tvExchange = rootView.findViewById(id);
      if (tvExchange == null) {
        break missingId;
      }

      id = R.id.tv_dia_num;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tv_yesterday;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tv_today;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tv_this_month;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tv_cash;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentGiftPanelBinding((ConstraintLayout) rootView, binding_titleLayout,
          linearLayout1, linearLayout2, linearLayout3, refreshLayout1, refreshLayout2,
          relativeLayout, recyclerView1, recyclerView2, tvConfirm, textView1, tvExchange, textView2,
          textView3, textView4, textView5, textView6, textView7);
    }
    // id still holds the value set just before the failing break. For example, it is rv_diamond
    // when every earlier view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
