/*
 * Hosts one child fragment in its container and picks it by an integer state: 0 shows
 * SignInFragment, and any other value shows a CommonListFragment whose data requests go to
 * NetController.requestUserDataList. The state is read from the arguments in onCreate and used to
 * build the first child in onLoadData. Later, changeState swaps the child when the state differs.
 */
package com.calvotro.imuseum.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.calvotro.clover_app.R;
import com.calvotro.imuseum.net.NetController;

import java.util.Map;

public class UserFragment extends BaseFragment {

    @BindView(R.id.container)
    FrameLayout mContainer;


    Fragment currentFragment;

    public UserFragment() {
        setLayoutId(R.layout.user_fragment_layout);
    }

    public static UserFragment newInstance(int state) {
        UserFragment userFragment = new UserFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        userFragment.setArguments(bundle);
        return userFragment;
    }


    /**
     * Defaults to 0, the sign-in child, when no arguments were supplied.
     */
    int currentState;

    @Override
    protected void onInitView(LayoutInflater inflater, ViewGroup container, ViewGroup layout) {

    }

    @Override
    protected void onLoadData(LayoutInflater inflater, ViewGroup container) {
        if (currentState == 0) {
            currentFragment = SignInFragment.newInstance();
        } else {
            // The listener passes the list's URL and parameters to NetController, which takes them
            // in the reverse order.
            currentFragment = CommonListFragment.getInstance(1, 0, true);
            ((CommonListFragment) currentFragment).setOnRequestDataListener(new CommonListFragment.OnRequestDataListener() {
                @Override
                public void onRequest(String url, Map<String, String> params) {
                    NetController.getInstance(getContext()).requestUserDataList(params, url);
                }
            });
        }

        // replace removes whatever child the container held before.
        getChildFragmentManager().beginTransaction().replace(R.id.container, currentFragment).commit();

    }

    public void changeState(int state) {
        // A repeated state is ignored. Without an activity nothing happens and currentState stays
        // unchanged, so a later call can still switch.
        if (state != currentState) {
            if (getActivity() != null) {

                if (state == 0) {
                    currentFragment = SignInFragment.newInstance();
                } else {
                    currentFragment = CommonListFragment.getInstance(1, 0, true);
                    ((CommonListFragment) currentFragment).setOnRequestDataListener(new CommonListFragment.OnRequestDataListener() {
                        @Override
                        public void onRequest(String url, Map<String, String> params) {
                            NetController.getInstance(getContext()).requestUserDataList(params, url);
                        }
                    });
                }

                // Allows state loss so a switch after the state is saved does not throw; such a
                // switch can be lost if the fragment is restored.
                getChildFragmentManager().beginTransaction().replace(R.id.container, currentFragment).commitAllowingStateLoss();
                currentState = state;
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // getInt returns 0 when the key is missing.
            currentState = getArguments().getInt("state");
        }


    }
}
