/*
 * Shows a settings list whose rows are driven by an int array of setting type codes.
 * getItemViewType maps each code to one of three row layouts (separator line, editable text, plain
 * title and summary), and getView fills the row for that code. Edit rows write typed text straight
 * into the shared user entity. Image rows start an image picker on the Activity, and their results
 * return with the CS_REQUEST_CODE_ values. Image display, password reset, account deletion and the
 * security info and log out clicks go through OnCreateViewListener. The setters return the adapter
 * for chaining, and the list stays empty until setSettingTypes gets a non-null array.
 */
package com.calvotro.clover_cloud.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvotro.clover_cloud.R;
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;
import com.calvotro.clover_cloud.net.CSCloudNetController;
import com.calvotro.clover_cloud.ui.CSCloudHelper;

import java.io.Serializable;

/**
 * Adapter to show list for setting
 */
public class CSSettingListAdapter extends BaseAdapter {

    /**
     * Constant value for user avatar
     */
    public static final int CS_SETTING_TYPE_USER_AVATAR = 100;

    /**
     * Constant value for user cover
     */
    public static final int CS_SETTING_TYPE_USER_COVER = 101;

    /**
     * Constant value for user name
     */
    public static final int CS_SETTING_TYPE_USER_NAME = 102;

    /**
     * Constant value for user ID
     */
    public static final int CS_SETTING_TYPE_USER_ID = 103;

    /**
     * Constant value for user location
     */
    public static final int CS_SETTING_TYPE_USER_LOCATION = 104;

    /**
     * Constant value for user about
     */
    public static final int CS_SETTING_TYPE_USER_ABOUT = 105;

    /**
     * Constant value for user phone
     */
    public static final int CS_SETTING_TYPE_USER_PHONE = 106;

    /**
     * Constant value for user password
     */
    public static final int CS_SETTING_TYPE_USER_PASSWORD = 107;

    /**
     * Constant value for user security info
     */
    public static final int CS_SETTING_TYPE_SECURITY_INFO = 108;

    /**
     * Constant value for user email
     */
    public static final int CS_SETTING_TYPE_USER_EMAIL = 109;

    /**
     * Constant value for delete user
     */
    public static final int CS_SETTING_TYPE_USER_DELETE = 110;

    /**
     * Constant value for log out user
     */
    public static final int CS_SETTING_TYPE_USER_LOG_OUT = 111;

    /**
     * Constant value for line
     */
    public static final int CS_SETTING_TYPE_LINE = 200;

    /**
     * Constant value for type user avatar
     */
    public static final int CS_IMAGE_TYPE_AVATAR = 0;

    /**
     * Constant value for type user cover
     */
    public static final int CS_IMAGE_TYPE_COVER = 1;

    /**
     * Constant value for request code to get user avatar
     */
    public static final int CS_REQUEST_CODE_SELECT_AVATAR_IMAGE = 11;
    /**
     * Constant value for request code to get user cover
     */
    public static final int CS_REQUEST_CODE_SELECT_COVER_IMAGE = 12;
    /**
     * Constant value for request code to edit user image
     */
    public static final int CS_REQUEST_CODE_EDIT_IMAGE = 13;

    /**
     * View for line
     */
    private static final int VIEW_TYPE_LINE = 2;
    /**
     * View for item with edit input
     */
    private static final int VIEW_TYPE_EDIT = 1;
    /**
     * View for normal item
     */
    private static final int VIEW_TYPE_NORMAL = 0;
    /**
     * Activity context
     */
    Activity mContext;
    /**
     * Array of types to show
     */
    int[] mSettingTypes;
    /**
     * Listener to create view
     */
    OnCreateViewListener mOnCreateViewListener;
    /**
     * User Entity
     */
    CSUserEntity mUserEntity;
    /**
     * Layout inflater
     */
    private LayoutInflater mLayoutInflater;

