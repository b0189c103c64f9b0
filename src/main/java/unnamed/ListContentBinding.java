/*
 * Binds the list_content layout: a LinearLayout root that holds a header bound as a
 * UserItemBinding and a RecyclerView. inflate always inflates without attaching and adds the root
 * to the parent itself when asked. bind then looks up both children and builds the holder,
 * throwing if either one is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ListContentBinding {
    public final UserItemBinding header;
    public final RecyclerView recyclerview;
    public final LinearLayout rootView;

    public ListContentBinding(LinearLayout rootView, UserItemBinding header, RecyclerView recyclerview) {
        this.rootView = rootView;
        this.header = header;
        this.recyclerview = recyclerview;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ListContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false gives the root the parent's layout params without
        // attaching it. The parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.list_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListContentBinding bind(View rootView) {
        // id tracks the view being looked for, so the exception below names the first missing one:
        // list_header if the header is absent, or rv_list_content if only the list is absent.
        int id = R.id.list_header;
        View header = rootView.findViewById(R.id.list_header);
        if (header != null) {
            UserItemBinding bind = UserItemBinding.bind(header);
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list_content);
            if (recyclerView != null) {
                // The root is cast to LinearLayout, so binding any other root type fails with a
                // ClassCastException.
                return new ListContentBinding((LinearLayout) rootView, bind, recyclerView);
            }
            id = R.id.rv_list_content;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
