package info.wxz.framework;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the inflater, builds the view with createView(), then lets the subclass bind it in init().
 */
public abstract class BaseFragment extends Fragment {

    protected LayoutInflater inflater;
    protected View currentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        currentView = createView();
        init();
        return currentView;
    }

    public abstract View createView();

    public abstract void init();
}
