package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.flyco.roundview.RoundTextView;
import com.luck.picture.lib.tools.ToastUtils;
import com.ralteno.ddc.base.BaseActivity;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.DynamicBean;
import com.ralteno.ddc.bean.DynamicModel;
import com.ralteno.ddc.bean.EvGiftMsg;
import com.ralteno.ddc.bean.Global;
import com.ralteno.ddc.eventmessage.EvBusUtils;
import com.ralteno.ddc.ui.activity.pay.PayActivity;
import com.sunfusheng.GlideImageView;

import io.rong.callkit.R;

public class DialogHelper2 {

    public static volatile  DialogHelper2 instance;
   
    // 1 while the popup window is showing
    public static  int popupShowing = 0;
    public String content =  "";
    public String label = "";
    public String imageUrl =  "";

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists, and
     * volatile makes a thread that sees it non-null also see it fully constructed.
     */
    public static DialogHelper2 getInstance() {
        if (instance == null) {
            synchronized (DialogHelper2.class) {
                if (instance == null) {
                    instance = new DialogHelper2();
                }
            }
        }
        return instance;
    }


    public void showHtmlDialog(BaseActivity activity, String title, String content) {
        showCommonDialog(activity, false, new DialogConvertListener() {
            @Override
            public void convert(DialogHolder holder) {
                holder.setText(2131298132, title);
                holder.getView(2131298176).setVisibility(View.GONE);
                holder.getView(2131298398).setVisibility(View.GONE);
                // The content is parsed as HTML, so markup in it is rendered rather than shown as
                // text.
                holder.setText(2131298069, Html.fromHtml(content));
            }
        }, (holder, v, dialog) -> {
            // Only a click on the view holding the HTML content dismisses the dialog. Clicks on
            // other views are ignored.
            if (v.getId() == 2131298069) {
                dialog.dismiss();
            }
        });
    }
 
 

    
    public void showPopupWindow(BaseActivity activity, String imgUrl, String text, String text2) {
        // Nothing is shown without an activity or while the flag marks a popup as showing. This
        // method only reads the flag.
        if (activity == null || popupShowing == 1) {
            return;
        }

        // text2 is passed before text.
        activity.runOnUiThread(new PopupTask(this, activity, imgUrl, text2, text));
    }

    /**
     * Shows the common dialog (a message, an optional cancel button and a confirm button): convert
     * fills it, and a click on any of its views reaches the click listener.
     */
    public void showBaseDialog(BaseActivity activity, boolean cancelable, DialogConvertListener convert, DialogClickListener click) {
        View root = LayoutInflater.from(activity).inflate(com.ralteno.ddc.R.layout.dialog_common, null);
        BaseDialog dialog = new BaseDialog(activity);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        DialogHolder holder = new DialogHolder(root);
        convert.convert(holder);
        for (int id : new int[]{2131298132, 2131298176, 2131298069}) {
            holder.getView(id).setOnClickListener(v -> click.onClick(holder, v, dialog));
        }
        dialog.show();
    }

    public void showCommonDialog(BaseActivity activity, boolean cancelable, DialogConvertListener convert, DialogClickListener click) {
        showBaseDialog(activity, cancelable, convert, click);
    }

    public void i92ShowGiftDialogPlaceholder() {
    }
}
