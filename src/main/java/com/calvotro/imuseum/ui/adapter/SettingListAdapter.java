/*
 * Backs a settings list with one row per entry of an int array of setting-type codes, given
 * through setSettingTypes. getItemViewType maps each code to a row layout, and getView inflates or
 * reuses a row, clears its value and click listener, then fills it for its code. A row's action
 * may check for updates, sign out, clear the image or list caches, reset or replace the API base
 * URL, or open a web page. The sign-out and cache rows cast the Context to BaseActivity and finish
 * it.
 */
package com.calvotro.imuseum.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.calvotro.clover_common.IOHelper;
import com.calvotro.clover_common.ViewHelper;
import com.calvotro.imuseum.R;
import com.calvotro.imuseum.config.CommonApi;
import com.calvotro.imuseum.models.dao.ListDataModel;
import com.calvotro.imuseum.net.NetController;
import com.calvotro.imuseum.presenter.Presenter;
import com.calvotro.imuseum.ui.activity.BaseActivity;
import com.calvotro.imuseum.ui.activity.WebViewActivity;
import com.calvotro.imuseum.ui.application.AppApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.SQLException;

public class SettingListAdapter extends BaseAdapter {

    /**
     * Setting-type codes placed in the array passed to setSettingTypes; getView switches on them
     * to pick each row's text and action, and a code with no case there gets no title or action.
     */
    public static final int SETTING_TYPE_VERSION = 5;
    public static final int SETTING_TYPE_CLEAR_IMAGE_CACHE = 3;
    public static final int SETTING_TYPE_CLEAR_LIST_CACHE = 4;
    public static final int SETTING_TYPE_EXIT = 2;
    /**
     * Separator code, the only one getItemViewType maps to the line layout instead of the normal
     * row.
     */
    public static final int SETTING_TYPE_LINE = 200;

    public static final int SETTING_TYPE_USER_AGENT = 15;
    public static final int SETTING_TYPE_PRIVACY = 16;

    /**
     * Debug codes that reset or replace the API base URL kept by CommonApi.
     */
    public static final int SETTING_TYPE_DEBUG_RESET_API = 301;
    public static final int SETTING_TYPE_DEBUG_CUSTOM_API = 302;

    /**
     * View types returned by getItemViewType; each must stay below getViewTypeCount, because the
     * list uses them to index its pools of recycled rows.
     */
    private static final int VIEW_TYPE_EDIT = 2;

    private static final int VIEW_TYPE_LINE = 3;
    private static final int VIEW_TYPE_NORMAL = 1;

    int mImageType;
    /**
     * One code per row, in display order; null makes getCount return 0.
     */
    int[] mSettingTypes;

    Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * The Context is kept for dialogs, toasts and the BaseActivity casts, and the inflater is
     * built from it once.
     */
    public SettingListAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Builds a full-width, wrap-height EditText with 14sp text.
     */
    private EditText getInputEditText() {
        EditText editText = new EditText(mContext);
        editText.setTextSize(14);
        editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return editText;
    }

    @Override
    public int getCount() {
        return (mSettingTypes != null) ? mSettingTypes.length : 0;
    }

    /**
     * Rows carry no item object or id, because getView reads mSettingTypes directly, so these
     * return null and 0.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public int getImageType() {
        return mImageType;
    }

    /**
     * SETTING_TYPE_LINE maps to VIEW_TYPE_LINE and every other code to VIEW_TYPE_NORMAL; e.g.
     * codes {5, 200, 3} give view types {1, 3, 1}. mSettingTypes must be set and position in
     * range.
     */
    @Override
    public int getItemViewType(int position) {
        int type = mSettingTypes[position];
        switch (type) {
            case SETTING_TYPE_LINE:
                return VIEW_TYPE_LINE;
            default:
                return VIEW_TYPE_NORMAL;
        }
    }

