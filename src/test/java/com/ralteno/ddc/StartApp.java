package com.ralteno.ddc;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralteno.ddc.ui.activity.MainActivity;
import com.ralteno.ddc.ui.activity.user.LoginNewActivity;
import com.ralteno.ddc.ui.activity.user.RegisterVipInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command: starts the backend stand-in, launches the app through the manifest's
 * launcher intent and prints each screen as a user goes on (activity, visible texts, toasts).
 * Not a test of its own (its name ends in neither Test nor Tests): run it with -Dtest=StartApp.
 */
public class StartApp extends AppTestBase {

    @Test
    public void tour() {
        // Prints the first screen before moving on to login.
        show(launch());
        LoginNewActivity login = next(LoginNewActivity.class);
        show(login);
        System.out.println("-- logging in as " + PHONE);
        submitLogin(login, PHONE, PASSWORD, true);
        next(MainActivity.class);
        // the account hasn't paid the registration fee: the app sends it to the fee screen, where it stays
        RegisterVipInfoActivity fee = next(RegisterVipInfoActivity.class);
        // Waits for the prices, so the printout shows them and not empty fields.
        waitFor("prices", () -> fee.priceInfo != null);
        show(fee);
    }

    static void show(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : texts) {
            System.out.println("   " + text);
        }
        // This is the latest toast shown so far, and it may come from an earlier screen.
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("   [toast] " + toast);
        }
    }

    private static void collect(View view, List<String> texts) {
        // A view that isn't visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.length() > 0) {
                texts.add(text.getText().toString());
            } else if (view instanceof EditText && text.getHint() != null) {
                texts.add("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