    /**
     * An Activity rather than a plain Context is required, because the image rows call
     * startActivityForResult on it; the inflater is created once here and reused for every row.
     */
    public CSSettingListAdapter(Activity context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Get EditText
     *
     * @return EditText
     */
    private EditText getInputEditText() {
        // Builds a full-width, wrap-content EditText with 14sp text; the params are LinearLayout
        // ones, so it only fits a LinearLayout parent.
        EditText editText = new EditText(mContext);
        editText.setTextSize(14);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        editText.setLayoutParams(layoutParams);
        return editText;
    }

    @Override
    public int getCount() {
        // A null type array gives an empty list, so the adapter can be attached to a list before
        // setSettingTypes is called.
        return mSettingTypes != null ? mSettingTypes.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows have no backing object; a row's meaning comes only from the code in mSettingTypes
        // at the same position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct VIEW_TYPE_ values (0, 1, 2), because the list recycles
        // views only within a type and getItemViewType must return values in the range 0 to count
        // minus 1.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Needs a non-null array and an in-range position. Example: types {100, 200, 102} map to
        // NORMAL, LINE, EDIT; every other code, including unknown ones, falls through to NORMAL.
        int setting_type = mSettingTypes[position];
        switch (setting_type) {
            case CS_SETTING_TYPE_USER_NAME:
            case CS_SETTING_TYPE_USER_LOCATION:
            case CS_SETTING_TYPE_USER_ABOUT:
                return VIEW_TYPE_EDIT;

            case CS_SETTING_TYPE_LINE:
                return VIEW_TYPE_LINE;
        }

        return VIEW_TYPE_NORMAL;
    }

    /**
     * Get array of types to show
     *
     * @return array of types to show
     */
    public int[] getSettingTypes() {
        return mSettingTypes;
    }

    /**
     * Set array of types to show. methods return object
     *
     * @param settingTypes array of types to show
     * @return CSSettingListAdapter
     */
    public CSSettingListAdapter setSettingTypes(int[] settingTypes) {
        // The array reference is stored as given and this setter does not notify the list, so
        // callers changing types on a shown list must refresh it themselves.
        mSettingTypes = settingTypes;
        return this;
    }

    /**
     * Get user entity which has profile to handle
     *
     * @return user entity
     */
    public CSUserEntity getUserEntity() {
        return mUserEntity;
    }

    /**
     * Set user entity which has profile to handle. methods return object
     *
     * @param mUserEntity user entity
     * @return CSSettingListAdapter
     */
    public CSSettingListAdapter setUserEntity(CSUserEntity mUserEntity) {
        // Edit rows read from and write into this entity while the user types, so it changes in
        // place; with null, edit fields bind empty and edits are dropped.
        this.mUserEntity = mUserEntity;
        return this;
    }

    /**
     * Get Listener to create view from events
     *
     * @return Listener to create view from events
     */
    public OnCreateViewListener getOnCreateViewListener() {
        return mOnCreateViewListener;
    }

    /**
     * Set Listener to create view from events. methods return object
     *
     * @param mOnCreateViewListener listener to set
     * @return CSSettingListAdapter
     */
    public CSSettingListAdapter setOnCreateViewListener(OnCreateViewListener mOnCreateViewListener) {
        // The listener is read at bind time and again at click time; with null, image rows show an
        // empty ImageView and the listener-driven clicks do nothing.
        this.mOnCreateViewListener = mOnCreateViewListener;
        return this;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (mSettingTypes == null) return null;
        ViewHolder viewHolder;
        // A non-null view comes from recycling within the same view type, so it already has the
        // right layout and its holder in the tag; only new rows are inflated.
        if (view == null) {
            View convertView;
            viewHolder = new ViewHolder();
            int type = getItemViewType(position);
            switch (type) {
                case VIEW_TYPE_LINE:
                    convertView = mLayoutInflater.inflate(R.layout.cs_item_line, null);
                    break;
                case VIEW_TYPE_EDIT:
                    convertView = mLayoutInflater.inflate(R.layout.cs_item_setting_edit, null);
                    break;
                default:
                    convertView = mLayoutInflater.inflate(R.layout.cs_item_setting_base, null);
                    break;
            }

            // findViewById returns null for ids missing from the inflated layout, so holder fields
            // can be null; the null checks on widgetFrame and editInput below rely on this.
            viewHolder.titleView = convertView.findViewById(R.id.title);
            viewHolder.summaryView = convertView.findViewById(R.id.summary);
            viewHolder.widgetFrame = convertView.findViewById(R.id.widget_frame);
            viewHolder.editInput = convertView.findViewById(R.id.edit_input);

            // Keeping the holder in the tag lets recycled rows skip the id lookups.
            convertView.setTag(viewHolder);

            view = convertView;
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Held in a local so the click lambdas below capture this row's code.
        int settingType = mSettingTypes[position];

        // A recycled row can still hold the ImageView of its last bind; clearing the frame keeps
        // images from piling up.
        if (viewHolder.widgetFrame != null) {
            viewHolder.widgetFrame.removeAllViews();
        }
        // A recycled edit row drops the watcher of its last bind, so it writes only its own field.
        if (viewHolder.editInput != null && viewHolder.textWatcher != null) {
            viewHolder.editInput.removeTextChangedListener(viewHolder.textWatcher);
        }
        // Drops the click action of the previous bind, so a recycled log out row reused for, say,
        // the email row does not keep logging out.
        view.setOnClickListener(null);

        switch (settingType) {
            case CS_SETTING_TYPE_USER_AVATAR:
                viewHolder.titleView.setText(R.string.cs_user_setting_avatar);
                // The picker accepts any image MIME type; its result goes to the Activity's
                // onActivityResult with code 11, and this adapter does not handle it.
                CSCloudHelper.setOnClickListenerWithoutDuplicate(view, v -> {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    mContext.startActivityForResult(intent, CS_REQUEST_CODE_SELECT_AVATAR_IMAGE);
                });

                // getDimension returns pixels as a float, and the cast truncates it; the image is
                // a square of that size with an 8dp right margin converted by dp2px.
                int iconSize = (int) mContext.getResources().getDimension(R.dimen.user_icon_width);
                ImageView imageView = new ImageView(mContext);
                // The ImageView is handed over empty before it is added to the frame; loading the
                // avatar into it is left to the listener.
                if (mOnCreateViewListener != null) {
                    mOnCreateViewListener.showUserImage(imageView, settingType);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconSize, iconSize);
                lp.rightMargin = CSCloudHelper.dp2px(8);
                viewHolder.widgetFrame.addView(imageView, lp);
                break;

            // Works like the avatar row, but request code 12 lets the Activity tell a cover pick
            // from an avatar pick.
            case CS_SETTING_TYPE_USER_COVER:
                viewHolder.titleView.setText(R.string.cs_user_setting_cover);
                CSCloudHelper.setOnClickListenerWithoutDuplicate(view, v -> {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    mContext.startActivityForResult(intent, CS_REQUEST_CODE_SELECT_COVER_IMAGE);
                });

                int iconSize1 = (int) mContext.getResources().getDimension(R.dimen.user_icon_width);
                ImageView image = new ImageView(mContext);
                if (mOnCreateViewListener != null) {
                    mOnCreateViewListener.showUserImage(image, settingType);
                }
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(iconSize1, iconSize1);
                lp1.rightMargin = CSCloudHelper.dp2px(8);
                viewHolder.widgetFrame.addView(image, lp1);
                break;

            case CS_SETTING_TYPE_USER_NAME:
                viewHolder.titleView.setText(R.string.cs_user_setting_name);

                viewHolder.editInput.setHint(R.string.cs_user_setting_name_hint);
                if (mUserEntity != null) {
                    // The text is set before the new watcher is attached (the old one was removed
                    // above), so filling the field does not write back into the entity.
                    viewHolder.editInput.setText(mUserEntity.getNickname());
                }
                // Storing the watcher in the holder lets the next bind of this view detach it.
                // Each change copies the whole field text into the nickname.
                viewHolder.editInput.addTextChangedListener(viewHolder.textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (mUserEntity != null) {
                            mUserEntity.setNickname(s.toString());
                        }
                    }
                });
                break;

            case CS_SETTING_TYPE_USER_ID:
                // Read-only row: the summary shows the username, and there is no input or click
                // action.
                viewHolder.titleView.setText("iCity ID");
                if (mUserEntity != null) {
                    viewHolder.summaryView.setText(mUserEntity.getUsername());
                }
                break;


            case CS_SETTING_TYPE_USER_LOCATION:
                viewHolder.titleView.setText(R.string.cs_user_setting_location);

                viewHolder.editInput.setHint(R.string.cs_user_setting_location_hint);
                // Location lives on getInfo(); if info is null the field stays as bound and edits
                // are ignored, both here and in the watcher.
                if (mUserEntity != null && mUserEntity.getInfo() != null) {
                    viewHolder.editInput.setText(mUserEntity.getInfo().getLocation());
                }
                viewHolder.editInput.addTextChangedListener(viewHolder.textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (mUserEntity != null && mUserEntity.getInfo() != null) {
                            mUserEntity.getInfo().setLocation(s.toString());
                        }
                    }
                });
                break;

