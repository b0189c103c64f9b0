package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the diary feed fragments. Once attached it calls onAttach(); once the subclass's view
 * exists it calls onAttachActivity(), initView(), then initListener() and setClickListeners().
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Runs after super, so the fragment is already attached when subclasses react.
        onAttach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onAttachActivity();
        initView();
        // Listeners are set up after initView() so the views they use already exist.
        initListener();
        setClickListeners();
    }

    /** The host activity is known (requireActivity() works). */
    public void onAttach() {
    }

    /** The view exists; runs before initView(). */
    public void onAttachActivity() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void setClickListeners() {
    }
}
