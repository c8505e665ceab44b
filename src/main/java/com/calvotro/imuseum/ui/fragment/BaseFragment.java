/*
 * Inflates a layout once per view lifetime, binds it with ButterKnife, and delays onLoadData until
 * the fragment has been shown and has a view. onCreateView inflates the layout given to
 * setLayoutId and calls onInitView, then runs a load that was requested earlier.
 * setUserVisibleHint loads at once if the fragment is added, otherwise marks the load pending.
 * onDestroyView drops the view and re-arms the pending flag, so the next view reloads.
 */
package com.calvotro.imuseum.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    ViewGroup contentView;
    int layoutId;

    /**
     * dataLoaded means onLoadData ran for the current view, loadPending means a load is owed at
     * the next onCreateView, and firstVisibleHandled means onFirstVisible has already fired for
     * this instance.
     */
    boolean dataLoaded = false;
    boolean loadPending = false;
    boolean firstVisibleHandled = false;

    protected void setLayoutId(int value) {
        layoutId = value;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = (ViewGroup) inflater.inflate(layoutId, container, false);
            ButterKnife.bind(this, contentView);

            onInitView(inflater, container, contentView);

            if (loadPending && !dataLoaded) {
                onLoadData(inflater, contentView);
                loadPending = false;
                dataLoaded = true;
            }
        }else {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        return contentView;
    }

    protected abstract void onInitView(LayoutInflater inflater, ViewGroup container, ViewGroup contentView);

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        dataLoaded = false;
        loadPending = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !dataLoaded) {
            if (isAdded()) {
                onLoadData(LayoutInflater.from(getContext()), contentView);
                dataLoaded = true;
            }else {
                loadPending = true;
                dataLoaded = false;
            }
        }
        if (!firstVisibleHandled && isVisibleToUser) {
            firstVisibleHandled = true;
            onFirstVisible();
        }
    }

    protected void onLoadData(LayoutInflater inflater, ViewGroup contentView) {
    }

    protected void onFirstVisible() {
    }
}
