/*
 * Holds typed references to the nineteen views of a profile header: a RelativeLayout root, one
 * Button, three LinearLayouts, an inner RelativeLayout, eleven TextViews, a RunningTextView and a
 * bottom View. The class offers only bind, so the caller supplies a root that is already inflated.
 * bind looks up every child under that root in a fixed order. It either returns a fully populated
 * binding or throws, naming the first absent ID.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralteno.ddc.view.RunningTextView;

public final class ProfileHeaderBinding {
    /**
     * The root passed to bind, cast to RelativeLayout; every other field is a view found by ID
     * beneath it.
     */
    public final RelativeLayout rootView;
    public final Button button;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;
    public final RelativeLayout innerLayout;
    public final TextView firstText;
    /**
     * Typed as RunningTextView, so the view under tv_profile_running must be of that class.
     */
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

    /**
     * Stores each argument unchanged. bind reaches this constructor only after every lookup
     * returned non-null.
     */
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

    public static ProfileHeaderBinding bind(View rootView) {
        // id is set to the next lookup's ID before each findViewById. When a lookup returns null,
        // the chain falls through with id naming that view.
        int id = R.id.btn_profile_header;
        Button button = (Button) rootView.findViewById(R.id.btn_profile_header);
        // Each check nests the next, so lookups stop at the first failure and later views are
        // never searched once one is absent.
        if (button != null) {
            id = R.id.ll_profile_first;
            LinearLayout firstLayout = (LinearLayout) rootView.findViewById(R.id.ll_profile_first);
            if (firstLayout != null) {
                id = R.id.ll_profile_second;
                LinearLayout secondLayout = (LinearLayout) rootView.findViewById(R.id.ll_profile_second);
                if (secondLayout != null) {
                    id = R.id.ll_profile_third;
                    LinearLayout thirdLayout = (LinearLayout) rootView.findViewById(R.id.ll_profile_third);
                    if (thirdLayout != null) {
                        id = R.id.rl_profile_inner;
                        RelativeLayout innerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_profile_inner);
                        // findViewById searches the root and its whole subtree, so a matching ID
                        // anywhere below counts, including inside an included layout.
                        if (innerLayout != null) {
                            id = R.id.tv_profile_first;
                            TextView firstText = (TextView) rootView.findViewById(R.id.tv_profile_first);
                            if (firstText != null) {
                                id = R.id.tv_profile_running;
                                RunningTextView runningText = (RunningTextView) rootView.findViewById(R.id.tv_profile_running);
                                if (runningText != null) {
                                    id = R.id.tv_profile_second;
                                    // Each cast runs before its null check, so a view of the wrong
                                    // type fails here with a ClassCastException rather than the
                                    // missing-view exception.
                                    TextView secondText = (TextView) rootView.findViewById(R.id.tv_profile_second);
                                    if (secondText != null) {
                                        id = R.id.tv_profile_third;
                                        TextView thirdText = (TextView) rootView.findViewById(R.id.tv_profile_third);
                                        if (thirdText != null) {
                                            id = R.id.tv_profile_fourth;
                                            TextView fourthText = (TextView) rootView.findViewById(R.id.tv_profile_fourth);
                                            if (fourthText != null) {
                                                id = R.id.tv_profile_fifth;
                                                TextView fifthText = (TextView) rootView.findViewById(R.id.tv_profile_fifth);
                                                if (fifthText != null) {
                                                    id = R.id.tv_profile_sixth;
                                                    TextView sixthText = (TextView) rootView.findViewById(R.id.tv_profile_sixth);
                                                    if (sixthText != null) {
                                                        id = R.id.tv_profile_seventh;
                                                        TextView seventhText = (TextView) rootView.findViewById(R.id.tv_profile_seventh);
                                                        // The lookup order follows the constructor's
                                                        // argument order, from the button down to the bottom
                                                        // view. Reordering the lookups changes which ID is
                                                        // reported when several views are absent.
                                                        if (seventhText != null) {
                                                            id = R.id.tv_profile_eighth;
                                                            TextView eighthText = (TextView) rootView.findViewById(R.id.tv_profile_eighth);
                                                            if (eighthText != null) {
                                                                id = R.id.tv_profile_ninth;
                                                                TextView ninthText = (TextView) rootView.findViewById(R.id.tv_profile_ninth);
                                                                if (ninthText != null) {
                                                                    id = R.id.tv_profile_tenth;
                                                                    TextView tenthText = (TextView) rootView.findViewById(R.id.tv_profile_tenth);
                                                                    if (tenthText != null) {
                                                                        id = R.id.tv_profile_eleventh;
                                                                        TextView eleventhText = (TextView) rootView.findViewById(R.id.tv_profile_eleventh);
                                                                        if (eleventhText != null) {
                                                                            id = R.id.v_profile_bottom;
                                                                            // bottomView is fetched as a plain View, so any view
                                                                            // type under v_profile_bottom is accepted.
                                                                            View bottomView = rootView.findViewById(R.id.v_profile_bottom);
                                                                            if (bottomView != null) {
                                                                                // Reached only when all eighteen lookups succeeded.
                                                                                // The root itself is cast to RelativeLayout, which
                                                                                // throws a ClassCastException for any other root
                                                                                // type.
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
        // getResourceName turns the remembered ID into its full resource name for the message, in
        // the form package:id/tv_profile_fifth when the fifth text view is the first one absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
