/*
 * Turns server list responses into page models, builds item views, loads images, and carries out
 * taps by reading action URLs. getListParseGson parses a response into MuseumDataListData.
 * getCommonMessageByData or getCommonMessageByPreData then flattens it into a
 * MessageMuseumCommonPageData whose rows carry numeric cell types. Views made by getItemView route
 * clicks through dealWithItem to dealWithAction, which handles each URL by scheme and may open
 * activities, show dialogs, send local requests or share content. The shared state is the lazily
 * built listGson and the static AppApplication.userToken: setUserToken, clearUserInfo and
 * clearUserToken write that token, and dealWithAction reads it to decide whether a login is
 * needed.
 */
package com.calvotro.imuseum.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.calvotro.clover_app.R;
import com.calvotro.clover_app.helpers.UserPrivacyDialogHelper;
import com.calvotro.clover_app.models.HonoredModel;
import com.calvotro.clover_app.models.MessageHonored;
import com.calvotro.clover_cloud.helpers.CSCloudSharedPreferencesHelper;
import com.calvotro.clover_cloud.models.message.CSMessageUserSignOut;
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;
import com.calvotro.clover_cloud.presenter.CSCloudPresenter;
import com.calvotro.clover_cloud.ui.CSCloudHelper;
import com.calvotro.clover_common.CSShareHelper;
import com.calvotro.clover_common.ViewHelper;
import com.calvotro.imuseum.models.ActionEntity;
import com.calvotro.imuseum.models.AdPageSettings;
import com.calvotro.imuseum.models.CitiesEntity;
import com.calvotro.imuseum.models.ItemEntity;
import com.calvotro.imuseum.models.ItemsDataEntity;
import com.calvotro.imuseum.models.LocationEntity;
import com.calvotro.imuseum.models.MessageChangeCity;
import com.calvotro.imuseum.models.MessageMuseumCommonPageData;
import com.calvotro.imuseum.models.MoreActionsEntity;
import com.calvotro.imuseum.models.MuseumDataListData;
import com.calvotro.imuseum.models.MuseumDataListModel;
import com.calvotro.imuseum.models.MuseumHeaderListModel;
import com.calvotro.imuseum.models.PreArticleDataEntity;
import com.calvotro.imuseum.models.cellDataEntitys.CellDataAlbumEntity;
import com.calvotro.imuseum.models.cellDataEntitys.CellDataArticleEntity;
import com.calvotro.imuseum.models.cellDataEntitys.CellDataBaseEntity;
import com.calvotro.imuseum.models.cellDataEntitys.CellDataCityList;
import com.calvotro.imuseum.models.cellDataEntitys.CellDataCommitEntity;
import com.calvotro.imuseum.models.cellDataEntitys.CellDataExhibitionEntity;
import com.calvotro.imuseum.models.cellDataEntitys.CellDataHeaderEntity;
import com.calvotro.imuseum.models.cellDataEntitys.CellDataHeaderMap;
import com.calvotro.imuseum.models.cellDataEntitys.CellDataHintEntity;
import com.calvotro.imuseum.models.cellDataEntitys.CellDataImageEntity;
import com.calvotro.imuseum.models.cellDataEntitys.CellDataLoadMoreEntity;
import com.calvotro.imuseum.models.cellDataEntitys.CellDataMapEntity;
import com.calvotro.imuseum.models.cellDataEntitys.CellDataNormalEntity;
import com.calvotro.imuseum.models.cellDataEntitys.CellDataPlanCard;
import com.calvotro.imuseum.models.cellDataEntitys.CellDataPlanCardList;
import com.calvotro.imuseum.models.cellDataEntitys.CellDataReplyEntity;
import com.calvotro.imuseum.models.cellDataEntitys.CellDataSearch;
import com.calvotro.imuseum.models.cellDataEntitys.CellDataUserEntity;
import com.calvotro.imuseum.models.cellDataEntitys.CellDataUserFansEntity;
import com.calvotro.imuseum.models.cellDataEntitys.CellDataUserMaskEntity;
import com.calvotro.imuseum.models.cellDataEntitys.CellDataWebMapEntity;
import com.calvotro.imuseum.models.data_models.CommitDataListModel;
import com.calvotro.imuseum.net.CloudNetController;
import com.calvotro.imuseum.net.NetController;
import com.calvotro.imuseum.ui.activity.BaseActivity;
import com.calvotro.imuseum.ui.activity.ContentActivity;
import com.calvotro.imuseum.ui.activity.SettingActivity;
import com.calvotro.imuseum.ui.activity.WebViewActivity;
import com.calvotro.imuseum.ui.application.AppApplication;
import com.calvotro.imuseum.ui.utils.CircleBitmapDisplayer;
import com.calvotro.imuseum.ui.utils.LocalIOHelper;
import com.calvotro.imuseum.ui.utils.SharedPreferencesHelper;
import com.calvotro.imuseum.ui.views.ImageLoadingView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Every member is static, so callers never create an instance; the only state kept here is the
 * cached parser in listGson.
 */
public class Presenter {

    /**
     * Callbacks from showPrivacyDialog. OnDialogConfirm runs when the user confirms the privacy
     * dialog. OnDialogNotShow runs when UserPrivacyDialogHelper returns null instead of showing a
     * dialog.
     */
    public interface PrivacyDialogListener {
        void OnDialogConfirm();
        void OnDialogNotShow();
    }

    /**
     * Built on the first call to getListParseGson and reused by every later call, so the custom
     * deserializer is registered only once.
     */
    private static Gson listGson;

    /**
     * Same as the five-argument overload with a null badges entity, so the badge view is always
     * hidden for items built through this path.
     */
    public static View getItemView(final Context context, final ItemEntity itemEntity, final String tag, LayoutInflater inflater) {
        return getItemView(context, itemEntity, tag, null, inflater);
    }

