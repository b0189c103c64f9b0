package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the fragments with a presenter. It inflates the layout the subclass names, binds its
 * ButterKnife views, then calls initView and setupViews (a subclass overrides one of them and
 * creates and attaches its presenter there). When the view goes, the bound views are set back to
 * null, which is how a late reply finds the screen gone; the presenter is detached with the
 * fragment.
 */
public abstract class MvpFragment<P extends BasePresenter<?>> extends Fragment {
    /**
     * Set by the subclass in initView or setupViews; it may stay null.
     */
    public P presenter;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public void initView(View view) {
    }

    public void setupViews(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before initView, so subclasses can use their bound fields there.
        // initView runs before setupViews.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        setupViews(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Clearing unbinder makes a second call do nothing.
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detached in onDestroy rather than onDestroyView, so the presenter outlives a view
        // recreated from the back stack.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
