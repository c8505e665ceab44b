/*
 * Feeds a ViewPager one CommonListFragment per ActionEntity, and each fragment loads its list
 * through NetController using the host, path and query of its entity's URL. createFragment builds
 * or reuses the fragment for a position, keeps it in fragmentCache and stores its request listener
 * in listeners under the same position. instantiateItem attaches that listener again to fragments
 * the base class restores from saved state. The chained cachedIndex and cachedRequestToken setters
 * let one page start from an existing request token. getItemPosition returns POSITION_NONE, so
 * updateData rebuilds all pages.
 */
package com.calvotro.imuseum.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calvotro.imuseum.models.ActionEntity;
import com.calvotro.imuseum.net.NetController;
import com.calvotro.imuseum.ui.fragment.BaseFragment;
import com.calvotro.imuseum.ui.fragment.CommonListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContentViewPagerAdapter extends FragmentStatePagerAdapter {

    List<ActionEntity> actionList;
    Context context;
    /**
     * Fragments keyed by position; the map is created on the first createFragment call.
     */
    Map<Integer, BaseFragment> fragmentCache;
    /**
     * Position whose new fragment receives cachedRequestToken; it defaults to 0.
     */
    int cachedIndex;
    String cachedRequestToken = null;
    boolean listMode;

    /**
     * Request listeners indexed by position, padded with nulls so that set(position) works for any
     * position.
     */
    List<CommonListFragment.OnRequestDataListener> listeners;

    public ContentViewPagerAdapter(Context context, FragmentManager fm, List<ActionEntity> actionList, boolean listMode) {
        super(fm);
        this.context = context;
        this.actionList = actionList;
        listeners = new ArrayList<>();
        this.listMode = listMode;
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(actionList, position);
    }

    /**
     * Reuses a cached fragment if there is one. Otherwise the page at cachedIndex gets a fragment
     * seeded with cachedRequestToken when a token is set, and every other page gets a plain one.
     * The list type is 1 in listMode and 0 otherwise. In both cases the entity and a freshly built
     * listener are attached.
     */
    private BaseFragment createFragment(List<ActionEntity> actionList, int position) {
        CommonListFragment fragment;
        if (fragmentCache == null) {
            fragmentCache = new HashMap<>();
        }
        final ActionEntity entity = actionList.get(position);
        final Uri uri = Uri.parse(entity.getUrl());
        // If parsing gave null, null would be cached and returned for this position.
        if (uri != null) {
            int type = listMode ? 1 : 0;
            if (fragmentCache.get(position) != null) {
                fragment = (CommonListFragment) fragmentCache.get(position);
            } else {
                if (position == cachedIndex && cachedRequestToken != null) {
                    fragment = CommonListFragment.getInstance(type, 0, entity, null, cachedRequestToken, false, false);
                } else {
                    fragment = CommonListFragment.getInstance(type, 0, entity);
                }
            }
            fragment.setAction(entity);
            CommonListFragment.OnRequestDataListener listener;
            fragment.setOnRequestDataListener(listener = createRequestDataListener(entity, uri));

            // Example: if listeners holds 2 entries and position is 4, three nulls are appended so
            // that index 4 exists.
            while (listeners.size() <= position) {
                listeners.add(null);
            }
            listeners.set(position, listener);
        } else {
            fragment = null;
        }
        fragmentCache.put(position, fragment);

        return fragment;
    }

    /**
     * Builds the hook a page calls to request data. Caller params go in first, then the URL's own
     * query parameters overwrite any key with the same name. The target is host plus path, without
     * the scheme. Example: a URL with host h, path /list and query page=1 is requested as "h/list"
     * with page=1, even if params held page=2. The entity's cache_url_key is passed along with the
     * request.
     */
    private CommonListFragment.OnRequestDataListener createRequestDataListener(final ActionEntity entity, final Uri uri) {
        return new CommonListFragment.OnRequestDataListener() {
            @Override
            public void onRequest(String requestToken, Map<String, String> params) {
                Map<String, String> queryParams = new HashMap<String, String>();
                if (params != null && params.size() > 0) {
                    queryParams.putAll(params);
                }
                Set<String> existParams = uri.getQueryParameterNames();
                for (String ep : existParams) {
                    queryParams.put(ep, uri.getQueryParameter(ep));
                }
                NetController.getInstance(context).requestCommonDataList(entity, uri.getHost() + uri.getPath(), queryParams, requestToken, entity.getCache_url_key());
            }
        };
    }

    @Override
    public int getCount() {
        return actionList.size();
    }

    /**
     * A NullPointerException thrown by the base restore is ignored, and the pager carries on
     * without that saved state.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            super.restoreState(state, loader);
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    /**
     * Fragments restored by the base class may skip getItem, so the listener for this position
     * is attached again here, built if none is stored. Every item must be a CommonListFragment.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CommonListFragment fragment = (CommonListFragment) super.instantiateItem(container, position);
        while (listeners.size() <= position) {
            listeners.add(null);
        }
        if (listeners.get(position) == null) {
            ActionEntity entity = actionList.get(position);
            listeners.set(position, createRequestDataListener(entity, Uri.parse(entity.getUrl())));
        }
        // A fragment that has no listener yet is treated as one the base class restored without
        // calling getItem.
        boolean restored = fragment.getOnRequestDataListener() == null;
        fragment.setOnRequestDataListener(listeners.get(position));
        // A restored page may have built its view before it had a listener, so it asks for its
        // data now.
        if (restored && fragment.getView() != null) {
            fragment.refresh();
        }
        return fragment;
    }

    public List<ActionEntity> getActionList() {
        return actionList;
    }

    /**
     * The list is replaced by reference. The listeners and fragmentCache keep their old positional
     * entries, and createFragment keeps reusing cached fragments by position.
     */
    public void updateData(List<ActionEntity> actionEntities) {
        actionList = actionEntities;
        notifyDataSetChanged();
    }

    /**
     * POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public int getCachedIndex() {
        return cachedIndex;
    }

    /**
     * Returns this so the setCachedIndex and setCachedRequestToken calls can be chained.
     */
    public ContentViewPagerAdapter setCachedIndex(int cachedIndex) {
        this.cachedIndex = cachedIndex;
        return this;
    }

    public String getCachedRequestToken() {
        return cachedRequestToken;
    }

    public ContentViewPagerAdapter setCachedRequestToken(String cachedRequestToken) {
        this.cachedRequestToken = cachedRequestToken;
        return this;
    }
}
