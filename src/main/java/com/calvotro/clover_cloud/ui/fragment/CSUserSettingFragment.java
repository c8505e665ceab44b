/*
 * Shows a user's settings as a ListView whose rows come from a type array handed to the adapter.
 * The factory methods pack the user, a page type (0 or 1) and a view listener into the arguments,
 * and onCreate reads them back. initContent then builds the adapter with those values and picks
 * the row array by page type. Later user changes go through setUser, which refreshes the adapter
 * once it exists.
 */
package com.calvotro.clover_cloud.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calvotro.clover_cloud.R;
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;
import com.calvotro.clover_cloud.ui.adapter.CSSettingListAdapter;

public class CSUserSettingFragment extends CSBaseFragment {

    CSUserEntity user;

    CSSettingListAdapter.OnCreateViewListener createListener;

    int pageType;

    /**
     * Page type 0 selects the full settings list; the listener is stored with putSerializable, so
     * it must travel as a Serializable object.
     */
    public static CSUserSettingFragment newInstance(CSUserEntity userEntity, CSSettingListAdapter.OnCreateViewListener createViewListener) {
        CSUserSettingFragment fragment = new CSUserSettingFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("CS_ARG_USER", userEntity);
        bundle.putInt("CS_ARG_PAGE_TYPE", 0);
        bundle.putSerializable("CS_ARG_CREATE_LISTENER", createViewListener);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Same arguments as newInstance except page type 1, which selects the shorter row list in
     * initContent.
     */
    public static CSUserSettingFragment newSecurityInstance(CSUserEntity userEntity, CSSettingListAdapter.OnCreateViewListener createViewListener) {
        CSUserSettingFragment fragment = new CSUserSettingFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("CS_ARG_USER", userEntity);
        bundle.putInt("CS_ARG_PAGE_TYPE", 1);
        bundle.putSerializable("CS_ARG_CREATE_LISTENER", createViewListener);

        fragment.setArguments(bundle);

        return fragment;
    }

    public CSUserSettingFragment() {
        // The layout id must be set before the base onCreateView inflates it, and the constructor
        // runs before any lifecycle call.
        setLayoutId(R.layout.fragment_user_setting);
    }

    ListView settingList;
    CSSettingListAdapter adapter;

    @Override
    protected void initContent(LayoutInflater inflater, ViewGroup container, ViewGroup contentView) {
        settingList = (ListView) contentView.findViewById(R.id.list_setting);
        adapter = new CSSettingListAdapter(getActivity());
        settingList.setAdapter(adapter);

        // setting row types for the adapter; 200 separates groups
        int[] types = pageType == 0
                ? new int[]{100, 101
                , 200
                , 102, 103, 109, 104, 105
                , 200
                , 108, 107
                , 200
                , 111}
                : new int[]{103, 109
                , 200
                , 107
                , 200
                , 110
        };

        // pageType is already read here because onCreate runs before onCreateView. Type 0 gives 13
        // entries with three separators (four groups); any other value gives 6 entries with two
        // separators (three groups).
        adapter.setSettingTypes(types);

        // Passes the entity read in onCreate; any later change arrives through setUser.
        adapter.setUserEntity(user);

        adapter.setOnCreateViewListener(createListener);
    }


    public CSUserEntity getUser() {
        return user;
    }

    public CSUserSettingFragment setUser(CSUserEntity user) {
        this.user = user;
        // Before the view exists the adapter is null, so only the field changes and initContent
        // passes it on later; returning this allows chaining.
        if (adapter != null) {
            adapter.setUserEntity(user);
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, user and listener stay null and pageType stays 0, so the full list is
        // shown.
        if (getArguments() != null) {
            user = (CSUserEntity) getArguments().getSerializable("CS_ARG_USER");
            pageType = getArguments().getInt("CS_ARG_PAGE_TYPE");
            createListener = (CSSettingListAdapter.OnCreateViewListener) getArguments().getSerializable("CS_ARG_CREATE_LISTENER");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