            case CS_SETTING_TYPE_USER_ABOUT:
                viewHolder.titleView.setText(R.string.cs_user_setting_about);

                viewHolder.editInput.setHint(R.string.cs_user_setting_about_hint);
                // Caps the visible lines of the bio field at five.
                viewHolder.editInput.setMaxLines(5);

                // Bio is read from and written to getInfo(), guarded for a null entity or null
                // info like the location row.
                if (mUserEntity != null && mUserEntity.getInfo() != null) {
                    viewHolder.editInput.setText(mUserEntity.getInfo().getBio());
                }
                viewHolder.editInput.addTextChangedListener(viewHolder.textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (mUserEntity != null && mUserEntity.getInfo() != null) {
                            mUserEntity.getInfo().setBio(s.toString());
                        }
                    }
                });
                break;

            case CS_SETTING_TYPE_USER_EMAIL:
                viewHolder.titleView.setText("Email");
                if (mUserEntity != null) {
                    // Shows the masked email as read-only text.
                    viewHolder.summaryView.setText(mUserEntity.getMasked_email());
                }
                break;

            case CS_SETTING_TYPE_USER_PASSWORD:
                viewHolder.titleView.setText(R.string.cs_user_setting_password);
                // The click passes the Activity to the net controller's resetPassword, and nothing
                // happens without a listener.
                view.setOnClickListener(v -> {
                    if (mOnCreateViewListener != null) {
                        mOnCreateViewListener.getCloudNetController().resetPassword(mContext);
                    }
                });
                break;

            case CS_SETTING_TYPE_SECURITY_INFO:
                viewHolder.titleView.setText(R.string.cs_user_setting_security_info);
                // Security info and log out both go to onViewClicked with the type code, so the
                // host tells them apart by that code.
                view.setOnClickListener(v -> {
                    if (mOnCreateViewListener != null) {
                        mOnCreateViewListener.onViewClicked(mContext, v, settingType);
                    }
                });
                break;

            case CS_SETTING_TYPE_USER_DELETE:
                viewHolder.titleView.setText(R.string.cs_user_setting_delete);
                // Only this row sets a fixed summary string, a warning text from resources.
                viewHolder.summaryView.setText(R.string.cs_user_setting_summary_delete);
                view.setOnClickListener(v -> {
                    if (mOnCreateViewListener != null) {
                        // Deletion goes straight to the net controller, passing the Activity, and
                        // shows no confirmation step here.
                        mOnCreateViewListener.getCloudNetController().deleteUser(mContext);
                    }
                });
                break;

            case CS_SETTING_TYPE_USER_LOG_OUT:
                viewHolder.titleView.setText(R.string.cs_user_setting_exit);
                view.setOnClickListener(v -> {
                    if (mOnCreateViewListener != null) {
                        mOnCreateViewListener.onViewClicked(mContext, v, settingType);
                    }
                });
                break;
        }
        // A code with no case returns a normal row whose widget frame, watcher and click listener
        // were cleared above.
        return view;
    }

    /**
     * Listener to create view from events
     */
    public interface OnCreateViewListener extends Serializable {
        /**
         * Show user image, avatar or cover
         *
         * @param imageView imageview
         * @param type      CS_SETTING_TYPE_USER_AVATAR or CS_SETTING_TYPE_USER_COVER
         */
        void showUserImage(ImageView imageView, int type);

        /**
         * Get cloud net controller
         *
         * @return netcontroller
         */
        CSCloudNetController getCloudNetController();

        /**
         * Call when view is clicked
         *
         * @param context context
         * @param view    clicked view
         * @param type    setting type
         */
        void onViewClicked(Context context, View view, int type);
    }


    /**
     * Holder for the views of a list item
     */
    public static class ViewHolder {
        /**
         * Title of the row, set on every bind for known codes.
         */
        public TextView titleView;
        /**
         * Summary text, used by the ID, email and delete rows.
         */
        public TextView summaryView;
        /**
         * Container for extra views such as the avatar or cover image; cleared on each bind.
         */
        public LinearLayout widgetFrame;
        /**
         * Input field, present only in the edit layout.
         */
        public EditText editInput;
        /**
         * Watcher attached at the last bind of an edit row, kept so the next bind can detach it;
         * null until the view is first bound as an edit row.
         */
        public TextWatcher textWatcher;
    }
}
