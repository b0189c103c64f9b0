package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralteno.ddc.view.RunningTextView;

/**
 * Binding for a RelativeLayout root holding a button, three LinearLayouts, an inner
 * RelativeLayout, a RunningTextView, eleven TextViews and a bottom View. Every one of them is
 * required.
 */
public final class ProfileHeaderBinding {
    public final RelativeLayout rootView;
    public final Button button;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;
    public final RelativeLayout innerLayout;
    public final TextView firstText;
    public final RunningTextView runningText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final TextView fifthText;
    public final TextView sixthText;
    public final TextView seventhText;
    public final TextView eighthText;
    public final TextView ninthText;
    public final TextView tenthText;
    public final TextView eleventhText;
    public final View bottomView;

    public ProfileHeaderBinding(RelativeLayout rootView, Button button, LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout, RelativeLayout innerLayout, TextView firstText, RunningTextView runningText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText, TextView seventhText, TextView eighthText, TextView ninthText, TextView tenthText, TextView eleventhText, View bottomView) {
        this.rootView = rootView;
        this.button = button;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.innerLayout = innerLayout;
        this.firstText = firstText;
        this.runningText = runningText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
        this.tenthText = tenthText;
        this.eleventhText = eleventhText;
        this.bottomView = bottomView;
    }

    /**
     * Views are looked up in a fixed order. id is assigned before each lookup, so on failure it
     * holds the id of the first view not found, and later views are never checked. A new view
     * needs its own id assignment, a null check, and a matching constructor parameter in the same
     * position.
     */
    public static ProfileHeaderBinding bind(View rootView) {
        int id = 2131296434;
        // A view found under this id but of another type throws ClassCastException here, not the
        // NullPointerException below.
        Button button = (Button) rootView.findViewById(2131296434);
        if (button != null) {
            id = 2131297092;
            LinearLayout firstLayout = (LinearLayout) rootView.findViewById(2131297092);
            if (firstLayout != null) {
                id = 2131297121;
                LinearLayout secondLayout = (LinearLayout) rootView.findViewById(2131297121);
                if (secondLayout != null) {
                    id = 2131297123;
                    LinearLayout thirdLayout = (LinearLayout) rootView.findViewById(2131297123);
                    if (thirdLayout != null) {
                        id = 2131297642;
                        RelativeLayout innerLayout = (RelativeLayout) rootView.findViewById(2131297642);
                        if (innerLayout != null) {
                            id = 2131297942;
                            TextView firstText = (TextView) rootView.findViewById(2131297942);
                            if (firstText != null) {
                                id = 2131297988;
                                RunningTextView runningText = (RunningTextView) rootView.findViewById(2131297988);
                                if (runningText != null) {
                                    id = 2131297992;
                                    TextView secondText = (TextView) rootView.findViewById(2131297992);
                                    if (secondText != null) {
                                        id = 2131297993;
                                        TextView thirdText = (TextView) rootView.findViewById(2131297993);
                                        if (thirdText != null) {
                                            id = 2131298018;
                                            TextView fourthText = (TextView) rootView.findViewById(2131298018);
                                            if (fourthText != null) {
                                                id = 2131298020;
                                                TextView fifthText = (TextView) rootView.findViewById(2131298020);
                                                if (fifthText != null) {
                                                    id = 2131298035;
                                                    TextView sixthText = (TextView) rootView.findViewById(2131298035);
                                                    if (sixthText != null) {
                                                        id = 2131298088;
                                                        TextView seventhText = (TextView) rootView.findViewById(2131298088);
                                                        if (seventhText != null) {
                                                            id = 2131298107;
                                                            TextView eighthText = (TextView) rootView.findViewById(2131298107);
                                                            if (eighthText != null) {
                                                                id = 2131298109;
                                                                TextView ninthText = (TextView) rootView.findViewById(2131298109);
                                                                if (ninthText != null) {
                                                                    id = 2131298166;
                                                                    TextView tenthText = (TextView) rootView.findViewById(2131298166);
                                                                    if (tenthText != null) {
                                                                        id = 2131298196;
                                                                        TextView eleventhText = (TextView) rootView.findViewById(2131298196);
                                                                        if (eleventhText != null) {
                                                                            id = 2131298363;
                                                                            View bottomView = rootView.findViewById(2131298363);
                                                                            if (bottomView != null) {
                                                                                // The root itself is cast to RelativeLayout, so a
                                                                                // layout whose root has another type fails here with
                                                                                // ClassCastException.
                                                                                return new ProfileHeaderBinding((RelativeLayout) rootView, button, firstLayout, secondLayout, thirdLayout, innerLayout, firstText, runningText, secondText, thirdText, fourthText, fifthText, sixthText, seventhText, eighthText, ninthText, tenthText, eleventhText, bottomView);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message. It throws
        // Resources.NotFoundException if the id is not a known resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