    public int[] getSettingTypes() {
        return mSettingTypes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no codes set getCount is 0, so the list asks for no rows.
        if (mSettingTypes == null) return null;

        ViewHolder holder;

        View view;
        // New row: inflate the layout for this position's view type and keep its title, value and
        // container views in a ViewHolder stored as the view's tag, so recycled rows skip the
        // lookups.
        if (convertView == null) {
            holder = new ViewHolder();

            int type = getItemViewType(position);
            switch (type) {
                case VIEW_TYPE_LINE:
                    view = mLayoutInflater.inflate(2131493041, null);
                    break;
                case VIEW_TYPE_EDIT:
                    view = mLayoutInflater.inflate(2131493056, null);
                    break;
                default:
                    view = mLayoutInflater.inflate(2131493055, null);
                    break;
            }

            // The lookups give null when the inflated layout lacks that id; valueView and
            // container are null-checked before use below.
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.valueView = (TextView) view.findViewById(R.id.value);
            holder.container = (LinearLayout) view.findViewById(R.id.container);

            EditText editText = (EditText)view.findViewById(R.id.input_container);

            view.setTag(holder);
        } else {
            // The list hands back a row of the same view type, so its tag holds the ViewHolder set
            // when it was inflated.
            view = convertView;
            holder = (ViewHolder) view.getTag();
            if (holder.container != null) {
                holder.container.removeAllViews();
            }
        }

        int type = mSettingTypes[position];

        // A recycled row may still hold children and a value text from the code it showed before,
        // so these are cleared before the row is filled.
        if (holder.container != null) {
            holder.container.removeAllViews();
        }

        // Clearing the listener stops a recycled row from running its previous code's action when
        // the new code sets none.
        view.setOnClickListener(null);

        if (holder.valueView != null) {
            holder.valueView.setText(null);
        }

        switch (type) {
            // The version row shows a fixed version string, and a tap asks NetController for
            // update info.
            case SETTING_TYPE_VERSION:
                holder.titleView.setText("当前版本");
                holder.valueView.setText("0.2.1");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NetController.getInstance(mContext).requestUpdateInfo(true);
                    }
                });
                break;
            // Sign-out row: the value is emptied, and the tap hands off to
            // Presenter.tryLogOutUser, whose callback runs the clean-up and finish below.
            case SETTING_TYPE_EXIT:
                holder.titleView.setText("退出登录");
                holder.valueView.setText("");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logout callback. Cached list data of the signed-out token (taken before
                        // sign-out clears it) is removed. A SQLException is only logged, so the
                        // activity still finishes.
                        final String signedOutToken = AppApplication.userToken;
                        Presenter.tryLogOutUser(mContext, () -> {
                            try {
                                ListDataModel.getDao(mContext).clearByToken(signedOutToken);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }

                            ((BaseActivity)mContext).finish();
                        });
                    }
                });
                break;
            case SETTING_TYPE_CLEAR_IMAGE_CACHE:
                holder.titleView.setText("清除图片缓存");
                // Image-loader disk cache size in KB by integer division; e.g. 5,242,880 bytes
                // gives 5120 KB, shown as 5 MB.
                long size = IOHelper.dirSize(ImageLoader.getInstance().getDiskCache().getDirectory()) / 1024;
                String sizeText = "0 KB";
                // Under 400 KB shows as 0 KB, 400 to 1023 KB shows in KB, and from 1024 KB it
                // shows whole MB, truncated; e.g. 1900 KB shows 1 MB.
                if (size >= 400) {
                    if (size < 1024)
                        sizeText = size + " KB";
                    else {
                        sizeText = (size / 1024) + " MB";
                    }
                }
                holder.valueView.setText(sizeText);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears both the disk and memory caches, then finishes the activity so
                        // the screen closes.
                        ImageLoader.getInstance().clearDiskCache();
                        ImageLoader.getInstance().clearMemoryCache();
                        ((BaseActivity)mContext).finish();
                    }
                });
                break;
            case SETTING_TYPE_CLEAR_LIST_CACHE:
                holder.titleView.setText("清除列表缓存");
                // Size of the sqlite-app.db file in KB; File.length returns 0 for a missing file,
                // which shows as 0 KB.
                long dbSize = mContext.getDatabasePath("sqlite-app.db").length() / 1024;
                String dbSizeText = "0 KB";
                // Same formatting as the image cache but with a 100 KB floor: 99 KB shows 0 KB,
                // 250 KB shows 250 KB, 3000 KB shows 2 MB.
                if (dbSize >= 100) {
                    if (dbSize < 1024)
                        dbSizeText = dbSize + " KB";
                    else {
                        dbSizeText = (dbSize / 1024) + " MB";
                    }
                }

                holder.valueView.setText(dbSizeText);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Deletes all cached list rows; a SQLException is only logged, and the
                            // activity still finishes.
                            ListDataModel.getDao(mContext).clearAll();
                        } catch (SQLException exception) {
                            exception.printStackTrace();
                        }
                        ((BaseActivity)mContext).finish();
                    }
                });
                break;
            case SETTING_TYPE_DEBUG_RESET_API:
                holder.titleView.setText("重置默认API");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Restores the default base URL through CommonApi and confirms with a
                        // short toast.
                        CommonApi.resetBaseUrl(mContext);
                        Toast.makeText(mContext, "重置成功", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case SETTING_TYPE_DEBUG_CUSTOM_API:
                holder.titleView.setText("自定义API");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog titles itself with the current base URL (8dp padding in
                        // pixels) over an empty EditText; the positive button stores the entered
                        // text as the new base URL, and the negative button just dismisses.
                        final EditText input = new EditText(mContext);
                        TextView tv = new TextView(mContext);
                        tv.setTextColor(Color.BLACK);

                        tv.setText("当前url: " + CommonApi.getBaseUrl(mContext));
                        int padding = ViewHelper.dp2px(8);
                        tv.setPadding(padding, padding, padding, padding);

                        new AlertDialog.Builder(mContext).setCustomTitle(tv).setView(input).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CommonApi.setBaseUrl(mContext, input.getText().toString());
                            }
                        }).setNegativeButton("取消", null).show();
                    }
                });
                break;
            // These two rows open a URL from NetController in WebViewActivity, attaching the
            // listener through ViewHelper instead of setOnClickListener.
            case SETTING_TYPE_USER_AGENT: {
                holder.titleView.setText(com.calvotro.clover_app.R.string.cs_title_user_agent);
                ViewHelper.setOnClickListenerWithoutDuplicate(view, v -> WebViewActivity.start(mContext, NetController.getInstance(mContext).getUserAgentUrl()));
                break;
            }
            case SETTING_TYPE_PRIVACY: {
                holder.titleView.setText(com.calvotro.clover_app.R.string.cs_title_privacy);
                ViewHelper.setOnClickListenerWithoutDuplicate(view, v -> WebViewActivity.start(mContext, NetController.getInstance(mContext).getPrivacyUrl()));
                break;
            }
            default:
                break;
        }

        return view;
    }

    /**
     * A fixed count of view types, which must exceed every value getItemViewType returns (3 at
     * most).
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * The setters return this so calls chain, e.g. new
     * SettingListAdapter(ctx).setSettingTypes(types).
     */
    public SettingListAdapter setImageType(int imageType) {
        mImageType = imageType;
        return this;
    }

    /**
     * Keeps the given array itself rather than a copy; the list picks up a new array only when
     * asked to refresh, e.g. via notifyDataSetChanged.
     */
    public SettingListAdapter setSettingTypes(int[] settingTypes) {
        mSettingTypes = settingTypes;
        return this;
    }

    /**
     * Child views of one row, held in that row's tag.
     */
    public static class ViewHolder {
        public TextView titleView;
        public TextView valueView;
        public LinearLayout container;
    }
}
