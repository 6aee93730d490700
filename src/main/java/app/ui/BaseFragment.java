/*
 * Base for fragments. It inflates getLayoutId() without attaching it, keeps the host in activity
 * (the host must be a BaseActivity or the cast throws), then stores the created view in rootView
 * and passes it to setupViews with the saved state.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    
    public BaseActivity activity;
    public View rootView;
    
    
    public abstract int getLayoutId();
    public abstract void setupViews(View view, Bundle bundle);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        rootView = view;
        setupViews(view, savedInstanceState);
    }

}
