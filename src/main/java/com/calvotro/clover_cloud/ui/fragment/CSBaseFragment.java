/*
 * Inflates a layout that the subclass picks with setLayoutId, then lets the subclass wire its
 * views in initContent. The onContentViewCreated hook runs only once the fragment is both shown
 * (by the user-visible hint) and has a view, whichever comes last. The hook is driven by the flags
 * viewInitialized and initPending, shared across the lifecycle callbacks. onFirstVisible fires on
 * the first visible hint.
 */
package com.calvotro.clover_cloud.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class CSBaseFragment extends Fragment {

    /**
     * Inflated root, kept between onCreateView calls and cleared in onDestroyView so the next view
     * creation inflates again.
     */
    ViewGroup contentView;
    boolean viewInitialized = false;
    boolean dataLoaded = false;
    /**
     * Set when onContentViewCreated is owed but no view exists yet; onCreateView consumes it right
     * after initContent.
     */
    boolean initPending = false;

    int layoutId;

    protected void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = (ViewGroup) inflater.inflate(layoutId, container, false);
            initContent(inflater, container, contentView);
            if (initPending && !viewInitialized) {
                onContentViewCreated(inflater, contentView);
                viewInitialized = true;
                initPending = false;
            }

        } else {
            // reuse the cached view: detach it from its previous parent first
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }

        return contentView;
    }

    protected abstract void initContent(LayoutInflater inflater, ViewGroup container, ViewGroup contentView);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewInitialized = false;
        // Marks the hook as owed, so a recreated view gets onContentViewCreated straight after
        // initContent, even before a new visibility hint.
        initPending = true;
        contentView = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && !viewInitialized) {
            if (isAdded()) {
                onContentViewCreated(LayoutInflater.from(getContext()), contentView);
                viewInitialized = true;
            } else {
                // defer until the view is created
                initPending = true;
                viewInitialized = false;
            }
        }

        // dataLoaded is never reset, so onFirstVisible runs at most once per fragment instance,
        // even across view recreation.
        if (!dataLoaded && isVisibleToUser) {
            dataLoaded = true;
            onFirstVisible();
        }
    }

    protected void onContentViewCreated(LayoutInflater inflater, ViewGroup contentView) {

    }

    protected void onFirstVisible() {

    }
}