    /**
     * Picks a layout from itemEntity's style, fills the optional icon, title, subtitle and badge
     * views, and routes clicks to dealWithItem with the same tag. A style that matches no case
     * leaves the view null, and the method returns null without setting a listener.
     */
    public static View getItemView(final Context context, final ItemEntity itemEntity,
                                   final String tag, final MuseumDataListData.BadgesEntity badgesEntity, LayoutInflater inflater) {
        View view = null;

        LinearLayout.LayoutParams layoutParams;
        // Width wraps content and weight is 1, so several item views placed in one horizontal
        // LinearLayout split the spare width evenly; the height comes from a dimension resource.
        // Styles 3 and 8 never receive these params and keep whatever the parent gives them.
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) context.getResources().getDimension(2131165337));
        layoutParams.weight = 1;


        // Styles 1 and 18 inflate the same layout. The null root passed to inflate means the
        // layout's own root params are not applied, which is why most cases set params explicitly.
        switch (itemEntity.getStyle()) {
            case 1:
                view = inflater.inflate(2131492995, null);
                view.setLayoutParams(layoutParams);
                break;
            case 3:
                view = inflater.inflate(2131492998, null);
                break;
            case 4:
                view = inflater.inflate(2131492963, null);
                view.setLayoutParams(layoutParams);
                break;
            case 5:
                view = inflater.inflate(2131492962, null);
                view.setLayoutParams(layoutParams);
                break;
            case 6:
                view = inflater.inflate(2131492992, null);
                view.setLayoutParams(layoutParams);
                break;
            case 7:
                view = inflater.inflate(2131492991, null);
                view.setLayoutParams(layoutParams);
                break;
            case 8:
                view = inflater.inflate(2131492964, null);
                break;
            case 9:
                view = inflater.inflate(2131493001, null);
                view.setLayoutParams(layoutParams);
                break;
            case 10:
                view = inflater.inflate(2131492993, null);
                // Style 10 swaps in a fixed 60dp width with no weight, so it does not stretch with
                // its siblings.
                layoutParams = new LinearLayout.LayoutParams(ViewHelper.dp2px(60), (int) context.getResources().getDimension(2131165337));
                view.setLayoutParams(layoutParams);
                break;
            case 14:
                view = inflater.inflate(2131492999, null);
                view.setLayoutParams(layoutParams);
                break;
            case 16:
                // Style 16 reuses its layout but repaints one child's background and turns the
                // name text white after inflating.
                view = inflater.inflate(2131492996, null);
                View relativeLayout = view.findViewById(2131296703);
                TextView textView = (TextView) view.findViewById(2131296642);
                relativeLayout.setBackgroundResource(2131230814);
                textView.setTextColor(context.getResources().getColor(R.color.text_white));
                view.setLayoutParams(layoutParams);
                break;
            case 17:
                view = inflater.inflate(2131492994, null);
                view.setLayoutParams(layoutParams);
                break;
            case 18:
                view = inflater.inflate(2131492995, null);
                view.setLayoutParams(layoutParams);
                break;
        }

        // Each inner view is looked up by id and may be absent from the chosen layout, so every
        // use below is null-checked on its own.
        if (view != null) {
            ImageView imageView = (ImageView) view.findViewById(2131296460);
            TextView nameText = (TextView) view.findViewById(2131296642);
            TextView subNameText = (TextView) view.findViewById(2131296655);
            TextView messageBadge = (TextView) view.findViewById(2131296622);

            if (nameText != null) {
                nameText.setText(itemEntity.getName());
                // For style 9 the data title replaces the item name, but only when data is
                // present; otherwise the name set above stays.
                if (itemEntity.getStyle() == 9 && itemEntity.getData() != null) {
                    nameText.setText(itemEntity.getData().getTitle());
                }
            }

            if (subNameText != null) {
                subNameText.setText(itemEntity.getSubname());
                // When data is present its subtitle replaces subname even if that subtitle is
                // null; TextView shows null as empty text, so the subname disappears in that case.
                if (itemEntity.getData() != null) {
                    subNameText.setText(itemEntity.getData().getSubtitle());
                }
            }

            if (imageView != null) {
                // A data avatar wins and is drawn as a circle through showRoundImage. Without data
                // or avatar the local drawable comes from getIconResById, which falls back to a
                // default icon for unknown codes.
                if (itemEntity.getData() == null || itemEntity.getData().getAvatar() == null) {
                    int resId = getIconResById(itemEntity.getIcon());
                    imageView.setImageResource(resId);
                } else {
                    showRoundImage(imageView, itemEntity.getData().getAvatar().getPic(), ImageLoader.getInstance());
                }
            }

            // The badge needs the view, a badge token and a badges entity. Only the "messages"
            // token reads a value; any other token leaves badgeString null, so the badge is hidden
            // just as it is for an empty string.
            if (messageBadge != null && itemEntity.getBadge_token() != null && badgesEntity != null) {
                String badgeString = null;
                switch (itemEntity.getBadge_token()) {
                    case "messages":
                        badgeString = badgesEntity.getMessages();
                        break;
                }
                if (badgeString != null && badgeString.length() > 0) {
                    messageBadge.setVisibility(View.VISIBLE);
                    messageBadge.setText(badgeString);
                } else {
                    messageBadge.setVisibility(View.GONE);
                }
            } else {
                if (messageBadge != null) {
                    messageBadge.setVisibility(View.GONE);
                }
            }



            // itemEntity and tag are captured as final, so the click acts on the entity as it was
            // when the view was built.
            ViewHelper.setOnClickListenerWithoutDuplicate(view, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Presenter.dealWithItem(context, itemEntity, tag);
                }
            });
        }

        return view;
    }

    /**
     * Maps a server icon code to a drawable id. Codes 29 and 33 share one drawable, and any code
     * not listed, including 0, returns the default drawable.
     */
    public static int getIconResById(int icon) {
        int resIconId;
        switch (icon) {
            case 1:
                resIconId = 2131231038;
                break;
            case 2:
                resIconId = 2131231013;
                break;
            case 3:
                resIconId = 2131230999;
                break;
            case 6:
                resIconId = 2131230981;
                break;
            case 7:
                resIconId = 2131230982;
                break;
            case 11:
                resIconId = 2131230986;
                break;
            case 14:
                resIconId = 2131230974;
                break;
            case 15:
                resIconId = 2131231055;
                break;
            case 16:
                resIconId = 2131231027;
                break;
            case 17:
                resIconId = 2131231037;
                break;
            case 18:
                resIconId = 2131230973;
                break;
            case 19:
                resIconId = 2131231014;
                break;
            case 20:
                resIconId = 2131231035;
                break;
            case 21:
                resIconId = 2131231054;
                break;
            case 22:
                resIconId = 2131230983;
                break;
            case 23:
                resIconId = 2131231039;
                break;
            case 27:
                resIconId = 2131231021;
                break;
            case 29:
                resIconId = 2131231012;
                break;
            case 30:
                resIconId = 2131231040;
                break;
            case 31:
                resIconId = 2131231026;
                break;
            case 32:
                resIconId = 2131231011;
                break;
            case 33:
                resIconId = 2131231012;
                break;
            case 35:
                resIconId = 2131231036;
                break;
            case 36:
                resIconId = 2131230980;
                break;
            case 37:
                resIconId = 2131230990;
                break;
            default:
                resIconId = 2131231015;
                break;
        }
        return resIconId;
    }

    /**
     * A direct action takes priority; more_actions are offered only when no action is set, and an
     * item with neither does nothing on click. The item's data travels with the direct action but
     * not with the more-actions path.
     */
    public static void dealWithItem(Context context, ItemEntity itemEntity, String tag) {
        ActionEntity itemAction = itemEntity.getAction();
        if (itemAction != null) {
            dealWithAction(context, itemAction, itemEntity.getData(), tag);
        } else {
            if (itemEntity.getMore_actions() != null) {
                dealWithMoreActions(context, itemEntity.getMore_actions(), tag);
            }
        }
    }

    /**
     * Shows a list dialog with one row per entity name plus a final cancel row. With two entities
     * the array has three slots: rows 0 and 1 run those entities' actions and row 2 cancels. Empty
     * or null lists and a null context show nothing.
     */
    public static void dealWithMoreActions(final Context context, final List<MoreActionsEntity> entities, final String tag) {
        if (entities == null || entities.size() == 0) {
            return;
        }
        if (context == null) {
            return;
        }
        String[] stringItems = new String[entities.size() + 1];
        for (int i = 0; i < entities.size(); i++) {
            stringItems[i] = entities.get(i).getName();
        }
        stringItems[entities.size()] = "取消";

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any index below the entity count is a real action; only the last, added row
                // reaches the cancel branch.
                if (which < entities.size()) {
                    MoreActionsEntity entity = entities.get(which);
                    if (entity == null || entity.getAction() == null) {
                        return;
                    }
                    // The data entity is passed as null, so the offline check inside
                    // dealWithAction never triggers a login from this path; auth_required still
                    // can.
                    dealWithAction(context, entity.getAction(), null, tag);
                } else {
                    dialog.cancel();
                }
            }
        };
        AlertDialog dialog = new AlertDialog.Builder(context).setItems(stringItems, listener).show();
    }

    /**
     * Forwards with no additional parameters; the tag still reaches composer and trigger requests.
     */
    public static void dealWithAction(Context context, ActionEntity actionEntity, ItemsDataEntity dataEntity,
                                      String tag) {
        dealWithAction(context, actionEntity, dataEntity, null, tag);
    }

    /**
     * A null action installs no listener, so the view keeps any listener it had before.
     */
    public static void bindAction(View view, Context context, ActionEntity actionEntity) {
            if (actionEntity != null) {
                ViewHelper.setOnClickListenerWithoutDuplicate(view, (View v)->{
                    dealWithAction(context, actionEntity);
                });
            }
    }

    /**
     * Uses the action's own data as the data entity, with no additional parameters and no tag.
     */
    public static void dealWithAction(Context context, ActionEntity actionEntity) {
        dealWithAction(context, actionEntity, actionEntity != null ? actionEntity.getData() : null, null, null);
    }

    /**
     * Central action dispatcher. It gates on login, substitutes stored coordinates into the URL,
     * encodes '+', and then routes by URI scheme. A null action, null URL or URL without a scheme
     * returns without effect.
     */
    public static void dealWithAction(Context context, ActionEntity actionEntity, ItemsDataEntity dataEntity,
                                      Map<String, String> additionalParam, final String tag) {
        if (actionEntity == null) {
            return;
        }
        // Without a stored token, an action marked auth_required, or any data entity carrying an
        // offline value, sends the user to the sign-up page instead of running the action.
        if (AppApplication.userToken == null && (actionEntity.isAuth_required() || (dataEntity != null && dataEntity.getOffline() != null))) {
            ContentActivity.startSignUpPage(context);
            return;
        }

        // Literal placeholders that the server may embed in a URL; they are replaced with the
        // coordinates stored by SharedPreferencesHelper.
        final String prefix_location = "(location:current.latitude)";
        final String suffix_location = "(location:current.longitude)";

        String uri_string = actionEntity.getUrl();
        if (uri_string == null) {
            return;
        }
        ActionEntity actionEntity2 = null;

        // Working on a clone keeps the substituted URL off the entity that the caller and its
        // views still hold. If cloning throws, actionEntity2 stays null and the original entity is
        // changed instead.
        try {
            actionEntity2 = actionEntity.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // Substitution starts only when the latitude placeholder is present; a URL holding only
        // the longitude placeholder is left alone. A coordinate that is not stored leaves its
        // placeholder in place.
        if (uri_string.contains(prefix_location)) {
            String latitude = SharedPreferencesHelper.getLatitude(context);
            String longitude = SharedPreferencesHelper.getLongitude(context);
            if (latitude != null) {
                uri_string = uri_string.replace(prefix_location, latitude);
            }
            if (longitude != null) {
                uri_string = uri_string.replace(suffix_location, longitude);
            }
            if (actionEntity2 != null) {
                actionEntity2.setUrl(uri_string);
            } else {
                actionEntity.setUrl(uri_string);
            }
        }

        // Android's Uri.getQueryParameter turns '+' into a space, so literal plus signs are
        // escaped before parsing. This changes only the local string; the URL kept on either
        // entity still holds the raw '+'.
        uri_string = uri_string.replace("+", "%2B");



        Uri uri = Uri.parse(uri_string);
        if (uri.getScheme() == null) {
            return;
        }

        // "geo" goes to an external app, "cl" runs in-app commands by host and path, "ic" opens
        // ContentActivity, and any other scheme, such as http, opens WebViewActivity with the
        // entity.
        switch (uri.getScheme()) {
            case "geo":
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                // resolveActivity returning null means no installed app handles the geo URI, and
                // the tap is silently ignored rather than letting startActivity throw.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
                break;
            case "cl":
                // Any "cl" URI may carry this parameter. The new city is stored and a
                // MessageChangeCity event is posted before host and path are examined, so it takes
                // effect even when the path is unknown.
                String city_token = uri.getQueryParameter("imsm_current_city_token");
                if (city_token != null) {
                    SharedPreferencesHelper.setCurrentCity(context, city_token);
                    EventBus.getDefault().post(new MessageChangeCity());
                }
                String path = uri.getPath();
                String domain = uri.getHost();
                // Hosts "users" and "imsm" share one path table. Host "comm" has its own table,
                // and any other host only reaches the target check below.
                if (path != null && domain != null) {
                    switch (domain) {
                        case "users":
                        case "imsm":
                            switch (path) {
                                // A composer path either opens a local form page or sends a
                                // request, depending on its query; see dealWithComposer.
                                case "/composer":
                                    dealWithComposer(context, uri, actionEntity.getTarget(), dataEntity, additionalParam, tag);
                                    break;
                                case "/share":
                                    // Sharing needs a data entity for the title and picture.
                                    // Returning here also skips the target-102 finish below.
                                    if (dataEntity == null) {
                                        return;
                                    }
                                    // The picture loads asynchronously, so sharing happens in a
                                    // callback after this method has returned. A failed load still
                                    // shares the title as text, while a cancelled load shares
                                    // nothing.
                                    ImageLoader.getInstance().loadImage(dataEntity.getPic_url(), new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String s, View view) {

                                        }

                                        @Override
                                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                                            CSShareHelper.shareText(context, "subject", dataEntity.getTitle(), "iMuseum");
                                        }

                                        @Override
                                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                            CSShareHelper.shareTextImage(context, "subject", dataEntity.getTitle(), "iMuseum", bitmap, "com.calvotro.imuseum.fileProvider");
                                        }

                                        @Override
                                        public void onLoadingCancelled(String s, View view) {

                                        }
                                    });
                                    break;
                                // A trigger sends a local request built from the URI's query with
                                // no extra parameters; method 0 or a missing method sends nothing.
                                case "/trigger":
                                    dealWithLocalItem(context, uri, actionEntity.getTarget(), null, tag);
                                    break;
                                // These paths do nothing but fall through to the target check,
                                // unlike unknown paths, which return early and never finish the
                                // activity.
                                case "/camera":
                                case "/conversations":
                                    break;
                                default:
                                    return;
                            }
                            break;
                        // Paths under "comm" that are not listed do nothing but still reach the
                        // target check.
                        case "comm": {
                            switch (path) {
                                case "/edit_profile": {
                                    // The second argument selects the settings screen; 1 is the
                                    // value used for profile editing here.
                                    SettingActivity.start(context, 1);
                                }
                                break;
                                case "/share": {
                                    if (dataEntity == null) {
                                        return;
                                    }
                                    ImageLoader.getInstance().loadImage(dataEntity.getPic_url(), new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String s, View view) {

                                        }

                                        @Override
                                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                                            // The share text is the title, then the caption on a
                                            // new line if it is non-empty, then the URL on a new
                                            // line if it is non-null. For example, title "A",
                                            // caption "", url "u" gives "A\nu".
                                            String title = dataEntity.getTitle();
                                            if (dataEntity.getCaption() != null && dataEntity.getCaption().length() > 0) {
                                                title = title + "\n" + dataEntity.getCaption();
                                            }
                                            if (dataEntity.getUrl() != null) {
                                                title = title + "\n" + dataEntity.getUrl();
                                            }
                                            CSShareHelper.shareText(context, "subject", title, "iMuseum");
                                        }

                                        @Override
                                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                            String title = dataEntity.getTitle();
                                            if (dataEntity.getCaption() != null && dataEntity.getCaption().length() > 0) {
                                                title = title + "\n" + dataEntity.getCaption();
                                            }
                                            if (dataEntity.getUrl() != null) {
                                                title = title + "\n" + dataEntity.getUrl();
                                            }
                                            CSShareHelper.shareTextImage(context, "subject", title, "iMuseum", bitmap, "com.calvotro.imuseum.fileProvider");
                                        }

                                        @Override
                                        public void onLoadingCancelled(String s, View view) {

                                        }
                                    });
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
                // Target 102 closes the current screen once the command is handled. This applies
                // only when the context is a BaseActivity, and only on "cl" paths that did not
                // return early.
                if (actionEntity.getTarget() == 102) {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).finish();
                    }
                }

                break;
            case "ic":

                // The clone carries any coordinate-substituted URL, so the content page sees the
                // same URL that was resolved here.
                if (actionEntity2 != null) {
                    ContentActivity.start(context, actionEntity2);
                } else {
                    ContentActivity.start(context, actionEntity);
                }

                break;
            default:

                // Every scheme not handled above opens in the in-app web view, with the clone
                // preferred for the same reason as the "ic" case.
                WebViewActivity.start(context, actionEntity2 != null ? actionEntity2 : actionEntity);

                break;
        }
    }

    /**
     * A "layout" query parameter selects a local form page built from the data entity and opened
     * without a network call. Without it the URI becomes a local request. The layout value must be
     * numeric, because Integer.valueOf throws on any other text.
     */
    public static void dealWithComposer(Context context, Uri uri, int actionTarget, ItemsDataEntity dataEntity, Map<String, String> additionalParam, String tag) {

        String layer_id = uri.getQueryParameter("layout");
        if (layer_id != null) {

            int id = Integer.valueOf(layer_id);
            MessageMuseumCommonPageData data = getLocalCommonMessageById(context, uri.toString(), dataEntity, id);

            ContentActivity.startLocalPage(context, data);
        } else {
            dealWithLocalItem(context, uri, actionTarget, additionalParam, tag);
        }

    }

    /**
     * Sends a local request built from the URI. "method" 1 issues a post, 2 a put and 3 a
     * delete. A missing or non-numeric method stays 0 and sends nothing. The context is cast to
     * BaseActivity, so callers must pass one.
     */
    public static void dealWithLocalItem(Context context, Uri uri, int actionTarget, Map<String, String> additionalParam, String tag) {
        // The request path comes from the URI's "res" and "token" parameters; see
        // getUrlPathByLocalUri.
        String path = getUrlPathByLocalUri(uri);
        String method_id = uri.getQueryParameter("method");
        int method_type = 0;
        if (method_id != null) {
            try {
                // A non-numeric method is ignored and leaves method_type at 0, so nothing is sent.
                method_type = Integer.valueOf(method_id);
            } catch (Exception e) {

            }
        }
        // Post and put requests always receive a map, even when the caller passed none. The delete
        // call takes no parameters.
        if (additionalParam == null) {
            additionalParam = new HashMap<>();
        }

        if (path != null) {
            switch (method_type) {
                case 1: // post
                    NetController.getInstance(context).postLocalRequset(path, actionTarget, additionalParam, null, tag, (BaseActivity) context);
                    break;
                case 2: // put
                    NetController.getInstance(context).putLocalRequset(path, actionTarget, additionalParam, null, tag, (BaseActivity) context);
                    break;
                case 3: // delete
                    NetController.getInstance(context).deleteLocalRequset(path, actionTarget, null, tag, (BaseActivity) context);
                    break;
            }
        }
    }

    /**
     * Delegates to CloudNetController to reload the signed-in user.
     */
    public static void refreshUser(Context context) {
        CloudNetController.getInstance(context).refreshUser();
    }

    /**
     * Builds page data from the first non-null section, checked in order: results, conversation,
     * messages, view. A response with none of these returns null. The pageType argument overrides
     * the computed type only in the view branch; the other branches hard-code 10 or 12.
     */
    public static MessageMuseumCommonPageData getCommonMessageByData(Context context, MuseumDataListData data, String name,
                                                                     int pageType, int currentPage, String uri) {
        if (data == null) {
            return null;
        }

        // Search results become one row each, of cell type 990, titled with the result name; page
        // type 10 marks the result list.
        if (data.getResults() != null) {
            List<MuseumDataListModel> modelList = new ArrayList<>();
            for (MuseumDataListData.ResultsEntity entity : data.getResults()) {
                MuseumDataListModel model = new MuseumDataListModel();
                model.setCellType(990);
                model.setTitle(entity.getName());
                modelList.add(model);
            }
            MessageMuseumCommonPageData messageMuseumCommonPageData = new MessageMuseumCommonPageData(modelList, name);
            messageMuseumCommonPageData.setPageType(10);
            messageMuseumCommonPageData.setKey(uri);
            return messageMuseumCommonPageData;

        } else if (data.getConversation() != null) {
            MuseumDataListData.ConversationEntity entity = data.getConversation();
            MuseumDataListData.ViewEntity.NavEntity navEntity = new MuseumDataListData.ViewEntity.NavEntity();
            navEntity.setTitle(entity.getName());
            MuseumDataListModel model = new MuseumDataListModel();
            model.setTitle("发送");
            model.setCellType(220420);
            MessageMuseumCommonPageData messageMuseumCommonPageData = new MessageMuseumCommonPageData(name);
            messageMuseumCommonPageData.setPageType(12);
            messageMuseumCommonPageData.setKey(uri);
            messageMuseumCommonPageData.setSingleFooter(model);
            messageMuseumCommonPageData.setNavEntity(navEntity);
            messageMuseumCommonPageData.setConversationEntity(entity);

            return messageMuseumCommonPageData;
        } else if (data.getMessages() != null) {
            List<MuseumDataListModel> modelList = new ArrayList<>();
            for (MuseumDataListData.MessagesEntity entity : data.getMessages()) {
                MuseumDataListModel model = new MuseumDataListModel();
                int style = entity.getStyle();
                switch (style) {
                    case 1:
                        model.setCellType(981);
                        break;
                    case 2:
                        model.setCellType(982);
                        break;
                    default:
                        model.setCellType(981);
                        break;
                }
                model.setTitle(entity.getText());
                model.setAuthor(entity.getUser_token());
                modelList.add(model);
            }
            boolean hasMore = false;
            // When more history exists, a load row is added that remembers the current page, so
            // the next request can ask for the following page.
            if (data.isHas_more()) {
                MuseumDataListModel model = new MuseumDataListModel();
                model.setCellType(984);
                model.setTitle("载入更早信息");
                model.setCurrentPage(currentPage);
                modelList.add(model);
                hasMore = true;
            }

            // Reversing puts the load row first and inverts the server order. For example, [A, B,
            // load] becomes [load, B, A], which places the load control at the top of the list.
            Collections.reverse(modelList);

            MessageMuseumCommonPageData messageMuseumCommonPageData = new MessageMuseumCommonPageData(modelList, name);
            messageMuseumCommonPageData.setPageType(12);
            messageMuseumCommonPageData.setKey(uri);
            messageMuseumCommonPageData.setHasMore(hasMore);

            return messageMuseumCommonPageData;

        } else if (data.getView() != null) {
            // Page type starts at 4. It becomes 2 when a header is present, 3 when the nav title
            // cell is 220440, and 1 or 0 for a plain list with or without cell data. It stays 4
            // only for the tab-strip case, where the first cell is 220600 and no nav is set.
            int defaultPageType = 4;
            boolean hasCellData = false;

            List<MuseumDataListModel> modelList = new ArrayList<>();
            MuseumDataListModel headerModel = new MuseumDataListModel();
            List<MuseumHeaderListModel> headerListModels = new ArrayList<>();
            List<ItemEntity> footerListModels = new ArrayList<>();
            List<LocationEntity> locationEntitiesList = new ArrayList<>();

            // Two-level map built by getListParseGson: data group id, then item key, then the
            // parsed entity. Cells, headers, footers and the nav title cell all reference entries
            // in it.
            Map<String, Map<String, CellDataBaseEntity>> dataEntityMap = data.getData();

            if (data.getView().getCells() != null) {
                for (int i = 0; i < data.getView().getCells().size(); i++) {
                    MuseumDataListModel model = new MuseumDataListModel();

                    MuseumDataListData.ViewEntity.CellsEntity cell = data.getView().getCells().get(i);
                    ActionEntity cellAction = cell.getAction();

                    // cell id -> recycler cell type
                    int cellType = 0;
                    // Translates server cell ids into the list's view types. 220210 and 220310
                    // share type 4, and 220910 and 220912 share type 2. An id not listed, such as
                    // 220600, keeps type 0.
                    switch (cell.getCell_id()) {
                        case 220000:
                            cellType = 52;
                            break;
                        case 220010:
                            cellType = 38;
                            break;
                        case 220020:
                            cellType = 21;
                            break;
                        case 220030:
                            cellType = 39;
                            break;
                        case 220031:
                            cellType = 40;
                            break;
                        case 220032:
                            cellType = 41;
                            break;
                        case 220033:
                            cellType = 42;
                            break;
                        case 220040:
                            cellType = 34;
                            break;
                        case 220041:
                            cellType = 33;
                            break;
                        case 220042:
                            cellType = 35;
                            break;
                        case 220043:
                            cellType = 36;
                            break;
                        case 220050:
                            cellType = 37;
                            break;
                        case 220060:
                            cellType = 32;
                            break;
                        case 220071:
                            cellType = 22;
                            break;
                        case 220081:
                            cellType = 61;
                            break;
                        case 220082:
                            cellType = 48;
                            break;
                        case 220083:
                            cellType = 60;
                            break;
                        case 220084:
                            cellType = 49;
                            break;
                        case 220085:
                            cellType = 44;
                            break;
                        case 220100:
                            cellType = 46;
                            break;
                        case 220101:
                            cellType = 45;
                            break;
                        case 220200:
                            cellType = 15;
                            break;
                        case 220201:
                            cellType = 18;
                            break;
                        case 220202:
                            cellType = 9;
                            break;
                        case 220203:
                            cellType = 10;
                            break;
                        case 220210:
                        case 220310:
                            cellType = 4;
                            break;
                        case 220300:
                            cellType = 3;
                            break;
                        case 220301:
                            cellType = 12;
                            break;
                        case 220302:
                            cellType = 8;
                            break;
                        case 220303:
                            cellType = 6;
                            break;
                        case 220304:
                            cellType = 5;
                            break;
                        case 220311:
                            cellType = 13;
                            break;
                        case 220410:
                            cellType = 27;
                            break;
                        case 220500:
                            cellType = 24;
                            break;
                        case 220501:
                            cellType = 25;
                            break;
                        case 220502:
                            cellType = 23;
                            break;
                        case 220503:
                            cellType = 29;
                            break;
                        case 220504:
                            cellType = 26;
                            break;
                        case 220510:
                            cellType = 11;
                            break;
                        case 220700:
                            cellType = 50;
                            break;
                        case 220710:
                            cellType = 51;
                            break;
                        case 220720:
                            cellType = 53;
                            break;
                        case 220800:
                            cellType = 14;
                            break;
                        case 220801:
                            cellType = 17;
                            break;
                        case 220810:
                            cellType = 16;
                            break;
                        case 220900:
                            cellType = 31;
                            break;
                        case 220901:
                            cellType = 30;
                            break;
                        case 220910:
                        case 220912:
                            cellType = 2;
                            break;
                        case 220911:
                            cellType = 1;
                            break;
                        case 221000:
                            cellType = 43;
                            break;
                        case 221010:
                            cellType = 47;
                            break;
                        case 221100:
                            cellType = 70;
                            break;
                    }

                    model.setCellType(cellType);

                    // A cell without data is added with only its type set. It skips the action,
                    // more-actions and badge assignment at the end of the loop and does not count
                    // as cell data.
                    if (cell.getData() == null) {
                        modelList.add(model);
                        continue;
                    }
                    // The data reference must have the form "group.key". For example, "200300.a1"
                    // reads group "200300" and item "a1".
                    String firstDataString = cell.getData().split("\\.")[0];
                    String secondDataString = cell.getData().split("\\.")[1];


                    // An unknown group adds the row bare, like the no-data case.
                    if (dataEntityMap.get(firstDataString) == null) {
                        modelList.add(model);
                        continue;
                    }
                    // This may be null when the key is absent or when its JSON failed to parse,
                    // because the parser stores null for failures.
                    CellDataBaseEntity dataEntity = dataEntityMap.get(firstDataString).get(secondDataString);

                    // data key -> how the cell data is read
                    int dataType = -1;
                    // Maps the data group to the way its entity is read below. A group not listed
                    // keeps -1, matches no case, and still gets action, badges and the cell-data
                    // flag.
                    switch (firstDataString) {
                        case "200000":
                            dataType = 20;
                            break;
                        case "200010":
                            dataType = 19;
                            break;
                        case "200020":
                            dataType = 15;
                            break;
                        case "200040":
                            dataType = 4;
                            break;
                        case "200050":
                            dataType = 3;
                            break;
                        case "200060":
                            dataType = 5;
                            break;
                        case "200071":
                            dataType = 26;
                            break;
                        case "200080":
                            dataType = 0;
                            break;
                        case "200081":
                            dataType = 17;
                            break;
                        case "200082":
                            dataType = 2;
                            break;
                        case "200083":
                            dataType = 1;
                            break;
                        case "200100":
                            dataType = 28;
                            break;
                        case "200101":
                            dataType = 25;
                            break;
                        case "200200":
                            dataType = 11;
                            break;
                        case "200210":
                            dataType = 9;
                            break;
                        case "200300":
                            dataType = 6;
                            break;
                        case "200310":
                            dataType = 8;
                            break;
                        case "200410":
                            dataType = 21;
                            break;
                        case "200500":
                            dataType = 18;
                            break;
                        case "200510":
                            dataType = 10;
                            break;
                        case "200700":
                            dataType = 22;
                            break;
                        case "200710":
                            dataType = 23;
                            break;
                        case "200720":
                            dataType = 24;
                            break;
                        case "200800":
                            dataType = 14;
                            break;
                        case "200801":
                            dataType = 13;
                            break;
                        case "200810":
                            dataType = 12;
                            break;
                        case "200900":
                            dataType = 7;
                            break;
                        case "201000":
                            dataType = 16;
                            break;
                        case "201100":
                            dataType = 27;
                            break;
                    }

                    switch (dataType) {
                        // A load-more entry adds no row. Its action and parsed URL go on the
                        // header model handed to the page, and continue skips the row add. The
                        // entity's action and URL must be non-null.
                        case 0: {
                            // load more: only fills the page's header model
                            CellDataLoadMoreEntity loadMoreEntity = (CellDataLoadMoreEntity) dataEntity;
                            headerModel.setUri(Uri.parse(loadMoreEntity.getAction().getUrl()));
                            headerModel.setAction(loadMoreEntity.getAction());
                            continue;
                        }
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11: {
                            String picCover = null;
                            // Every group routed to this case must parse into a
                            // CellDataNormalEntity subclass, because the cast fails otherwise; the
                            // parser maps these groups to CellDataExhibitionEntity or
                            // CellDataArticleEntity.
                            CellDataNormalEntity normalEntity = (CellDataNormalEntity) dataEntity;
                            model.setTitle(normalEntity.getTitle());
                            model.setSubTitle(normalEntity.getSubtitle());
                            model.setPreTitle(normalEntity.getPretitle());
                            if (normalEntity.getPic_head() != null) {
                                model.setPicHead(normalEntity.getPic_head().getPic());
                            }
                            // When the cell's action declares pre_data and a non-zero pre_layout,
                            // this entity is attached to that action through setPreData.
                            if (cellAction != null && cellAction.getPre_data() != null && cellAction.getPre_layout() != 0) {
                                cellAction.setPreData(normalEntity);
                            }
                            // The user count is joined with a string resource as a suffix; a zero
                            // count still produces text.
                            model.setUserCount(normalEntity.getUsers_count() + context.getResources().getString(2131689684));

                            String openDateString = normalEntity.getOpened_at_title();
                            String category = normalEntity.getCategories();
                            int categoryStyle = 0;

                            // Server-supplied opening text wins. Otherwise the text is derived
                            // from start and end times, given in seconds and scaled to
                            // milliseconds, but only when at least one of them is non-zero.
                            if (openDateString == null) {

                                long startTime = normalEntity.getOpened_at_start() * 1000L;
                                long endTime = normalEntity.getOpened_at_end() * 1000L;

                                if (startTime != 0 || endTime != 0) {
                                    long currentTime = Calendar.getInstance().getTimeInMillis();
                                    // Whole days since the epoch, found by dividing milliseconds
                                    // by 86,400,000. For example, now = 864,000,000 ms is day 10,
                                    // and start = 1,123,200,000 ms is day 13, so the not-yet-open
                                    // text receives "3".
                                    long currentDays = currentTime / 86400000;
                                    if (currentTime <= startTime) {
                                        startTime = startTime / 86400000;
                                        openDateString = String.format(context.getResources().getString(2131689683), String.valueOf(startTime - currentDays));
                                        category = "未开始";
                                        categoryStyle = 2;
                                    } else if (currentTime <= endTime || endTime <= 0) {
                                        endTime = endTime / 86400000;
                                        openDateString = String.format(context.getResources().getString(2131689682), String.valueOf(endTime - currentDays));
                                    } else {
                                        endTime = endTime / 86400000;
                                        openDateString = String.format(context.getResources().getString(2131689681), String.valueOf(currentDays - endTime));
                                        category = "已结束";
                                        categoryStyle = 1;
                                    }

                                }

                            }

                            model.setOpenAt(openDateString);

                            model.setCategory(category);
                            model.setCategoryStyle(categoryStyle);
                            if (normalEntity.getStats() != null) {
                                CellDataNormalEntity.StatsEntity statsEntity = normalEntity.getStats();
                                model.setRate(statsEntity.getRating_ave());
                                model.setCheckinsCount(statsEntity.getCheckins_count());
                                model.setPlansCount(statsEntity.getPlans_count());
                                model.setQueueMinsAve(statsEntity.getQueue_mins_ave());
                            }
                            model.setDistance(normalEntity.getDistance_text());

                            // pics
                            if (firstDataString.equals("200900")) {
                                CellDataArticleEntity entity = (CellDataArticleEntity) normalEntity;
                                if (entity.getPic_cover() != null) {
                                    picCover = entity.getPic_cover().getPic();
                                    model.setPicLocal(entity.getPic_cover().getPic_local());
                                }

                                AdPageSettings settings = new AdPageSettings();
                                settings.setTitle_btn_relations(entity.getTitle_btn_relations());
                                settings.setTitle_btn_web(entity.getTitle_btn_web());
                                settings.setTitle_btn_web_in_pic(entity.getTitle_btn_web_in_pic());
                                settings.setHas_relations(entity.isHas_relations());
                                settings.setHas_btn_video_in_pic(entity.isHas_btn_video_in_pic());
                                settings.setHas_btn_web_in_pic(entity.isHas_btn_web_in_pic());
                                settings.setVideo_in_pic_url(entity.getVideo_in_pic_url());
                                settings.setWeb_in_pic_url(entity.getWeb_in_pic_url());
                                settings.setRelations_action(entity.getRelations_action());

                                model.setAdPageSettings(settings);

                            } else if (firstDataString.equals("200510")) {
                                if (normalEntity.getImage() != null) {
                                    picCover = normalEntity.getImage().getPic();
                                }
                            } else {
                                if (normalEntity.getPic() != null) {
                                    picCover = normalEntity.getPic().getPic();
                                    model.setPicLocal(normalEntity.getPic().getPic_local());
                                } else {
                                    CellDataExhibitionEntity entity = (CellDataExhibitionEntity) normalEntity;
                                    picCover = entity.getPic_cover();
                                }
                            }

                            model.setPicFlag(normalEntity.getPic_flag());
                            model.setPicCover(picCover);
                            // Entities with a location feed the page's map list. The shared
                            // location object is updated in place with the row's title, action and
                            // cover before it is collected.
                            if (normalEntity.getLocation() != null) {
                                LocationEntity locationEntity = normalEntity.getLocation();
                                locationEntity.setTitle(normalEntity.getTitle());
                                locationEntity.setActionEntity(cellAction);
                                locationEntity.setImageCover(picCover);
                                locationEntitiesList.add(locationEntity);
                            }
                            model.setAuthor(normalEntity.getAuthor());
                            model.setSource(normalEntity.getSource());
                            model.setSummary(normalEntity.getSummary());
                            model.setDescription(normalEntity.getDescription());
                            model.setContent(normalEntity.getContent());
                            model.setVideoUrl(normalEntity.getVideo_url());
                            model.setWebUrl(normalEntity.getWeb_url());
                            model.setPubdate(normalEntity.getPubdate());
                            model.setFields(normalEntity.getFields());

                            if (normalEntity.getPic_top() != null) {
                                String pic_top = normalEntity.getPic_top().getPic();
                                model.setPicTop(pic_top);
                            }
                            model.setShareUrl(normalEntity.getShare_url());
                            model.setItems(normalEntity.getItems());
                            break;
                        }
                        // Only the event fields and plan time are copied. A plan timestamp must be
                        // numeric text, because Long.valueOf throws otherwise.
                        case 12: {
                            CellDataPlanCardList planCardList = (CellDataPlanCardList) dataEntity;
                            CellDataPlanCardList.EventEntity event = planCardList.getEvent();
                            if (event != null) {
                                model.setTitle(event.getTitle());
                                model.setSubTitle(event.getSubtitle());
                                model.setPicCover(event.getPic_cover());
                                model.setStartTime(event.getOpened_at_start());
                                model.setEndTime(event.getOpened_at_end());
                            }
                            String planTimestamp = planCardList.getPlan_timestamp();
                            if (planTimestamp != null) {
                                model.setPlanTime(Long.valueOf(planTimestamp));
                            }
                            break;
                        }
                        case 13:
                        case 14: {
                            // Groups 200801 and 200800 share this reading; the comment becomes the
                            // subtitle, and a non-null plan timestamp must be numeric.
                            CellDataPlanCard planCard = (CellDataPlanCard) dataEntity;
                            model.setTitle(planCard.getTitle());
                            model.setSubTitle(planCard.getComment());
                            model.setItems(planCard.getItems());
                            if (planCard.getPlan_timestamp() != null) {
                                model.setPlanTime(Long.valueOf(planCard.getPlan_timestamp()));
                            }
                            break;
                        }
                        case 15:
                        case 16: {
                            // Groups 200020 and 201000 both parse into CellDataAlbumEntity; photo
                            // URLs are copied into a list of strings, and the single photo becomes
                            // the cover.
                            CellDataAlbumEntity entity = (CellDataAlbumEntity) dataEntity;
                            model.setTitle(entity.getTitle());
                            model.setSubTitle(entity.getSubtitle());
                            if (entity.getPhotos() != null) {
                                List<String> albumPics = new ArrayList<>();
                                for (CellDataAlbumEntity.PhotosEntity imageEntity : entity.getPhotos()) {
                                    albumPics.add(imageEntity.getPic());
                                }
                                model.setPhotos(albumPics);
                            }
                            if (entity.getPhoto() != null) {
                                model.setPicCover(entity.getPhoto().getPic());
                            }
                            break;
                        }
                        case 17: {
                            CellDataHintEntity cellDataEntity = (CellDataHintEntity) dataEntity;
                            // Hint entities must carry a pic, because its local picture is read
                            // without a null check.
                            model.setPicLocal(cellDataEntity.getPic().getPic_local());
                            model.setTitle(cellDataEntity.getTitle());
                            model.setSubTitle(cellDataEntity.getDescription());
                            break;
                        }
                        case 18: {
                            CellDataCommitEntity dataCommitEntity = (CellDataCommitEntity) dataEntity;
                            // The row is replaced by a CommitDataListModel so the commit entity
                            // can travel with it. The cell type is set again because the new
                            // object starts without one.
                            model = new CommitDataListModel();
                            model.setCellType(cellType);
                            ((CommitDataListModel) model).setCommitEntity(dataCommitEntity);
                            if (dataCommitEntity.getTitle() != null) {
                                model.setTitle(dataCommitEntity.getTitle().getText());
                            }
                            if (dataCommitEntity.getAvatar() != null) {
                                model.setPicCover(dataCommitEntity.getAvatar().getPic());
                            }
                            if (dataCommitEntity.getUser() != null) {
                                model.setUserName(dataCommitEntity.getUser().getUsername());
                                model.setNickName(dataCommitEntity.getUser().getNickname());
                            }
                            model.setSummary(dataCommitEntity.getBadge());

                            Calendar mCalendar = Calendar.getInstance();
                            // The timestamp is in seconds. It is scaled to milliseconds and
                            // formatted in the device's default time zone with a pattern from
                            // resources, and the result becomes the subtitle.
                            long timestamp = dataCommitEntity.getTimestamp() * 1000L;
                            mCalendar.setTimeInMillis(timestamp);
                            SimpleDateFormat formatter = new SimpleDateFormat(context.getString(2131689634));
                            String strTime = formatter.format(mCalendar.getTime());
                            model.setSubTitle(strTime);

                            if (dataCommitEntity.getBottom() != null) {
                                model.setPreTitle(dataCommitEntity.getBottom().getText());
                            }
                            if (dataCommitEntity.getBottom_image() != null) {
                                model.setPicLocal(dataCommitEntity.getBottom_image().getPic_local());
                            }
                            break;
                        }
                        case 19: {
                            CellDataImageEntity imageEntity = (CellDataImageEntity) dataEntity;
                            String url = imageEntity.getPic();
                            // Only the "pic_map" item gets a "/640x0" size suffix on its URL. The
                            // image height is stored in the rate field for the view to use.
                            if (secondDataString.equals("pic_map")) {
                                url += "/640x0";
                            }
                            model.setPicHead(url);
                            model.setRate(imageEntity.getHeight());
                            break;
                        }
                        case 20: {
                            // Search fields are packed into generic model slots: value into title,
                            // placeholder into source, suggest into subtitle and search into
                            // preTitle.
                            CellDataSearch searchEntity = (CellDataSearch) dataEntity;
                            model.setTitle(searchEntity.getValue());
                            model.setSource(searchEntity.getPlaceholder());
                            model.setSubTitle(searchEntity.getSuggest());
                            model.setPreTitle(searchEntity.getSearch());
                            break;
                        }
                        case 21: {
                            CellDataHeaderEntity headerEntity = (CellDataHeaderEntity) dataEntity;
                            if (headerEntity != null) {
                                model.setMuseumFooterListModels(headerEntity.getItems());
                            }
                            break;
                        }
                        case 22: {
                            // Once the entity is present, both cover and avatar must be non-null,
                            // because their pictures are read directly; the info block is
                            // optional.
                            CellDataUserEntity entity = (CellDataUserEntity) dataEntity;
                            if (entity == null) {
                                break;
                            }
                            model.setPicCover(entity.getCover().getPic());
                            model.setPicHead(entity.getAvatar().getPic());
                            model.setTitle(entity.getTitle());
                            model.setSubTitle(entity.getSubtitle());
                            if (entity.getInfo() != null) {
                                model.setSummary(entity.getInfo().getLocation());
                                model.setDescription(entity.getInfo().getBio());
                            }

                            model.setLeftIcon(entity.getLeft());
                            model.setRightIcon(entity.getRight());

                            break;
                        }
                        case 23: {
                            CellDataUserMaskEntity entity = (CellDataUserMaskEntity) dataEntity;
                            model.setItems(entity.getItems());
                            model.setLabelsModels(entity.getLabels());
                            break;
                        }
                        case 24: {
                            CellDataUserFansEntity entity = (CellDataUserFansEntity) dataEntity;
                            model.setItems(entity.getItems());
                            model.setTitle(entity.getTitle());
                            model.setSubTitle(entity.getSubtitle());
                            if (entity.getAvatar() != null) {
                                model.setPicCover(entity.getAvatar().getPic());
                            }
                            break;
                        }
                        case 25: {
                            CellDataCityList cityListEntity = (CellDataCityList) dataEntity;
                            List<CitiesEntity> citiesEntities = cityListEntity.getCities();
                            model.setCitiesModels(citiesEntities);
                            break;
                        }
                        case 26: {
                            CellDataMapEntity entity1 = (CellDataMapEntity) dataEntity;
                            model.setRefreshUrl(entity1.getRefresh_url());
                            model.setSegments(entity1.getSegments());
                            break;
                        }
                        case 27: {
                            CellDataWebMapEntity entity1 = (CellDataWebMapEntity) dataEntity;
                            model.setWebUrl(entity1.getUrl());
                            break;
                        }
                        case 28: {
                            CitiesEntity cityEntity = (CitiesEntity) dataEntity;
                            List<CitiesEntity> list = new ArrayList<>();
                            // The cell's action fills in for a city that has none, and the city is
                            // wrapped in a one-element list so it shares the city-list field with
                            // group 200101.
                            if (cityEntity.getAction() == null && cell.getAction() != null) {
                                cityEntity.setAction(cell.getAction());
                            }
                            list.add(cityEntity);
                            model.setCitiesModels(list);
                            break;
                        }
                    }
                    // These fields are set for every row that has data, including rows whose group
                    // matched no reading. Such rows also set hasCellData.
                    model.setAction(cellAction);
                    model.setMoreActions(cell.getMore_actions());
                    model.setBadges(data.getBadges());
                    modelList.add(model);
                    hasCellData = true;

                }
            }

            // Only the first header is read. Its data reference needs the same "group.key" form as
            // cells, and any header, even one with an unknown group, sets page type 2.
            if (data.getView() != null && data.getView().getHeaders() != null && data.getView().getHeaders().size() > 0) {
                MuseumDataListData.ViewEntity.CellsEntity cell = data.getView().getHeaders().get(0);
                String firstDataString = cell.getData().split("\\.")[0];
                String secondDataString = cell.getData().split("\\.")[1];
                if (dataEntityMap.get(firstDataString) != null) {
                    int headerType = -1;
                    switch (firstDataString) {
                        case "200400":
                            headerType = 0;
                            break;
                        case "200440":
                            headerType = 1;
                            break;
                        case "200410":
                            headerType = 2;
                            break;
                        case "200460":
                            headerType = 3;
                            break;
                    }

                    switch (headerType) {
                        case 0:
                        case 1:
                        case 2: {
                            CellDataHeaderEntity headerEntity = (CellDataHeaderEntity) dataEntityMap.get(firstDataString).get(secondDataString);
                            List<ItemEntity> itemEntities = headerEntity.getItems();
                            if (itemEntities != null) {
                                for (int i = 0; i < itemEntities.size(); i++) {
                                    ItemEntity itemEntity = itemEntities.get(i);
                                    // page_idx indexes the view's cells, so a header tab borrows
                                    // that cell's action, URL and token. For example, page_idx 2
                                    // uses the third cell. Each referenced cell must exist and
                                    // have an action with a URL.
                                    int actionIndex = itemEntity.getPage_idx();
                                    MuseumDataListData.ViewEntity.CellsEntity cellsEntity = data.getView().getCells().get(actionIndex);

                                    MuseumHeaderListModel headerListModel = new MuseumHeaderListModel();
                                    headerListModel.setUri(Uri.parse(cellsEntity.getAction().getUrl()));
                                    headerListModel.setAction(cellsEntity.getAction());
                                    headerListModel.setToken(cellsEntity.getCell_token());
                                    headerListModel.setTitle(itemEntity.getName());
                                    headerListModel.setType(itemEntity.getType());

                                    headerListModels.add(headerListModel);
                                }
                            }
                            break;
                        }
                        case 3: {
                            // A map header becomes a single tab of type 99 that carries the map
                            // action and the share action's data; the share action must be
                            // present.
                            CellDataHeaderMap entity1 = (CellDataHeaderMap) dataEntityMap.get(firstDataString).get(secondDataString);
                            MuseumHeaderListModel headerListModel = new MuseumHeaderListModel();
                            headerListModel.setType(99);
                            headerListModel.setTitle(entity1.getName());
                            headerListModel.setSubTitle(entity1.getAddress());
                            headerListModel.setAction(entity1.getMap_action());
                            headerListModel.setShareAction(entity1.getShare_action().getAction());
                            headerListModel.setItemsDataEntity(entity1.getShare_action().getData());

                            headerListModels.add(headerListModel);
                            break;
                        }
                    }
                }
                defaultPageType = 2;
            } else {
                // Without headers or nav, a list that starts with a 220600 cell is shown as a tab
                // strip. Every cell, not only the first, becomes a header tab, and each must have
                // an action with a URL.
                if (data.getView().getCells() != null && !data.getView().getCells().isEmpty() && data.getView().getNav() == null && data.getView().getCells().get(0).getCell_id() == 220600) {
                    for (MuseumDataListData.ViewEntity.CellsEntity entity : data.getView().getCells()) {
                        MuseumHeaderListModel headerListModel = new MuseumHeaderListModel();
                        headerListModel.setUri(Uri.parse(entity.getAction().getUrl()));
                        headerListModel.setAction(entity.getAction());
                        headerListModel.setToken(entity.getCell_token());

                        headerListModels.add(headerListModel);
                    }
                } else {
                    defaultPageType = hasCellData ? 1 : 0;
                }

            }

            // Created only after the cells are read, so headerModel already holds any load-more
            // action found above.
            MessageMuseumCommonPageData messageMuseumCommonPageData = new MessageMuseumCommonPageData(modelList, name, headerModel);

            if (data.getView().getFooters() != null && data.getView().getFooters().size() > 0) {
                for (MuseumDataListData.ViewEntity.CellsEntity entity : data.getView().getFooters()) {
                    String firstDataString = entity.getData().split("\\.")[0];
                    String secondDataString = entity.getData().split("\\.")[1];

                    if (dataEntityMap.get(firstDataString) != null) {
                        // Group 200420 yields the single reply footer, with the same 220420 type
                        // as the conversation branch. Any other footer group is read as a header
                        // entity whose items are appended to the footer list.
                        if (firstDataString.equals("200420")) {
                            CellDataReplyEntity entity1 = (CellDataReplyEntity) dataEntityMap.get(firstDataString).get(secondDataString);
                            MuseumDataListModel model = new MuseumDataListModel();
                            model.setTitle(entity1.getButton());
                            model.setSubTitle(entity1.getPlaceholder());
                            model.setAction(entity1.getAction());
                            model.setRefreshUrl(entity1.getAt_suggest());
                            model.setCellType(220420);
                            messageMuseumCommonPageData.setSingleFooter(model);
                        } else {
                            CellDataHeaderEntity headerEntity = (CellDataHeaderEntity) dataEntityMap.get(firstDataString).get(secondDataString);

                            if (headerEntity != null) {
                                List<ItemEntity> itemEntities = headerEntity.getItems();
                                if (itemEntities != null) {
                                    for (ItemEntity entity1 : itemEntities) {
                                        footerListModels.add(entity1);
                                    }
                                }

                                // Each footer entity overwrites the footer style, so with several
                                // footers the last one's style wins.
                                messageMuseumCommonPageData.setFooterStyle(headerEntity.getStyle());
                            }
                        }
                    }
                }
            }

            MuseumDataListData.ViewEntity.NavEntity navEntity = data.getView().getNav();
            if (navEntity != null) {

                MuseumDataListData.ViewEntity.CellsEntity titleCell = navEntity.getTitle_cell();
                if (titleCell != null) {
                    String firstDataString = titleCell.getData().split("\\.")[0];
                    String secondDataString = titleCell.getData().split("\\.")[1];
                    if (dataEntityMap.get(firstDataString) != null) {
                        // A title cell other than 220440 copies title and subtitle from a normal
                        // entity into the cell itself, which then travels inside the nav entity.
                        if (titleCell.getCell_id() != 220440) {
                            CellDataNormalEntity dataNavEntity = (CellDataNormalEntity) dataEntityMap.get(firstDataString).get(secondDataString);
                            titleCell.setTitle(dataNavEntity.getTitle());
                            titleCell.setSubTitle(dataNavEntity.getSubtitle());
                        } else {
                            CellDataHeaderEntity headerEntity = (CellDataHeaderEntity) dataEntityMap.get(firstDataString).get(secondDataString);
                            List<ItemEntity> itemEntities = headerEntity.getItems();
                            if (itemEntities != null) {

                                // A 220440 title cell replaces any tabs built from headers or the
                                // tab-strip case with its own items, again resolved through
                                // page_idx, and sets page type 3.
                                headerListModels.clear();

                                for (int i = 0; i < itemEntities.size(); i++) {
                                    ItemEntity itemEntity = itemEntities.get(i);
                                    int actionIndex = itemEntity.getPage_idx();
                                    MuseumDataListData.ViewEntity.CellsEntity cellsEntity = data.getView().getCells().get(actionIndex);

                                    MuseumHeaderListModel headerListModel = new MuseumHeaderListModel();
                                    headerListModel.setUri(Uri.parse(cellsEntity.getAction().getUrl()));
                                    headerListModel.setAction(cellsEntity.getAction());
                                    headerListModel.setToken(cellsEntity.getCell_token());
                                    headerListModel.setTitle(itemEntity.getName());

                                    headerListModels.add(headerListModel);
                                }
                            }
                            defaultPageType = 3;
                        }
                    }
                }

                messageMuseumCommonPageData.setNavEntity(navEntity);
            }

            MuseumDataListData.ControlEntity controlEntity = data.getControl();
            MuseumDataListData.BadgesEntity badgesEntity = data.getBadges();

            // The page is explicitly marked not failed, and a non-zero pageType from the caller
            // replaces the computed default.
            messageMuseumCommonPageData.setFaild(false);
            messageMuseumCommonPageData.setKey(uri);
            messageMuseumCommonPageData.setMuseumHeaderListModels(headerListModels);
            messageMuseumCommonPageData.setMuseumFooterListModels(footerListModels);
            messageMuseumCommonPageData.setBadgesEntity(badgesEntity);
            messageMuseumCommonPageData.setControlEntity(controlEntity);
            messageMuseumCommonPageData.setPageType(pageType != 0 ? pageType : defaultPageType);

            messageMuseumCommonPageData.setLocations(locationEntitiesList);
            return messageMuseumCommonPageData;
        }

        return null;
    }

    /**
     * Builds a page from an entity already in memory, so the page can be drawn without a request.
     * Target 210300 gives three exhibition rows, target 210900 gives one article row, and any
     * other target gives an empty list with an empty nav. The page type is always 1.
     */
    public static MessageMuseumCommonPageData getCommonMessageByPreData(Context context, int target, CellDataNormalEntity entity, String name, String uri) {
        if (entity == null) {
            return null;
        }

        List<MuseumDataListModel> modelList = new ArrayList<>();
        MuseumDataListData.ViewEntity.NavEntity navEntity = new MuseumDataListData.ViewEntity.NavEntity();

        switch (target) {
            case 210300:
                MuseumDataListModel model0 = new MuseumDataListModel();
                model0.setCellType(38);
                // The exhibition target needs pic_top to be non-null and the entity to be a
                // CellDataExhibitionEntity for the cover cast.
                model0.setPicHead(entity.getPic_top().getPic());
                MuseumDataListModel model = new MuseumDataListModel();
                model.setCellType(4);
                model.setTitle(entity.getTitle());
                model.setPicCover(((CellDataExhibitionEntity) entity).getPic_cover());
                if (entity.getStats() != null) {
                    CellDataNormalEntity.StatsEntity statsEntity = entity.getStats();
                    model.setRate(statsEntity.getRating_ave());
                    model.setCheckinsCount(statsEntity.getCheckins_count());
                    model.setPlansCount(statsEntity.getPlans_count());
                    model.setQueueMinsAve(statsEntity.getQueue_mins_ave());
                }
                MuseumDataListModel model2 = new MuseumDataListModel();
                model2.setCellType(32);
                model2.setFields(entity.getFields());
                model2.setSummary(entity.getSummary());
                model2.setDescription(entity.getDescription());
                model2.setShareUrl(entity.getShare_url());
                modelList.add(model0);
                modelList.add(model);
                modelList.add(model2);

                navEntity.setTitle(entity.getTitle());

                break;
            case 210900:

                // The article target reads its fields from the nested data object, which must be
                // non-null; only the nav title comes from the outer entity.
                PreArticleDataEntity articleEntity = entity.getData();

                MuseumDataListModel model1 = new MuseumDataListModel();
                model1.setCellType(31);
                model1.setTitle(articleEntity.getTitle());
                model1.setAuthor(articleEntity.getAuthor());
                model1.setSource(articleEntity.getSource());
                model1.setSummary(articleEntity.getSummary());
                model1.setContent(articleEntity.getContent());
                model1.setVideoUrl(articleEntity.getVideo_url());
                model1.setWebUrl(articleEntity.getWeb_url());
                model1.setPubdate(articleEntity.getPubdate());
                if (articleEntity.getPic_top() != null) {
                    String pic_top = articleEntity.getPic_top().getPic();
                    model1.setPicTop(pic_top);
                }
                model1.setShareUrl(articleEntity.getShare_url());
                modelList.add(model1);

                navEntity.setTitle(entity.getTitle());
                break;
        }

        MessageMuseumCommonPageData messageMuseumCommonPageData = new MessageMuseumCommonPageData(modelList, name, null);
        messageMuseumCommonPageData.setPageType(1);
        messageMuseumCommonPageData.setKey(uri);
        messageMuseumCommonPageData.setNavEntity(navEntity);
        return messageMuseumCommonPageData;
    }

    /**
     * Returns the shared Gson that parses list responses into MuseumDataListData. Each known
     * top-level field is read separately, and the data section becomes the two-level map that
     * getCommonMessageByData reads.
     */
    public static Gson getListParseGson() {
        if (listGson == null) {
            listGson = new GsonBuilder().registerTypeAdapter(MuseumDataListData.class, new JsonDeserializer<MuseumDataListData>() {
                @Override
                public MuseumDataListData deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
                    // A plain Gson without the custom adapter, so parsing the nested parts never
                    // re-enters this deserializer.
                    Gson gson = new Gson();

                    MuseumDataListData data = new MuseumDataListData();

                    MuseumDataListData.ViewEntity viewEntity;
                    MuseumDataListData.ControlEntity controlEntity;
                    MuseumDataListData.BadgesEntity badgesEntity;

                    List<MuseumDataListData.ResultsEntity> resultsEntities;
                    List<MuseumDataListData.MessagesEntity> messagesEntities;
                    MuseumDataListData.ConversationEntity conversation;

                    Map<String, Map<String, CellDataBaseEntity>> dataEntity = new HashMap<>();

                    // Each section is turned back into JSON text and parsed again below. A missing
                    // section stays null, and Gson's fromJson returns null for null text, so the
                    // matching field on data ends up null.
                    String viewData = json.getAsJsonObject().get("view") != null ? json.getAsJsonObject().get("view").toString() : null;
                    String controlData = json.getAsJsonObject().get("control") != null ? json.getAsJsonObject().get("control").toString() : null;
                    String badgesData = json.getAsJsonObject().get("badges") != null ? json.getAsJsonObject().get("badges").toString() : null;
                    String resultsData = json.getAsJsonObject().get("results") != null ? json.getAsJsonObject().get("results").toString() : null;
                    String conversationData = json.getAsJsonObject().get("conversation") != null ? json.getAsJsonObject().get("conversation").toString() : null;
                    String messagesData = json.getAsJsonObject().get("messages") != null ? json.getAsJsonObject().get("messages").toString() : null;
                    // Boolean.valueOf sees the element's JSON text. An unquoted true gives "true"
                    // and so true, while a quoted "true" keeps its quotes in that text and gives
                    // false.
                    boolean hasMore = json.getAsJsonObject().get("has_more") != null ? Boolean.valueOf(json.getAsJsonObject().get("has_more").toString()) : false;

                    if (json.getAsJsonObject().get("data") != null) {
                        // The data object must be a JSON object whose values are objects keyed by
                        // item key; getAsJsonObject throws for other shapes.
                        Set<Map.Entry<String, JsonElement>> datas = json.getAsJsonObject().get("data").getAsJsonObject().entrySet();
                        for (Map.Entry<String, JsonElement> data_object : datas) {
                            String dataKey = data_object.getKey();

                            // data key -> entity class the cells are parsed into
                            Class dataClass = null;
                            // Decides which entity class each data group is parsed into. Groups
                            // not listed are dropped, so cells that reference them later find no
                            // group and are added bare.
                            switch (dataKey) {
                                case "200080":
                                    dataClass = CellDataLoadMoreEntity.class;
                                    break;
                                case "200081":
                                    dataClass = CellDataHintEntity.class;
                                    break;
                                case "200500":
                                    dataClass = CellDataCommitEntity.class;
                                    break;
                                case "200083":
                                case "200082":
                                case "200050":
                                case "200040":
                                case "200200":
                                case "200300":
                                case "200310":
                                case "200210":
                                case "200060":
                                case "200510":
                                case "200450":
                                    dataClass = CellDataExhibitionEntity.class;
                                    break;
                                case "200460":
                                    dataClass = CellDataHeaderMap.class;
                                    break;
                                case "200900":
                                    dataClass = CellDataArticleEntity.class;
                                    break;
                                case "200800":
                                case "200801":
                                    dataClass = CellDataPlanCard.class;
                                    break;
                                case "200810":
                                    dataClass = CellDataPlanCardList.class;
                                    break;
                                case "200700":
                                    dataClass = CellDataUserEntity.class;
                                    break;
                                case "200710":
                                    dataClass = CellDataUserMaskEntity.class;
                                    break;
                                case "200720":
                                    dataClass = CellDataUserFansEntity.class;
                                    break;
                                case "200400":
                                case "200440":
                                case "200410":
                                    dataClass = CellDataHeaderEntity.class;
                                    break;
                                case "200420":
                                    dataClass = CellDataReplyEntity.class;
                                    break;
                                case "200020":
                                case "201000":
                                    dataClass = CellDataAlbumEntity.class;
                                    break;
                                case "200010":
                                    dataClass = CellDataImageEntity.class;
                                    break;
                                case "200000":
                                    dataClass = CellDataSearch.class;
                                    break;
                                case "200101":
                                    dataClass = CellDataCityList.class;
                                    break;
                                case "200100":
                                    dataClass = CitiesEntity.class;
                                    break;
                                case "200071":
                                    dataClass = CellDataMapEntity.class;
                                    break;
                                case "201100":
                                    dataClass = CellDataWebMapEntity.class;
                                    break;
                            }

                            if (dataClass == null) {
                                continue;
                            }

                            Set<Map.Entry<String, JsonElement>> cellDatas = data_object.getValue().getAsJsonObject().entrySet();
                            Iterator<Map.Entry<String, JsonElement>> iterator = cellDatas.iterator();

                            Map<String, CellDataBaseEntity> dataBaseEntityMap = new HashMap<>();

                            while (iterator.hasNext()) {
                                Map.Entry<String, JsonElement> element = iterator.next();

                                CellDataBaseEntity baseEntity = null;
                                try {
                                    // A parse failure is swallowed and leaves baseEntity null.
                                    // That null is still stored under its key, so lookups return
                                    // null instead of falling back.
                                    baseEntity = (CellDataBaseEntity) gson.fromJson(element.getValue().toString(), dataClass);
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                                dataBaseEntityMap.put(element.getKey(), baseEntity);
                            }
                            dataEntity.put(dataKey, dataBaseEntityMap);
                        }
                    }

                    viewEntity = gson.fromJson(viewData, MuseumDataListData.ViewEntity.class);
                    controlEntity = gson.fromJson(controlData, MuseumDataListData.ControlEntity.class);
                    badgesEntity = gson.fromJson(badgesData, MuseumDataListData.BadgesEntity.class);
                    resultsEntities = gson.fromJson(resultsData, new TypeToken<List<MuseumDataListData.ResultsEntity>>() {
                    }.getType());
                    messagesEntities = gson.fromJson(messagesData, new TypeToken<List<MuseumDataListData.MessagesEntity>>() {
                    }.getType());
                    conversation = gson.fromJson(conversationData, MuseumDataListData.ConversationEntity.class);

                    data.setView(viewEntity);
                    data.setControl(controlEntity);
                    data.setBadges(badgesEntity);
                    data.setResults(resultsEntities);
                    data.setMessages(messagesEntities);
                    data.setConversation(conversation);
                    data.setHas_more(hasMore);
                    data.setData(dataEntity);

                    return data;
                }
            }).create();
        }
        return listGson;
    }

    /**
     * Builds one of three local form pages, chosen by layer_id and filled from an optional data
     * entity. The page key is "local", the local URI is the originating URL, and the page type is
     * 1. Any other layer_id gives an empty row list.
     */
    public static MessageMuseumCommonPageData getLocalCommonMessageById(Context context, String url, ItemsDataEntity dataEntity, int layer_id) {
        List<MuseumDataListModel> modelList = new ArrayList<>();
        MuseumDataListData.ViewEntity.NavEntity navEntity = new MuseumDataListData.ViewEntity.NavEntity();

        switch (layer_id) {
            // Layout 1 rows are a place header (901), a rating row (905), a comment row (903) and
            // a button row (904). An existing delete action turns the button into delete with
            // composer type 102; otherwise it is done with type 1.
            case 1: {
                MuseumDataListModel dataListModel1 = new MuseumDataListModel();
                MuseumDataListModel dataListModel2 = new MuseumDataListModel();
                MuseumDataListModel dataListModel3 = new MuseumDataListModel();
                MuseumDataListModel dataListModel4 = new MuseumDataListModel();
                dataListModel1.setCellType(901);
                dataListModel2.setCellType(905);
                dataListModel3.setCellType(903);
                dataListModel4.setCellType(904);

                dataListModel1.setLocalImageId(2131231018);

                if (dataEntity != null) {
                    if (dataEntity.getPlacemark() != null) {
                        dataListModel1.setTitle(dataEntity.getPlacemark().getTitle());
                        dataListModel1.setSubTitle(dataEntity.getPlacemark().getSubtitle());
                    }

                    if (dataEntity.getData() != null) {
                        dataListModel3.setTitle(dataEntity.getData().getComment());
                        if (dataEntity.getData().getRating() != null && dataEntity.getData().getRating().length() > 0) {
                            // A non-empty rating must be numeric text, because Integer.valueOf
                            // throws otherwise.
                            dataListModel2.setRate(Integer.valueOf(dataEntity.getData().getRating()));
                        }
                    }
                }

                dataListModel3.setSummary("评论一下（可选）");

                if (dataEntity != null && dataEntity.getAction_delete() != null) {
                    dataListModel4.setTitle("删除");

                    dataListModel4.setAction(dataEntity.getAction_delete());
                    dataListModel4.setComposerType(102);
                } else {
                    dataListModel4.setTitle("完成");
                    dataListModel4.setComposerType(1);
                }

                if (dataEntity != null && dataEntity.getNav() != null) {
                    navEntity.setTitle(dataEntity.getNav().getTitle());
                }

                MuseumDataListData.ViewEntity.NavEntity.NavChildEntity headerEntity = new MuseumDataListData.ViewEntity.NavEntity.NavChildEntity();
                ActionEntity actionOne = new ActionEntity();
                // The nav's right button carries the originating URL as a local URL and target
                // 102, the target that dealWithAction uses to finish the screen.
                actionOne.setLocalUrl(url);
                actionOne.setTarget(102);
                headerEntity.setAction(actionOne);
                headerEntity.setName("完成");
                navEntity.setRight(headerEntity);

                modelList.add(dataListModel1);
                modelList.add(dataListModel2);
                modelList.add(dataListModel3);
                modelList.add(dataListModel4);
                break;
            }
            case 2: {
                // Layout 2 swaps the rating row for a plan-time row (902) that is enabled only
                // when a data entity exists. Delete gives composer type 101, and done gives type
                // 2.
                MuseumDataListModel dataListModel6 = new MuseumDataListModel();
                MuseumDataListModel dataListModel7 = new MuseumDataListModel();
                MuseumDataListModel dataListModel8 = new MuseumDataListModel();
                MuseumDataListModel dataListModel9 = new MuseumDataListModel();
                dataListModel6.setCellType(901);
                dataListModel7.setCellType(902);
                dataListModel8.setCellType(903);
                dataListModel9.setCellType(904);

                dataListModel6.setLocalImageId(2131231018);
                dataListModel7.setLocalImageId(2131231031);

                if (dataEntity != null) {
                    dataListModel7.setSubTitle("设置计划时间");
                    dataListModel7.setEnable(true);
                    if (dataEntity.getPlacemark() != null) {
                        dataListModel6.setTitle(dataEntity.getPlacemark().getTitle());
                        dataListModel6.setSubTitle(dataEntity.getPlacemark().getSubtitle());
                        dataListModel7.setStartTime(dataEntity.getPlacemark().getOpened_at_start());
                        dataListModel7.setEndTime(dataEntity.getPlacemark().getOpened_at_end());
                    }

                    if (dataEntity.getData() != null) {
                        // When data is present its plan timestamp must be numeric text, because
                        // Long.valueOf throws for null or other text.
                        dataListModel7.setPlanTime(Long.valueOf(dataEntity.getData().getPlan_timestamp()));

                        dataListModel8.setTitle(dataEntity.getData().getComment());
                    }
                }

                dataListModel8.setSummary("写点备忘");

                if (dataEntity != null && dataEntity.getAction_delete() != null) {
                    dataListModel9.setTitle("删除");
                    dataListModel9.setAction(dataEntity.getAction_delete());
                    dataListModel9.setComposerType(101);
                } else {
                    dataListModel9.setTitle("完成");
                    dataListModel9.setComposerType(2);
                }

                if (dataEntity != null && dataEntity.getNav() != null) {
                    navEntity.setTitle(dataEntity.getNav().getTitle());
                }

                // commit

                MuseumDataListData.ViewEntity.NavEntity.NavChildEntity headerEntity = new MuseumDataListData.ViewEntity.NavEntity.NavChildEntity();
                ActionEntity actionOne = new ActionEntity();
                actionOne.setLocalUrl(url);
                actionOne.setTarget(102);
                headerEntity.setAction(actionOne);
                headerEntity.setName("完成");
                navEntity.setRight(headerEntity);

                modelList.add(dataListModel6);
                modelList.add(dataListModel7);
                modelList.add(dataListModel8);
                modelList.add(dataListModel9);
                break;
            }
            case 3: {
                // Layout 3 has five rows, including an extra 906 row, and its place header shows a
                // cover. Unlike layouts 1 and 2 it adds no right-hand nav button.
                MuseumDataListModel dataListModel10 = new MuseumDataListModel();
                MuseumDataListModel dataListModel11 = new MuseumDataListModel();
                MuseumDataListModel dataListModel12 = new MuseumDataListModel();
                MuseumDataListModel dataListModel13 = new MuseumDataListModel();
                MuseumDataListModel dataListModel14 = new MuseumDataListModel();
                dataListModel10.setCellType(901);
                dataListModel11.setCellType(903);
                dataListModel12.setCellType(905);
                dataListModel13.setCellType(906);
                dataListModel14.setCellType(904);

                dataListModel10.setLocalImageId(2131231018);

                if (dataEntity != null) {
                    if (dataEntity.getPlacemark() != null) {
                        dataListModel10.setTitle(dataEntity.getPlacemark().getTitle());
                        dataListModel10.setSubTitle(dataEntity.getPlacemark().getSubtitle());
                        dataListModel10.setPicCover(dataEntity.getPlacemark().getPic_cover());
                    }
                    if (dataEntity.getData() != null) {
                        dataListModel11.setTitle(dataEntity.getData().getComment());
                    }
                }

                dataListModel11.setSummary("评论一下（可选）");

                if (dataEntity != null && dataEntity.getAction_delete() != null) {
                    dataListModel14.setTitle("删除");
                    dataListModel14.setAction(dataEntity.getAction_delete());
                    dataListModel14.setComposerType(101);
                } else {
                    dataListModel14.setTitle("完成");
                    dataListModel14.setComposerType(2);
                }

                if (dataEntity != null && dataEntity.getNav() != null) {
                    navEntity.setTitle(dataEntity.getNav().getTitle());
                }

                modelList.add(dataListModel10);
                modelList.add(dataListModel11);
                modelList.add(dataListModel12);
                modelList.add(dataListModel13);
                modelList.add(dataListModel14);

                break;
            }
        }

        MessageMuseumCommonPageData messageMuseumCommonPageData = new MessageMuseumCommonPageData(modelList, null);
        messageMuseumCommonPageData.setNavEntity(navEntity);
        messageMuseumCommonPageData.setLocalUri(url);
        messageMuseumCommonPageData.setKey("local");
        messageMuseumCommonPageData.setPageType(1);

        return messageMuseumCommonPageData;
    }

    /**
     * Maps a tag to a local drawable. "0" and "6" share one drawable, "4" and unknown tags get the
     * default, and the tag must be non-null because switching on a null String throws.
     */
    public static int getImageLocalResById(String tag) {
        switch (tag) {
            case "ico_imsm_cmt":
                return 2131231017;
            case "ico_imsm_dm":
            case "ico_entry_news_location":
                return 2131231016;
            case "0":
                return 2131231061;
            case "1":
                return 2131231056;
            case "2":
                return 2131231057;
            case "3":
                return 2131231058;
            case "5":
                return 2131231060;
            case "6":
                return 2131231061;
            default:
                return 2131231059;
        }
    }

    /**
     * Handles the results of three picker flows. Request 11 picks an avatar and starts a crop.
     * Request 12 picks a cover and uploads it. Request 13 is the crop result and uploads the
     * avatar. For 11 and 12 only the presence of data is checked, not resultCode.
     */
    public static void dealWithAvatarActivityResult(Activity activity, int requestCode, int resultCode, Intent data, String authority) {
        switch (requestCode) {
            case 11:
                if (data != null) {
                    Uri pick_uri = data.getData();
                    if (pick_uri == null) {
                        return;
                    }
                    // The picked image is decoded at up to 1000 by 1000, saved to the
                    // "cache_avatar" file, and cropped in place with request 13, so the crop
                    // result arrives back in this method.
                    LocalIOHelper.getBitmapByUrlAsync(1000, 1000, pick_uri.toString(), bitmap -> {
                        File tempFile = CSCloudHelper.getCacheFileByName("cache_avatar", activity);

                        CSCloudHelper.saveBitmap(bitmap, tempFile);

                        Uri uri = Uri.fromFile(tempFile);

                        // From API 24 a file URI handed to another app throws
                        // FileUriExposedException, so the cache file is offered as a content URI
                        // through the given FileProvider authority.
                        if (Build.VERSION.SDK_INT >= 24) {
                            uri = FileProvider.getUriForFile(activity, authority, new File(uri.getEncodedPath()));
                        }

                        CSCloudHelper.startCrop(activity, uri, uri, 13);
                    });
                }
                break;
            case 12:
                if (data != null) {
                    Uri pick_uri = data.getData();
                    if (pick_uri == null) {
                        return;
                    }
                    // Covers are decoded at up to 1600 by 1600 and uploaded directly, with no crop
                    // step.
                    LocalIOHelper.getBitmapByUrlAsync(1600, 1600, pick_uri.toString(),
                            bitmap -> CloudNetController.getInstance(activity).updateCover(bitmap));
                }
                break;
            case 13:
                // Any result other than cancel re-reads the cropped cache file and uploads it as
                // the avatar.
                if (resultCode != Activity.RESULT_CANCELED) {
                    LocalIOHelper.getBitmapByUrlAsync(1000, 1000, Uri.fromFile(CSCloudHelper.getCacheFileByName("cache_avatar", activity)).toString(),
                            bitmap -> CloudNetController.getInstance(activity).updateAvatar(bitmap));
                }
                break;
        }
    }

    /**
     * Builds form fields in bracket notation for a device object: a fixed model "Android", the
     * ANDROID_ID, and brand and model joined with no separator, for example "BrandX" plus "M1"
     * gives "BrandXM1".
     */
    public static Map<String, String> getDeviceInfo(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("device[device_model]", "Android");
        map.put("device[device_uuid]", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        map.put("device[device_name]", android.os.Build.BRAND + android.os.Build.MODEL);
        return map;
    }

    public static void saveUserInfo(Context context, CSUserEntity entity) {
        CSCloudPresenter.saveUserInfo(context, entity);
    }

    /**
     * Keeps the in-memory token that dealWithAction checks in step with the stored token; passing
     * null signs the app out for both.
     */
    public static void setUserToken(Context context, String token) {
        AppApplication.userToken = token;
        CSCloudPresenter.setAuthToken(context, token);
    }

    public static String getUserToken(Context context) {
        return CSCloudPresenter.getCachedUserToken(context);
    }

    public static CSUserEntity getSignedInUser(Context context) {
        return CSCloudPresenter.getSignedInUser(context);
    }

    /**
     * Wipes the whole user preferences file rather than single keys, drops the in-memory token,
     * and posts CSMessageUserSignOut so listeners can react. apply writes to disk asynchronously.
     */
    public static void clearUserInfo(Context context) {
        SharedPreferences sharedPreferences = CSCloudSharedPreferencesHelper.getUserPreference(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
        AppApplication.userToken = null;
        EventBus.getDefault().post(new CSMessageUserSignOut());
    }

    /**
     * Builds a relative request path from the query. For example, res=museums and token=42 give
     * "res/museums/activities/42", token alone gives "42", and neither gives "unique". A null URI
     * returns null.
     */
    public static String getUrlPathByLocalUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        StringBuilder uri_string = new StringBuilder();
        uri.getQueryParameter("record");
        String res = uri.getQueryParameter("res");
        String token = uri.getQueryParameter("token");

        if (res != null) {
            uri_string.append("res" + '/' + res + '/');
            uri_string.append("activities" + '/');
        }
        if (token != null) {
            uri_string.append(token);
        } else {
            uri_string.append("unique");
        }

        return uri_string.toString();
    }

    /**
     * Extends the toolbar by the status bar height and pads its top by the same amount, so its
     * content sits below the status bar. Below KitKat the status bar counts as 0, leaving only the
     * base height. Nothing changes when the reported status bar height is 0.
     */
    public static void setToolbarHeight(Activity activity, Toolbar toolbar) {
        if (activity == null) {
            return;
        }
        int statusBarHeight = ViewHelper.getStatusBarHeight(activity);
        if (statusBarHeight != 0) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                statusBarHeight = 0;
            }
            int length = (int) (statusBarHeight + activity.getResources().getDimension(2131165434));
            toolbar.getLayoutParams().height = length;
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    /**
     * Shows a category label with white text on a style-specific background. Style 1 also
     * overrides the text color and uses a drawable background. An unknown style keeps whatever
     * background the view already had.
     */
    public static void setCategory(Context context, TextView category, String text, int style) {
        if (category == null || context == null) {
            return;
        }
        category.setText(text);
        category.setTextColor(Color.WHITE);
        switch (style) {
            case 0:
                category.setBackgroundColor(context.getResources().getColor(2131099823));
                break;
            case 1:
                category.setTextColor(context.getResources().getColor(2131099820));
                category.setBackgroundResource(2131230835);
                break;
            case 2:
                category.setBackgroundColor(context.getResources().getColor(2131099819));
                break;
        }
    }

    /**
     * Clears the token in memory and in storage through setUserToken; the user preferences stay
     * untouched, unlike clearUserInfo.
     */
    public static void clearUserToken(Context context) {
        setUserToken(context, null);
    }

    /**
     * Posts any cached honored data as a sticky event first, so subscribers get a value at once,
     * then asks the network for fresh data. Unparseable cached JSON is skipped without an event.
     */
    public static void requestHonoredInfos(Context context) {
        SharedPreferences sharedPreferences = SharedPreferencesHelper.getHonoredPreference(context);
        String honored = sharedPreferences.getString("honored", null);
        if (honored != null) {
            Gson gson = new Gson();
            HonoredModel model = null;
            try {
                model = gson.fromJson(honored, HonoredModel.class);
            } catch (Exception e) {

            }
            if (model != null) {
                EventBus.getDefault().postSticky(new MessageHonored(model));
            }

        }

        NetController.getInstance(context).requestHonoredInfos();
    }

    /**
     * Shows a confirmation dialog. The positive button only dismisses it, while the negative
     * button signs out with the cached token, dismisses the dialog and then runs the optional
     * runnable once signOutWithToken has returned.
     */
    public static void tryLogOutUser(Context context, Runnable runnable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(2131689599)
                .setPositiveButton(2131689522, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setNegativeButton(2131689569, (dialog, which) -> {
                    CloudNetController.getInstance(context).signOutWithToken(CSCloudPresenter.getCachedUserToken(context));
                    dialog.dismiss();
                    if (runnable != null) {
                        runnable.run();
                    }
                });
        builder.show();
    }

    /**
     * Calendar numbers Sunday as 1 through Saturday as 7, while the string array starts on Monday.
     * Calendar.MONDAY (2) therefore returns index 0 and Calendar.SUNDAY (1) returns index 6. The
     * array needs at least seven entries, and any other value returns null.
     */
    public static String getWeekString(Context context, int week) {
        String[] weekString = context.getResources().getStringArray(2130903040);
        switch (week) {
            case Calendar.MONDAY:
                return weekString[0];
            case Calendar.TUESDAY:
                return weekString[1];
            case Calendar.WEDNESDAY:
                return weekString[2];
            case Calendar.THURSDAY:
                return weekString[3];
            case Calendar.FRIDAY:
                return weekString[4];
            case Calendar.SATURDAY:
                return weekString[5];
            case Calendar.SUNDAY:
                return weekString[6];
            default:
                return null;
        }
    }

    /**
     * Fills the two placeholders, skipping any whose value is null. For example,
     * "<p%added_styles%>%content%</p>" with suffix " x" and content "hi" gives "<p x>hi</p>".
     */
    public static String dealWithEntryInfo(String rawInfo, String suffix, String changeInfo) {
        if (rawInfo == null) {
            return null;
        }
        if (suffix != null) {
            rawInfo = rawInfo.replace("%added_styles%", suffix);
        }
        if (changeInfo != null) {
            rawInfo = rawInfo.replace("%content%", changeInfo);
        }
        return rawInfo;
    }

    public static void resetUserPassword(Activity activity) {
        CloudNetController.getInstance(activity).resetPassword(activity);
    }


    /**
     * Loads the URL into the view as a circle, cached on disk and in memory. The view is cleared
     * first, so a recycled view does not show its previous picture while loading. The true flag
     * makes ImageViewAware check the view's actual size.
     */
    public static void showRoundImage(ImageView imageView, String url, ImageLoader loader) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .resetViewBeforeLoading(true)
                .displayer(new CircleBitmapDisplayer())
                .build();
        loader.displayImage(url, new ImageViewAware(imageView, true), options);

    }

    public static void showRoundImage(ImageView imageView, String url) {
        showRoundImage(imageView, url, ImageLoader.getInstance());
    }

    /**
     * Loads a full image with an indeterminate spinner. Once it is loaded, PhotoViewAttacher adds
     * zoom and pan, and a tap on or off the photo finishes the hosting BaseActivity.
     */
    public static void showImageInWebView(ImageLoadingView imageLoadingView, String url, ImageLoader loader) {
        ImageView imageView = imageLoadingView.getImageView();
        ImageViewAware imageViewAware = new ImageViewAware(imageView, true);
        ProgressBar progressBar = imageLoadingView.getProgressBar();
        loader.displayImage(url, imageViewAware, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progressBar.setVisibility(View.GONE);
                progressBar.setIndeterminate(false);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                progressBar.setVisibility(View.GONE);
                progressBar.setIndeterminate(false);
                PhotoViewAttacher mAttacher = new PhotoViewAttacher(imageLoadingView.getImageView());
                mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        if (view.getContext() instanceof BaseActivity) {
                            ((BaseActivity) view.getContext()).finish();
                        }
                    }

                    public void onOutsidePhotoTap() {
                        if (view.getContext() instanceof BaseActivity) {
                            ((BaseActivity) view.getContext()).finish();
                        }
                    }
                });
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                progressBar.setVisibility(View.GONE);
                progressBar.setIndeterminate(false);
            }
        });
    }

    /**
     * Loads at the given width and sizes the view to keep the bitmap's aspect ratio. For example,
     * an 800 by 600 bitmap at width 400 gives a ratio of 0.75 and a height of 300. Only the
     * progress bar is held weakly; the ImageView stays strongly referenced until the callback
     * runs.
     */
    public static void showImageWithOldScale(ImageLoadingView imageLoadingView, String url, final int imageWidth, ImageLoader loader) {
        ImageView imageView = imageLoadingView.getImageView();
        WeakReference<ProgressBar> progressBarWeakReference = new WeakReference<>(imageLoadingView.getProgressBar());
        loader.loadImage(url, new ImageSize(imageWidth, 0), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (progressBarWeakReference.get() != null) {
                    progressBarWeakReference.get().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (progressBarWeakReference.get() != null) {
                    progressBarWeakReference.get().setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                if (progressBarWeakReference.get() != null) {
                    progressBarWeakReference.get().setVisibility(View.GONE);
                }
                // A completed load can deliver a null bitmap; the view is then left at its current
                // size.
                if (bitmap == null) {
                    return;
                }
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                float oldScaleDemon = (float) height / (float) width;

                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

                height = (int) (imageWidth * oldScaleDemon);
                layoutParams.height = height;
                imageView.setLayoutParams(layoutParams);
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (progressBarWeakReference.get() != null) {
                    progressBarWeakReference.get().setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Same spinner handling as showImageInWebView but without zoom, holding the progress bar
     * weakly and logging whether it was still reachable at each stage.
     */
    public static void showImage(ImageLoadingView imageLoadingView, String url, ImageLoader loader) {
        ImageView imageView = imageLoadingView.getImageView();
        ImageViewAware imageViewAware = new ImageViewAware(imageView, true);
        WeakReference<ProgressBar> progressBarWeakReference = new WeakReference<>(imageLoadingView.getProgressBar());
        loader.displayImage(url, imageViewAware, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (progressBarWeakReference.get() != null) {
                    Log.d("WeakReference", "WeakReference onLoadingStarted");
                    progressBarWeakReference.get().setVisibility(View.VISIBLE);
                } else {
                    Log.d("WeakReference", "WeakReference faild");
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (progressBarWeakReference.get() != null) {
                    progressBarWeakReference.get().setVisibility(View.GONE);
                    Log.d("WeakReference", "WeakReference onLoadingFailed");
                } else {
                    Log.d("WeakReference", "WeakReference faild");
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                if (progressBarWeakReference.get() != null) {
                    progressBarWeakReference.get().setVisibility(View.GONE);
                    Log.d("WeakReference", "WeakReference onLoadingComplete");
                } else {
                    Log.d("WeakReference", "WeakReference faild");
                }

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (progressBarWeakReference.get() != null) {
                    progressBarWeakReference.get().setVisibility(View.GONE);
                    Log.d("WeakReference", "WeakReference onLoadingCancelled");
                } else {
                    Log.d("WeakReference", "WeakReference faild");
                }
            }
        });
    }

    /**
     * Plain display with default options and no progress feedback.
     */
    public static void showImage(ImageView view, String url, ImageLoader loader) {
        ImageViewAware imageViewAware = new ImageViewAware(view, true);
        loader.displayImage(url, imageViewAware);
    }

    /**
     * Runs after posting to the decor view, so the helper is called on the UI thread once the
     * window can host the dialog. A null return from the helper means no dialog was shown, and the
     * listener hears OnDialogNotShow. Cancel does nothing here.
     */
    public static void showPrivacyDialog(Activity activity, PrivacyDialogListener listener) {
        if (activity == null) {
            return;
        }
        activity.getWindow().getDecorView().post(() -> {
            if (UserPrivacyDialogHelper.tryShowPrivacyDialog(activity, activity.getWindow().getDecorView(), new UserPrivacyDialogHelper.OnPrivacyClickListener() {
                @Override
                public void onPrivacyClick(View view) {
                    WebViewActivity.start(activity, NetController.getInstance(activity).getPrivacyUrl());
                }

                @Override
                public void onConfirmClick(View view, Activity activity) {
                    if (listener != null) {
                        listener.OnDialogConfirm();
                    }
                }

                @Override
                public void onCancelClick(View view, Activity activity) {

                }

                @Override
                public void onUserAgentClick(View view) {
                    WebViewActivity.start(activity, NetController.getInstance(activity).getUserAgentUrl());
                }
            }) == null) {
                if (listener != null) {
                    listener.OnDialogNotShow();
                }
            }
        });
    }

    /**
     * Opens the row at contentPosition. An action with ctrl 5 opens ContentActivity with the whole
     * list and position, and any other action is dispatched on its own with its own data. A
     * position at or beyond the list size, a null list or a missing action does nothing.
     */
    public static void dealWithAction(Context context, List<MuseumDataListModel> modelList, int contentPosition, String tag) {
        if (modelList != null && modelList.size() > contentPosition) {
            ActionEntity modelAction = modelList.get(contentPosition).getAction();
            if (modelAction != null) {
                if (modelAction.getCtrl() == 5) {
                    ContentActivity.start(context, modelList, contentPosition, tag);
                } else {
                    dealWithAction(context, modelAction);
                }
            }
        }
    }

}
