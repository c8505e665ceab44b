/*
 * Adapts a keyed map of list models into one scrolling list in which every row picks its layout
 * and binding from the model's cell type. setKeyList and then setDataMap flatten the map into
 * dataList in key order. getItemViewType hands each model's cellType to onCreateViewHolder, which
 * inflates the matching layout and wraps it in a ListViewHolder that looks up every optional
 * widget once. onBindViewHolder fills the shared text fields, runs the type switch, and for most
 * types finally attaches the model's action as a row click. Shared fields connect rows to their
 * host: postMap collects form values from the composer rows, while requestToken, searchUri and
 * pendingTitle feed network requests, EventBus messages and map rebinds. onDestroy drops those
 * references and shuts down every map view the adapter created.
 */
package com.calvotro.imuseum.ui.adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.clover_app.R;
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;
import com.calvotro.clover_cloud.ui.adapter.CSSimpleViewPagerAdapter;
import com.calvotro.clover_common.CSShareHelper;
import com.calvotro.clover_common.ViewHelper;
import com.calvotro.imuseum.models.ActionEntity;
import com.calvotro.imuseum.models.AdPageSettings;
import com.calvotro.imuseum.models.AvatarEntity;
import com.calvotro.imuseum.models.CitiesEntity;
import com.calvotro.imuseum.models.ItemEntity;
import com.calvotro.imuseum.models.LabelsEntity;
import com.calvotro.imuseum.models.LocationEntity;
import com.calvotro.imuseum.models.MessageMuseumCommonPageData;
import com.calvotro.imuseum.models.MuseumDataListModel;
import com.calvotro.imuseum.models.SegmentsEntity;
import com.calvotro.imuseum.models.cellDataEntitys.CellDataCommitEntity;
import com.calvotro.imuseum.models.cellDataEntitys.CellDataNormalEntity;
import com.calvotro.imuseum.models.data_models.CommitDataListModel;
import com.calvotro.imuseum.net.NetController;
import com.calvotro.imuseum.presenter.Presenter;
import com.calvotro.imuseum.ui.activity.BaseActivity;
import com.calvotro.imuseum.ui.activity.ContentActivity;
import com.calvotro.imuseum.ui.activity.WebViewActivity;
import com.calvotro.imuseum.ui.fragment.CommonListFragment;
import com.calvotro.imuseum.ui.utils.DateHelper;
import com.calvotro.imuseum.ui.utils.SharedPreferencesHelper;
import com.calvotro.imuseum.ui.views.ConsumerMapContainer;
import com.calvotro.imuseum.ui.views.HorizontalPickerRecyclerView;
import com.calvotro.imuseum.ui.views.ImageJavascriptInterface;
import com.calvotro.imuseum.ui.views.ImageLoadingView;
import com.calvotro.imuseum.ui.views.LocalMapView;
import com.calvotro.imuseum.ui.views.MyWebViewClient;
import com.calvotro.imuseum.ui.views.PtrCustomFrameLayout;
import com.calvotro.imuseum.ui.views.PullUpLoadRecyclerView;
import com.calvotro.imuseum.ui.views.RatingSetView;
import com.calvotro.imuseum.ui.views.RatingStarView;
import com.calvotro.imuseum.ui.views.SquareImageView;
import com.microsoft.appcenter.crashes.Crashes;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * One adapter serves many row kinds, so both switch statements below must use the same cellType
 * numbers; a type handled in onBindViewHolder but missing from onCreateViewHolder gets a bare View
 * whose holder widgets are all null.
 */
public class MuseumRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflation, resources, dialogs and network singletons. onDestroy sets it to null, so
     * binding or clicking after onDestroy finds no context; setContext can swap it.
     */
    Context context;
    /**
     * Flattened rows built only by setDataMap. While it is null the list shows zero rows and
     * onCreateViewHolder returns null.
     */
    private List<MuseumDataListModel> dataList;
    /**
     * Section lists keyed by the strings in keyList; the load-more row of type 984 removes the
     * first element of the first key's list from here.
     */
    Map<String, List<MuseumDataListModel>> dataMap;
    ImageLoader imageLoader;
    /**
     * Order of the sections: setDataMap walks these keys in order, so a key's position here
     * decides where its rows appear.
     */
    List<String> keyList;
    LayoutInflater layoutInflater;
    /**
     * Pull-to-refresh container handed to the map container of type 22 rows.
     */
    PtrCustomFrameLayout ptrCustomFrameLayout;
    /**
     * Every LocalMapView made in onCreateViewHolder is kept here so onDestroy can pause and
     * destroy it.
     */
    private List<LocalMapView> mapViews = new ArrayList<>();
    /**
     * Author string to avatar, read by type 981 rows; a missing author leaves the icon unchanged.
     */
    Map<String, AvatarEntity> avatarMap;
    /**
     * Points shown on the type 22 map; their averaged coordinates place the first camera view.
     */
    private List<LocationEntity> locations;
    /**
     * Passed to map containers so they can coordinate touches with the list; type 32 rows also
     * store their item view in its cache.
     */
    PullUpLoadRecyclerView listView;
    /**
     * Attached to every request and EventBus page message sent from rows, so the owning list can
     * tell its own responses apart.
     */
    String requestToken;
    /**
     * Search endpoint, set by setSearchUri or whenever a type 52 row binds with a non-null
     * pre-title; type 52 keyboard searches and type 990 taps read it at tap time.
     */
    Uri searchUri;
    /**
     * Fallback target for the submit row of type 904 when its model carries no action.
     */
    Uri localUri;
    // title of the marker whose info window was last opened
    String pendingTitle;
    /**
     * Receives a fresh request listener each time the map camera moves; when null, camera moves
     * trigger no request.
     */
    OnRequestChangedListener onRequestChangedListener;
    /**
     * Form values keyed by the server parameter names that the composer rows (902, 903, 905, 906)
     * write; type 904 sends the whole map. Keys overwrite, so only the last choice per field
     * remains.
     */
    Map<String, String> postMap;
    /**
     * Inserted into the message URL that the type 984 row requests.
     */
    String conversationToken;
    /**
     * The image loader is the library singleton and postMap starts empty, so composer rows can
     * write before or without any setPostMap call.
     */
    public MuseumRecyclerAdapter(Context ctx) {
        this.context = ctx;
        imageLoader = ImageLoader.getInstance();
        layoutInflater = LayoutInflater.from(context);
        postMap = new HashMap<>();
    }


    public Map<String, AvatarEntity> getAvatarMap() {
        return avatarMap;
    }

    public Context getContext() {
        return context;
    }

    public String getConversationToken() {
        return conversationToken;
    }

    public Map<String, List<MuseumDataListModel>> getDataMap() {
        return dataMap;
    }

    /**
     * Zero when setDataMap has not produced a list or onDestroy has cleared it.
     */
    @Override
    public int getItemCount() {
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    /**
     * Every position reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The model's cellType serves both as the view type and as the key of the bind switch; for
     * example a model with cellType 22 gets the map layout and the map binding. The super fallback
     * only runs when dataList is null, when getItemCount is already 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (dataList != null) {
            return dataList.get(position).getCellType();
        }
        return super.getItemViewType(position);
    }

    public List<String> getKeyList() {
        return keyList;
    }

    public PullUpLoadRecyclerView getListView() {
        return listView;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public List<LocationEntity> getLocations() {
        return locations;
    }

    public OnRequestChangedListener getOnRequestChangedListener() {
        return onRequestChangedListener;
    }

    public Map<String, String> getPostMap() {
        return postMap;
    }

    public PtrCustomFrameLayout getPtrCustomFrameLayout() {
        return ptrCustomFrameLayout;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Uri getSearchUri() {
        return searchUri;
    }

    /**
     * Binds in three stages: the shared text fields each row may have, then the per-type switch,
     * then a row click for the model's action. Types 27 and 99 return early and skip the row
     * click.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, which only builds ListViewHolder instances.
        ListViewHolder viewHolder = (ListViewHolder) holder;
        if (null != viewHolder) {
            if (null != dataList) {
                final MuseumDataListModel data = dataList.get(position);
                int type = data.getCellType();
                // A holder field is null whenever the inflated layout lacks that id, so each
                // shared write is guarded and a layout opts in just by containing the id.
                if (viewHolder.titleText != null) {
                    viewHolder.titleText.setText(data.getTitle());
                }
                if (viewHolder.subTitleText != null) {
                    viewHolder.subTitleText.setText(data.getSubTitle());
                }
                if (viewHolder.preTitleText != null) {
                    viewHolder.preTitleText.setText(data.getPreTitle());
                }
                if (viewHolder.userCountText != null) {
                    viewHolder.userCountText.setText(data.getUserCount());
                }
                if (viewHolder.rateText != null) {
                    // A rate of 0 means no rating and shows "--"; otherwise one decimal place is
                    // printed, so a rate of 4 becomes "4.0".
                    viewHolder.rateText.setText(data.getRate() == 0 ? "--" : new DecimalFormat("0.0").format(data.getRate()));
                }
                if (viewHolder.categoryText != null) {
                    // Category text and its styling are both delegated to the presenter helper.
                    Presenter.setCategory(context, viewHolder.categoryText, data.getCategory(), data.getCategoryStyle());
                }
                if (viewHolder.distanceText != null) {
                    viewHolder.distanceText.setText(data.getDistance());
                }
                if (viewHolder.openAtText != null) {
                    viewHolder.openAtText.setText(data.getOpenAt());
                }
                if (viewHolder.nickNameText != null) {
                    viewHolder.nickNameText.setText(data.getNickName());
                }
                if (viewHolder.userNameText != null) {
                    viewHolder.userNameText.setText(data.getUserName());
                }
                // Cases with no break run straight into the next group: 4 and 13 into the image
                // group, 35 into 34.
                switch (type) {
                    // Full-width cover rows: the image is scaled against the screen width, for
                    // example 1080 px on a 1080 px wide screen.
                    case 1:
                    case 5:
                    case 12:
                    case 18:
                        if (viewHolder.coverImage != null) {
                            int width = ViewHelper.getScreenWidth(context);
                            Presenter.showImageWithOldScale(viewHolder.coverImage, data.getPicHead(), width, imageLoader);
                        }
                        break;
                    // Count rows: queue minutes, check-ins, stars and plans, then the subtitle is
                    // hidden when empty so an empty string leaves no blank line.
                    case 4:
                    case 13:
                        if (viewHolder.queueMinsText != null) {
                            // The average minutes gets a fixed Chinese minutes suffix.
                            viewHolder.queueMinsText.setText(data.getQueueMinsAve() + "分钟");
                        }
                        if (viewHolder.checkinsText != null) {
                            viewHolder.checkinsText.setText(String.valueOf(data.getCheckinsCount()));
                        }
                        if (viewHolder.ratingStar != null) {
                            viewHolder.ratingStar.setRate(data.getRate());
                        }
                        if (viewHolder.plansCountText != null) {
                            viewHolder.plansCountText.setText(String.valueOf(data.getPlansCount()));
                        }
                        if (viewHolder.subTitleText != null) {
                            // Both null and "" count as empty, e.g. a subtitle of "" sets GONE.
                            if (data.getSubTitle() != null && data.getSubTitle().length() > 0) {
                                viewHolder.subTitleText.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.subTitleText.setVisibility(View.GONE);
                            }
                        }
                        // the counts are followed by the same images as the plain list cells
                    case 2:
                    case 3:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 15:
                    case 49:
                    case 60:
                    case 61:
                        // A remote cover picture wins; a local picture id is mapped to a drawable
                        // resource only when no cover exists. With neither, the recycled view
                        // keeps whatever it showed before.
                        if (viewHolder.iconImage != null) {
                            if (data.getPicCover() != null) {
                                Presenter.showImage(viewHolder.iconImage, data.getPicCover(), imageLoader);
                            } else if (data.getPicLocal() != null) {
                                viewHolder.iconImage.setImageResource(Presenter.getImageLocalResById(data.getPicLocal()));
                            }
                        }
                        // The flag is hidden explicitly when absent so a recycled row cannot keep
                        // a previous row's flag.
                        if (viewHolder.flagImage != null) {
                            if (data.getPicFlag() != null) {
                                viewHolder.flagImage.setVisibility(View.VISIBLE);
                                Presenter.showImage(viewHolder.flagImage, data.getPicFlag(), imageLoader);
                            } else {
                                viewHolder.flagImage.setVisibility(View.GONE);
                            }
                        }
                        // For a local picture nothing is downloaded, so the progress bar is hidden
                        // by hand and the drawable is centred rather than scaled.
                        if (viewHolder.coverImage != null) {
                            if (data.getPicCover() != null) {
                                Presenter.showImage(viewHolder.coverImage, data.getPicCover(), imageLoader);
                            } else if (data.getPicLocal() != null) {
                                viewHolder.coverImage.getProgressBar().setVisibility(View.GONE);
                                viewHolder.coverImage.getImageView().setScaleType(ImageView.ScaleType.CENTER);
                                viewHolder.coverImage.getImageView().setImageResource(Presenter.getImageLocalResById(data.getPicLocal()));
                            }
                        }
                        break;
                    // Plan row: formats the plan date plus weekday, builds a day count from the
                    // offset, and rebuilds the items strip.
                    case 14:
                        if (viewHolder.titleText != null) {
                            Calendar calendar = Calendar.getInstance();
                            // Plan time is in seconds; the 1000L literal makes the product a long,
                            // so 1,700,000,000 s becomes 1,700,000,000,000 ms without int
                            // overflow.
                            calendar.setTimeInMillis(data.getPlanTime() * 1000L);
                            // Month and day pattern with a trailing space, after which the weekday
                            // string from the presenter is appended.
                            String dateFormat = "M月d日 ";
                            String finalString = DateFormat.format(dateFormat, calendar.getTime()).toString();
                            finalString += Presenter.getWeekString(context, calendar.get(Calendar.DAY_OF_WEEK));
                            viewHolder.subTitleText.setText(finalString);
                            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            textParams.gravity = Gravity.CENTER_HORIZONTAL;
                            if (viewHolder.countLayout != null) {
                                // Recycled holders still hold the previous row's TextViews, so the
                                // layout is emptied before new ones are added.
                                viewHolder.countLayout.removeAllViews();
                                // DateHelper gives a signed day offset between now and the plan;
                                // positive, zero and negative each build a different cluster of
                                // TextViews.
                                int offset = (int) DateHelper.getDateOffset(Calendar.getInstance(), calendar);
                                // Positive offset: small label, large bold number, small trailing
                                // word, stacked and centred horizontally.
                                if (offset > 0) {
                                    TextView whiteText1 = new TextView(context);
                                    TextView redText = new TextView(context);
                                    TextView whiteText2 = new TextView(context);
                                    int textColor = context.getResources().getColor(2131099823);
                                    whiteText1.setTextColor(textColor);
                                    redText.setTextColor(textColor);
                                    whiteText2.setTextColor(textColor);
                                    whiteText1.setTextSize(13);
                                    redText.setTextSize(25);
                                    redText.setIncludeFontPadding(false);
                                    redText.getPaint().setFakeBoldText(true);
                                    whiteText2.setTextSize(12);
                                    whiteText2.setIncludeFontPadding(false);
                                    redText.setPadding(0, 0, 0, 0);
                                    whiteText2.setPadding(0, 0, 0, 0);
                                    whiteText1.setText("已经");
                                    redText.setText(String.valueOf(offset));
                                    whiteText2.setText("days");
                                    viewHolder.countLayout.addView(whiteText1, textParams);
                                    viewHolder.countLayout.addView(redText, textParams);
                                    viewHolder.countLayout.addView(whiteText2, textParams);
                                } else if (offset == 0) {
                                    TextView orangeText = new TextView(context);
                                    int textColor = context.getResources().getColor(2131099824);
                                    orangeText.setTextColor(textColor);
                                    orangeText.setTextSize(28);
                                    orangeText.setText("今天");
                                    orangeText.getPaint().setFakeBoldText(true);
                                    viewHolder.countLayout.addView(orangeText, textParams);
                                } else {
                                    TextView whiteText1 = new TextView(context);
                                    TextView whiteText2 = new TextView(context);
                                    TextView orangeText = new TextView(context);
                                    int textColor1 = context.getResources().getColor(2131099819);
                                    int textColor2 = context.getResources().getColor(2131099823);
                                    whiteText1.setTextColor(textColor1);
                                    whiteText2.setTextColor(textColor1);
                                    orangeText.setTextColor(textColor2);
                                    whiteText1.setTextSize(13);
                                    whiteText2.setTextSize(25);
                                    whiteText2.setIncludeFontPadding(false);
                                    whiteText2.getPaint().setFakeBoldText(true);
                                    orangeText.setTextSize(12);
                                    whiteText2.setPadding(0, 0, 0, 0);
                                    whiteText1.setText("还有");
                                    whiteText2.setText(String.valueOf(Math.abs(offset)));
                                    orangeText.setText("days");
                                    viewHolder.countLayout.addView(whiteText1, textParams);
                                    viewHolder.countLayout.addView(whiteText2, textParams);
                                    viewHolder.countLayout.addView(orangeText, textParams);
                                }
                            }
                            // The items strip is rebuilt with equal weights; any item the
                            // presenter returns as null is skipped, so the remaining ones share
                            // the width.
                            if (viewHolder.itemsLayout != null) {
                                viewHolder.itemsLayout.removeAllViews();
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.weight = 1;
                                for (ItemEntity item : data.getItems()) {
                                    View view = Presenter.getItemView(context, item, requestToken, data.getBadges(), layoutInflater);
                                    if (view != null) {
                                        viewHolder.itemsLayout.addView(view, layoutParams);
                                    }
                                }
                            }
                        }
                        break;
                    // Exhibition row: picks a hint, a date and a pin background from how the plan
                    // and end dates compare with today.
                    case 16:
                        //展览项目
                        if (viewHolder.coverImage != null) {
                            if (data.getPicCover() != null) {
                                Presenter.showImage(viewHolder.coverImage, data.getPicCover(), imageLoader);
                            }
                            Calendar startTime = Calendar.getInstance();
                            startTime.setTimeInMillis(data.getStartTime() * 1000L);
                            Calendar endTime = Calendar.getInstance();
                            endTime.setTimeInMillis(data.getEndTime() * 1000L);
                            Calendar planTime = Calendar.getInstance();
                            planTime.setTimeInMillis(data.getPlanTime() * 1000L);
                            Calendar now = Calendar.getInstance();
                            Drawable drawable = context.getResources().getDrawable(2131230866);
                            // offset1 measures the end date against now, offset2 the plan date
                            // against now; DateHelper decides the sign.
                            long offset1 = DateHelper.getDateOffset(endTime, now);
                            long offset2 = DateHelper.getDateOffset(planTime, now);
                            String dateFormat = "M月d日 ";
                            String weekText = null;
                            String dateText = null;
                            String hintText = null;
                            int textColor;
                            // Cases are tried in order: plan today, plan ahead, then end still
                            // ahead. For example offset2 = -2 and offset1 = 5 gives the end date's
                            // weekday and date with a hint of "5天后结束". When none applies the three
                            // texts are set to null and the default drawable stays.
                            if ((int) offset2 == 0) {
                                weekText = Presenter.getWeekString(context, planTime.get(Calendar.DAY_OF_WEEK));
                                dateText = DateFormat.format(dateFormat, planTime.getTime()).toString();
                                drawable = context.getResources().getDrawable(R.drawable.pin_today);
                                textColor = context.getResources().getColor(2131099824);
                                // The text colour is only changed in the today and ending
                                // branches; the plan-ahead branch leaves whatever colour the
                                // recycled view had.
                                viewHolder.plansCountText.setTextColor(textColor);
                                viewHolder.openAtText.setTextColor(textColor);
                                hintText = "就是今天";
                            } else if ((int) offset2 > 0) {
                                weekText = Presenter.getWeekString(context, planTime.get(Calendar.DAY_OF_WEEK));
                                dateText = DateFormat.format(dateFormat, planTime.getTime()).toString();
                                hintText = "还有" + (int) offset2 + "天";
                                drawable = context.getResources().getDrawable(R.drawable.pin_soon);
                            } else if ((int) offset1 > 0) {
                                weekText = Presenter.getWeekString(context, endTime.get(Calendar.DAY_OF_WEEK));
                                dateText = DateFormat.format(dateFormat, endTime.getTime()).toString();
                                hintText = (int) offset1 + "天后结束";
                                textColor = context.getResources().getColor(2131099823);
                                viewHolder.plansCountText.setTextColor(textColor);
                                viewHolder.openAtText.setTextColor(textColor);
                            }

                            // Null values are written too, which blanks text left over from a
                            // recycled row.
                            viewHolder.plansCountText.setText(weekText);
                            viewHolder.openAtText.setText(dateText);
                            viewHolder.userNameText.setText(hintText);
                            viewHolder.userNameText.setBackground(drawable);
                        }
                        break;
                    // Photo strip: at most four square images sharing the content width.
                    case 21:
                        if (viewHolder.contentLayout != null && data.getPhotos() != null) {
                            // Posting waits for layout, so getWidth returns the real width instead
                            // of 0 on a fresh view.
                            viewHolder.contentLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    viewHolder.contentLayout.removeAllViews();
                                    Context ctx = viewHolder.contentLayout.getContext();
                                    int screenWidth = viewHolder.contentLayout.getWidth();
                                    int margin = ViewHelper.dp2px(2);
                                    // Each image takes a quarter of the width minus its two side
                                    // margins. With 1080 px and a 6 px margin that is 270 − 12 =
                                    // 258 px square, and the margins bring each slot back to 270
                                    // px.
                                    int imageSize = (screenWidth / 4) - 2 * margin;
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
                                    layoutParams.leftMargin = margin;
                                    layoutParams.rightMargin = margin;
                                    for (int i = 0; i < data.getPhotos().size(); i++) {
                                        // Photos beyond the fourth are ignored.
                                        if (i >= 4) {
                                            break;
                                        }
                                        SquareImageView squareImageView = new SquareImageView(ctx);
                                        ImageLoadingView imageView = new ImageLoadingView(ctx, squareImageView);
                                        imageView.setLayoutParams(layoutParams);
                                        Presenter.showImage(imageView, data.getPhotos().get(i), imageLoader);
                                        // Every thumbnail opens the row's action, not a per-photo
                                        // one.
                                        Presenter.bindAction(imageView, context, data.getAction());
                                        viewHolder.contentLayout.addView(imageView);
                                    }
                                }
                            });
                        }
                        break;
                    // Map row: wires the container to the list and refresh layout, then configures
                    // the map once it is ready.
                    case 22:
                        //地图
                        if (viewHolder.mapView != null) {
                            ((ConsumerMapContainer) viewHolder.contentLayout).setListView(listView);
                            ((ConsumerMapContainer) viewHolder.contentLayout).setPtrCustomFrameLayout(ptrCustomFrameLayout);
                            // getMap calls back with null when no map can be shown; the content is
                            // then replaced by a centred 200 dp message.
                            viewHolder.mapView.getMap(map -> {
                                if (map == null) {
                                    viewHolder.contentLayout.removeAllViews();
                                    TextView errorText = new TextView(context);
                                    errorText.setText("您的设备缺少 Google Play 服务，地图暂时无法显示。");
                                    errorText.setGravity(Gravity.CENTER);
                                    errorText.setTextSize(14);
                                    errorText.setTextColor(context.getResources().getColor(R.color.text_black));
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewHelper.dp2px(200));
                                    viewHolder.contentLayout.addView(errorText, layoutParams);
                                } else {
                                    // The user's saved coordinates, when both are stored, add
                                    // their own marker ahead of the location markers.
                                    String locationLatitude = SharedPreferencesHelper.getLatitude(context);
                                    String locationLongitude = SharedPreferencesHelper.getLongitude(context);
                                    if (locationLatitude != null && locationLongitude != null) {
                                        map.addMarker(locationLatitude, locationLongitude);
                                    }
                                    // Adds one marker per location and sums the coordinates for
                                    // the first camera position.
                                    if (locations != null && locations.size() > 0) {
                                        float latitudeSum = 0;
                                        float longitudeSum = 0;
                                        for (LocationEntity location : locations) {
                                            int icon = R.drawable.marker_default;
                                            // Locations of type 2 get the soon marker icon; all
                                            // others the default.
                                            if (location.getType() == 2) {
                                                icon = R.drawable.marker_soon;
                                            }
                                            LocalMapView.MarkerObject markerObject = map.addMarker(location.getLatitude(), location.getLongitude(), location.getTitle(), location.getImageCover(), icon);
                                            // The location's action rides on the marker object,
                                            // where the info window adapter and click callback can
                                            // reach it.
                                            markerObject.setObject(location.getActionEntity());
                                            // After a rebind the marker whose title matches the
                                            // last tapped one reopens its info window;
                                            // pendingTitle is then cleared so this happens once.
                                            if (pendingTitle != null && markerObject.getTitle().equals(pendingTitle)) {
                                                markerObject.showInfoWindow();
                                                pendingTitle = null;
                                            }
                                            // Sums are floats; two locations at latitude 30 and 32
                                            // average to 31.
                                            latitudeSum += location.getLatitude();
                                            longitudeSum += location.getLongitude();
                                        }
                                        // The view's tag records that the camera was placed, so
                                        // later rebinds of the same map keep the user's panning.
                                        Boolean isLoaded = (Boolean) viewHolder.mapView.getTag();
                                        if (isLoaded == null || !isLoaded) {
                                            viewHolder.mapView.setTag(true);
                                            // Moves to the average position at zoom level 10.
                                            map.moveCamera(latitudeSum / locations.size(), longitudeSum / locations.size(), 10);
                                        }
                                    }
                                    // Remembering the title lets the rebind above reopen this info
                                    // window; returning false leaves the map's own marker handling
                                    // in place.
                                    map.setOnMarkerClickListener(marker -> {
                                        pendingTitle = marker.getTitle();
                                        marker.showInfoWindow();
                                        return false;
                                    });
                                    map.setInfoWindowAdapter(new MuseumInfoWindowAdapter(MuseumRecyclerAdapter.this));
                                    map.setDefaultClickCallback(MuseumRecyclerAdapter.this.context);
                                    // Each camera move builds a new request for the visible area
                                    // and hands it to onRequestChangedListener, which decides when
                                    // to run it.
                                    map.setOnCameraChangeListener((latitude, longitude) -> {
                                        String url = data.getRefreshUrl();
                                        // If either coordinate is 0 the refresh URL is used
                                        // unchanged, placeholders included.
                                        if (latitude != 0 && longitude != 0) {
                                            url = url.replace("(location:center.latitude)", String.valueOf(latitude)).replace("(location:center.longitude)", String.valueOf(longitude));
                                        }
                                        final Uri uri = Uri.parse(url);
                                        CommonListFragment.OnRequestDataListener onRequestDataListener = new CommonListFragment.OnRequestDataListener() {
                                            @Override
                                            public void onRequest(String token, Map<String, String> query) {
                                                // Starts from the caller's query and then copies
                                                // every URI parameter over it, so a key present in
                                                // both takes the URI's value.
                                                Map<String, String> params = new HashMap<String, String>(query != null ? query : new HashMap<String, String>());
                                                for (String key : uri.getQueryParameterNames()) params.put(key, uri.getQueryParameter(key));
                                                // Only host plus path is sent as the endpoint; the
                                                // scheme is dropped and the query travels in params.
                                                NetController.getInstance(context).requestCommonDataList(null, uri.getHost() + uri.getPath(), params, requestToken, null);
                                            }
                                        };
                                        if (onRequestChangedListener != null) {
                                            onRequestChangedListener.onRequestChanged(onRequestDataListener);
                                        }
                                    });

                                    // A two-option segment control is shown only when exactly two
                                    // segments exist; any other count hides it.
                                    final List<SegmentsEntity> segments = data.getSegments();
                                    View segmentLayout = viewHolder.contentLayout.findViewById(R.id.layout_segment);
                                    final TextView pickLeftView = (TextView) viewHolder.contentLayout.findViewById(R.id.text_left);
                                    final TextView pickRightView = (TextView) viewHolder.contentLayout.findViewById(R.id.text_right);
                                    if (segments != null && segments.size() == 2) {
                                        pickLeftView.setText(segments.get(0).getName());
                                        pickRightView.setText(segments.get(1).getName());
                                        // The first segment is selected when it is current,
                                        // otherwise the second, so one side is always selected.
                                        if (segments.get(0).isCurrent()) {
                                            pickLeftView.setSelected(true);
                                        } else {
                                            pickRightView.setSelected(true);
                                        }
                                        // The taps only swap the selected state of the two labels;
                                        // they send no request.
                                        pickLeftView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                pickLeftView.setSelected(true);
                                                pickRightView.setSelected(false);
                                            }
                                        });
                                        pickRightView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                pickLeftView.setSelected(false);
                                                pickRightView.setSelected(true);
                                            }
                                        });
                                    } else {
                                        segmentLayout.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                        break;
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    // Composer-style rows: avatar, summary, linked title and footer, a stack of
                    // content blocks and optional flag, eye and more buttons.
                    case 29: {
                        //创建内容
                        final CommitDataListModel dataListModel = (CommitDataListModel) data;
                        final CellDataCommitEntity entity = dataListModel.getCommitEntity();
                        if (viewHolder.iconImage != null) {
                            // No cover hides the avatar; with a cover the round image is shown
                            // and, if the entity has an avatar, tapping it runs that avatar's
                            // action.
                            if (data.getPicCover() == null) {
                                viewHolder.iconImage.setVisibility(View.GONE);
                            } else {
                                viewHolder.iconImage.setVisibility(View.VISIBLE);
                                Presenter.showRoundImage(viewHolder.iconImage, data.getPicCover(), imageLoader);
                                if (dataListModel.getCommitEntity().getAvatar() != null) {
                                    Presenter.bindAction(viewHolder.iconImage, context, dataListModel.getCommitEntity().getAvatar().getAction());
                                }
                            }
                        }
                        if (viewHolder.categoryText != null) {
                            // The summary replaces the category text set earlier; null or empty
                            // hides the view.
                            if (data.getSummary() != null && data.getSummary().length() > 0) {
                                viewHolder.categoryText.setVisibility(View.VISIBLE);
                                viewHolder.categoryText.setText(data.getSummary());
                            } else {
                                viewHolder.categoryText.setVisibility(View.GONE);
                            }
                        }
                        if (viewHolder.titleText != null) {
                            // With no marks the title keeps the plain text from the shared step
                            // above.
                            if (entity.getTitle() != null && entity.getTitle().getMarks() != null && entity.getTitle().getMarks().size() > 0) {
                                // One spannable collects the spans of every mark, so after the
                                // loop the title carries all of them.
                                final SpannableString titleString = new SpannableString(entity.getTitle().getText());
                                for (CellDataCommitEntity.MarksEntity mark : entity.getTitle().getMarks()) {
                                    final ActionEntity action = mark.getAction();
                                    List<Integer> ranges = mark.getRange();
                                    // A mark needs exactly two range values; marks with any other
                                    // count add nothing.
                                    if (ranges != null) {
                                        if (ranges.size() == 2) {
                                            int firstIndex = ranges.get(0);
                                            int lastIndex = ranges.get(1);
                                            ClickableSpan clickableSpan = new ClickableSpan() {
                                                @Override
                                                public void onClick(View widget) {
                                                    Presenter.dealWithAction(context, action);
                                                }

                                                @Override
                                                public void updateDrawState(TextPaint ds) {
                                                    // Links are drawn in a colour resource and in fake
                                                    // bold.
                                                    ds.setColor(context.getResources().getColor(2131099818));
                                                    ds.setFakeBoldText(true);
                                                }
                                            };
                                            // the second range value is the length of the marked text
                                            titleString.setSpan(clickableSpan, firstIndex, firstIndex + lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            // ClickableSpan only receives taps when the TextView
                                            // uses LinkMovementMethod.
                                            viewHolder.titleText.setMovementMethod(LinkMovementMethod.getInstance());
                                            viewHolder.titleText.setText(titleString);
                                        }
                                    }
                                }

                            }
                        }
                        if (viewHolder.preTitleText != null) {
                            if (entity.getBottom() != null && entity.getBottom().getMarks() != null && entity.getBottom().getMarks().size() > 0) {
                                for (CellDataCommitEntity.MarksEntity mark : entity.getBottom().getMarks()) {
                                    final ActionEntity action = mark.getAction();
                                    List<Integer> ranges = mark.getRange();
                                    if (ranges != null) {
                                        // Unlike the title, a new builder is made for each mark,
                                        // so each setText carries only that mark's span; the last
                                        // mark with a two-value range is what stays on screen.
                                        final SpannableStringBuilder bottomString = new SpannableStringBuilder(entity.getBottom().getText());
                                        if (ranges.size() == 2) {
                                            int firstIndex = ranges.get(0);
                                            int lastIndex = ranges.get(1);
                                            ClickableSpan clickableSpan = new ClickableSpan() {
                                                @Override
                                                public void onClick(View widget) {
                                                    Presenter.dealWithAction(context, action);
                                                }

                                                @Override
                                                public void updateDrawState(TextPaint ds) {
                                                    ds.setColor(context.getResources().getColor(2131099818));
                                                }
                                            };

                                            bottomString.setSpan(clickableSpan, firstIndex, firstIndex + lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            viewHolder.preTitleText.setMovementMethod(LinkMovementMethod.getInstance());
                                            viewHolder.preTitleText.setText(bottomString);
                                        }
                                    }
                                }

                            }
                        }
                        // Stays true until a photo row is added; the flag image further down
                        // appears only while it is true.
                        boolean onlyTextAdded = true;
                        if (viewHolder.contentLayout != null && entity.getContents() != null) {
                            // Content blocks are rebuilt from scratch on every bind.
                            viewHolder.contentLayout.removeAllViews();
                            for (CellDataCommitEntity.ContentsEntity content : entity.getContents()) {
                                switch (content.getType()) {
                                    // Photo row: up to six square images in a row whose weight sum
                                    // is 0.6 and whose images each weigh 0.1, so six slots are
                                    // always reserved. Three photos fill half the width and leave
                                    // the rest empty.
                                    case 1: {
                                        //图片列表
                                        List<CellDataCommitEntity.ContentsEntity.PhotosEntity> photos = content.getPhotos();
                                        if (photos != null) {
                                            int margin = ViewHelper.dp2px(2);
                                            // Caps each image at a sixth of the screen minus its
                                            // margins, e.g. 1080 / 6 − 12 = 168 px with 6 px
                                            // margins.
                                            int ivHeight = (ViewHelper.getScreenWidth(context) / 6) - 2 * margin;
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);
                                            layoutParams.weight = (float) 0.1;
                                            layoutParams.leftMargin = margin;
                                            layoutParams.rightMargin = margin;
                                            LinearLayout linearLayout = new LinearLayout(context);
                                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                            linearLayout.setWeightSum((float) 0.6);
                                            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            linearLayoutParams.topMargin = ViewHelper.dp2px(2);
                                            linearLayout.setLayoutParams(linearLayoutParams);
                                            for (int i = 0; i < photos.size(); i++) {
                                                if (i >= 6) {
                                                    break;
                                                }
                                                ImageView imageView = new SquareImageView(context);
                                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                imageView.setLayoutParams(layoutParams);
                                                imageView.setMaxHeight(ivHeight);
                                                imageView.setMaxWidth(ivHeight);
                                                Presenter.showImage(imageView, photos.get(i).getPic(), imageLoader);
                                                ActionEntity action = photos.get(i).getAction();
                                                Presenter.bindAction(imageView, context, action);
                                                linearLayout.addView(imageView);
                                            }
                                            viewHolder.contentLayout.addView(linearLayout);
                                            onlyTextAdded = false;
                                        }
                                        break;
                                    }
                                    // Card block: an inflated card with title, subtitle, image and
                                    // its own action; a null card adds nothing.
                                    case 2: {
                                        //卡片
                                        CellDataCommitEntity.ContentsEntity.CardEntity card = content.getCard();
                                        if (card != null) {
                                            View cardView = layoutInflater.inflate(R.layout.cell_card, null);
                                            TextView titleText = (TextView) cardView.findViewById(R.id.text_title);
                                            TextView subTitleText = (TextView) cardView.findViewById(R.id.text_sub_title);
                                            ImageLoadingView imageView = (ImageLoadingView) cardView.findViewById(R.id.image_icon);
                                            titleText.setText(card.getTitle());
                                            subTitleText.setText(card.getSubtitle());
                                            Presenter.showImage(imageView, card.getImage().getPic(), imageLoader);
                                            Presenter.bindAction(cardView, context, card.getAction());
                                            viewHolder.contentLayout.addView(cardView);
                                        }
                                        break;
                                    }
                                    // Rating block: a read-only star row padded by 4 dp.
                                    case 3: {
                                        //五星评分
                                        RatingStarView starView = new RatingStarView(context);
                                        starView.setRate(content.getRating());
                                        int padding = ViewHelper.dp2px(4);
                                        starView.setPadding(padding, padding, padding, padding);
                                        viewHolder.contentLayout.addView(starView);
                                        break;
                                    }
                                    // Hint block: inflated layout whose text view is looked up by
                                    // a numeric id; if not found the block is dropped.
                                    case 4: {
                                        //提示
                                        View hintView = layoutInflater.inflate(R.layout.cell_hint, null);
                                        TextView hintText = (TextView) hintView.findViewById(2131296628);
                                        if (hintText != null) {
                                            hintText.setText(content.getText());
                                            viewHolder.contentLayout.addView(hintView);
                                        }
                                        break;
                                    }
                                    // Types 0 and 6 both render plain 14 sp text.
                                    case 0:
                                    case 6: {
                                        TextView textView = new TextView(context);
                                        textView.setTextColor(context.getResources().getColor(R.color.text_black));
                                        textView.setTextSize(14);
                                        textView.setText(content.getText());
                                        viewHolder.contentLayout.addView(textView);
                                        break;
                                    }
                                    // Unknown content types add nothing.
                                    default:
                                        break;
                                }
                            }
                            // The whole content area opens the row's action; child views with
                            // their own actions handle their own taps.
                            Presenter.bindAction(viewHolder.contentLayout, context, data.getAction());
                        }
                        if (viewHolder.flagImage != null) {
                            // The side image is shown only for entities with an image and no photo
                            // row. The subtitle then moves into distanceText, so the two views
                            // swap visibility in both branches.
                            if (dataListModel.getCommitEntity().getImage() != null && onlyTextAdded) {
                                viewHolder.flagImage.setVisibility(View.VISIBLE);
                                // False tells the image loader not to read the view's measured
                                // size when choosing how large to decode.
                                ImageViewAware imageViewAware = new ImageViewAware(viewHolder.flagImage, false);
                                imageLoader.displayImage(dataListModel.getCommitEntity().getImage().getPic(), imageViewAware);
                                if (viewHolder.subTitleText != null && viewHolder.distanceText != null) {
                                    viewHolder.subTitleText.setVisibility(View.GONE);
                                    viewHolder.distanceText.setVisibility(View.VISIBLE);
                                    viewHolder.distanceText.setText(data.getSubTitle());
                                }
                                Presenter.bindAction(viewHolder.flagImage, context, dataListModel.getCommitEntity().getImage().getAction());
                            } else {
                                viewHolder.flagImage.setVisibility(View.GONE);
                                if (viewHolder.subTitleText != null && viewHolder.distanceText != null) {
                                    viewHolder.subTitleText.setVisibility(View.VISIBLE);
                                    viewHolder.distanceText.setVisibility(View.GONE);
                                }
                            }
                        }
                        if (viewHolder.footerLayout != null) {
                            // The eye icon comes from the row's local picture id, hidden when
                            // there is none.
                            ImageView eyeView = (ImageView) viewHolder.footerLayout.findViewById(R.id.image_eye);
                            if (dataListModel.getPicLocal() != null) {
                                eyeView.setVisibility(View.VISIBLE);
                                eyeView.setImageResource(Presenter.getImageLocalResById(dataListModel.getPicLocal()));
                            } else {
                                eyeView.setVisibility(View.GONE);
                            }
                        }
                        if (viewHolder.itemsLayout != null) {
                            ImageView moreView = (ImageView) viewHolder.itemsLayout.findViewById(R.id.image_more);
                            if (moreView != null) {
                                // The more button appears only with at least one extra action; the
                                // presenter shows them using the request token.
                                if (dataListModel.getMoreActions() != null && dataListModel.getMoreActions().size() > 0) {
                                    moreView.setVisibility(View.VISIBLE);
                                    ViewHelper.setOnClickListenerWithoutDuplicate(moreView, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Presenter.dealWithMoreActions(getContext(), dataListModel.getMoreActions(), requestToken);
                                        }
                                    });
                                } else {
                                    moreView.setVisibility(View.GONE);
                                }
                            }
                        }
                        break;
                    }
                    // Footer row: rebuilds the footer with equal-weight items of a fixed height
                    // dimension.
                    case 27:
                        if (viewHolder.footerLayout != null) {
                            viewHolder.footerLayout.removeAllViews();
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) getContext().getResources().getDimension(R.dimen.height_single_item));
                            layoutParams.weight = 1;
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            for (ItemEntity item : data.getMuseumFooterListModels()) {
                                View view = Presenter.getItemView(context, item, requestToken, data.getBadges(), layoutInflater);
                                if (view != null) {
                                    viewHolder.footerLayout.addView(view, layoutParams);
                                }
                            }
                        }
                        // Returning here skips the row click binding at the end.
                        return;
                    // Ad page row: a square top image, optional video and web buttons over it, and
                    // a bar of web, relations, video and share buttons.
                    case 30: {
                        if (viewHolder.coverImage != null) {
                            // The cover height is set to the screen width, so the image area is
                            // square.
                            viewHolder.coverImage.getLayoutParams().height = ViewHelper.getScreenWidth(context);
                            final AdPageSettings adPageSettings = data.getAdPageSettings();
                            Presenter.showImageWithOldScale(viewHolder.coverImage, data.getPicTop(), ViewHelper.getScreenWidth(context), imageLoader);
                            // Each button wraps its URL in a new ActionEntity so WebViewActivity
                            // can open it.
                            viewHolder.coverImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActionEntity actionEntity = new ActionEntity();
                                    actionEntity.setUrl(adPageSettings.getWeb_in_pic_url());
                                    WebViewActivity.start(context, actionEntity);
                                }
                            });
                            if (adPageSettings.isHas_btn_video_in_pic()) {
                                if (viewHolder.flagImage != null) {
                                    viewHolder.flagImage.setVisibility(View.VISIBLE);
                                    viewHolder.flagImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ActionEntity actionEntity = new ActionEntity();
                                            actionEntity.setUrl(adPageSettings.getVideo_in_pic_url());
                                            WebViewActivity.start(context, actionEntity);
                                        }
                                    });
                                }
                            }
                            if (adPageSettings.isHas_btn_web_in_pic()) {
                                if (viewHolder.plansCountText != null) {
                                    viewHolder.plansCountText.setVisibility(View.VISIBLE);
                                    viewHolder.plansCountText.setText(adPageSettings.getTitle_btn_web_in_pic());
                                    viewHolder.plansCountText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ActionEntity actionEntity = new ActionEntity();
                                            actionEntity.setUrl(adPageSettings.getWeb_in_pic_url());
                                            WebViewActivity.start(context, actionEntity);
                                        }
                                    });
                                }
                            }
                            // The bar's buttons are found by numeric ids inside the content
                            // layout.
                            if (viewHolder.contentLayout != null && data.getAdPageSettings() != null) {
                                TextView relationsButton = (TextView) viewHolder.contentLayout.findViewById(2131296335);
                                TextView webButton = (TextView) viewHolder.contentLayout.findViewById(2131296343);
                                TextView videoButton = (TextView) viewHolder.contentLayout.findViewById(2131296342);
                                TextView shareButton = (TextView) viewHolder.contentLayout.findViewById(2131296337);
                                // the video button is only shown when the web or the relations button is hidden
                                boolean showVideoButton;
                                // Web set and relations set: video hidden. Web missing or
                                // relations missing: video shown when the video URL is non-empty.
                                if (data.getWebUrl() != null) {
                                    webButton.setVisibility(View.VISIBLE);
                                    if (adPageSettings.getTitle_btn_web() != null) {
                                        webButton.setText(adPageSettings.getTitle_btn_web());
                                    }
                                    ViewHelper.setOnClickListenerWithoutDuplicate(webButton, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ActionEntity actionEntity = new ActionEntity();
                                            actionEntity.setUrl(data.getWebUrl());
                                            WebViewActivity.start(context, actionEntity);
                                        }
                                    });
                                    showVideoButton = false;
                                } else {
                                    webButton.setVisibility(View.GONE);
                                    showVideoButton = true;
                                }
                                // The relations label is only replaced by a non-empty title;
                                // otherwise the layout's own text stays.
                                if (adPageSettings.getTitle_btn_relations() != null && adPageSettings.getTitle_btn_relations().length() > 0) {
                                    relationsButton.setText(adPageSettings.getTitle_btn_relations());
                                }
                                if (adPageSettings.getRelations_action() != null) {
                                    relationsButton.setVisibility(View.VISIBLE);
                                    ViewHelper.setOnClickListenerWithoutDuplicate(relationsButton, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ContentActivity.start(context, adPageSettings.getRelations_action());
                                        }
                                    });
                                } else {
                                    relationsButton.setVisibility(View.GONE);
                                    showVideoButton = true;
                                }
                                if (showVideoButton && data.getVideoUrl() != null && data.getVideoUrl().length() != 0) {
                                    videoButton.setVisibility(View.VISIBLE);
                                    videoButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ActionEntity actionEntity = new ActionEntity();
                                            actionEntity.setUrl(data.getVideoUrl());
                                            WebViewActivity.start(context, actionEntity);
                                        }
                                    });
                                } else {
                                    videoButton.setVisibility(View.GONE);
                                }
                                // Sharing first tries to load the top picture: on failure it
                                // shares text only, on success it shares the text with the bitmap
                                // through the file provider authority. Cancellation shares
                                // nothing.
                                shareButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The share text is a string resource, the title, then the
                                        // share URL and summary on separate lines.
                                        final String shareText = context.getString(2131689677) + data.getTitle() + "\n" + data.getShareUrl() + "\n" + data.getSummary();
                                        ImageLoader.getInstance().loadImage(data.getPicTop(), new ImageLoadingListener() {
                                            @Override
                                            public void onLoadingStarted(String imageUri, View view) {

                                            }

                                            @Override
                                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                                CSShareHelper.shareText(context, "subject", shareText, "iMuseum");
                                            }

                                            @Override
                                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                CSShareHelper.shareTextImage(context, "subject", shareText, "iMuseum", loadedImage, "com.calvotro.imuseum.fileProvider");
                                            }

                                            @Override
                                            public void onLoadingCancelled(String imageUri, View view) {

                                            }
                                        });
                                    }
                                });
                            }
                        }
                        if (viewHolder.preTitleText != null) {
                            viewHolder.preTitleText.setText(data.getSummary());
                        }
                        break;
                    }
                    // Article row: fills an HTML template from assets and shows it in the WebView
                    // with image-tap support.
                    case 31: {
                        String html = null;
                        try {
                            // The whole asset is read into a buffer sized by available(); an
                            // IOException leaves html null.
                            InputStream in = context.getAssets().open("entry.html");
                            int length = in.available();
                            byte[] buffer = new byte[length];
                            in.read(buffer);
                            in.close();
                            html = new String(buffer);
                        } catch (IOException e) {

                        }
                        String css1 = null;
                        try {
                            InputStream in = context.getAssets().open("main.css");
                            int length = in.available();
                            byte[] buffer = new byte[length];
                            in.read(buffer);
                            in.close();
                            css1 = new String(buffer);
                        } catch (IOException e) {

                        }
                        // Placeholders are plain string replacements; the stylesheet is only
                        // inserted when it was read.
                        if (html != null) {
                            if (css1 != null) {
                                html = html.replace("%added_styles%", css1);
                            }
                            // The font size placeholder always gets the first size class.
                            html = html.replace("%font_size%", "font_size_1");
                            // Content goes in as markup, while source, title, date and author are
                            // HTML-escaped, so a title "A & B" becomes "A &amp; B". Null values
                            // become "".
                            html = html.replace("%content%", data.getContent() != null ? data.getContent() : "");
                            html = html.replace("%source%", data.getSource() != null ? TextUtils.htmlEncode(data.getSource()) : "");
                            html = html.replace("%title%", data.getTitle() != null ? TextUtils.htmlEncode(data.getTitle()) : "");
                            html = html.replace("%pubdate%", data.getPubdate() != null ? TextUtils.htmlEncode(data.getPubdate()) : "");
                            html = html.replace("%author%", data.getAuthor() != null ? TextUtils.htmlEncode(data.getAuthor()) : "");
                        }
                        viewHolder.webView.getSettings().setDomStorageEnabled(true);
                        viewHolder.webView.getSettings().setJavaScriptEnabled(true);
                        // The interface name "imagelistner" must match the name used by the script
                        // injected after the page finishes.
                        viewHolder.webView.addJavascriptInterface(new ImageJavascriptInterface(context), "imagelistner");
                        MyWebViewClient webViewClient1 = new MyWebViewClient(context);
                        // When the page finishes, the script clears the interface's image list,
                        // registers every link whose href contains .jpg, .jpeg, .gif or .png, and
                        // makes each such link call openImagz instead of navigating.
                        webViewClient1.setOnPageFinishedListener(new MyWebViewClient.OnPageFinishedListener() {
                            @Override
                            public void onPageFinish(WebView view, String url) {
                                viewHolder.webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"a\");  var allowURLs = ['.jpg', '.jpeg','.gif','.png'];window.imagelistner.clearImages();  for(var i=0;i<objs.length;i++)  { var aLink = objs[i];  for (var j = 0; j < allowURLs.length; j++) {   var verifyURL = allowURLs[j];   if (aLink.href.indexOf(verifyURL) != -1) {    window.imagelistner.addImage(aLink.href);      aLink.onclick=function()   {window.imagelistner.openImagz(this.href);  return false;   }   } }}})()");
                            }
                        });
                        viewHolder.webView.setWebViewClient(webViewClient1);
                        // Loaded with no base URL; if the template could not be read, html is
                        // still null here.
                        viewHolder.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        // The top image is 0.57 of the screen width high, so 1080 px gives 615 px.
                        if (viewHolder.coverImage != null) {
                            if (data.getPicTop() != null) {
                                viewHolder.coverImage.setVisibility(View.VISIBLE);
                                int imageHeight = (int) (ViewHelper.getScreenWidth(context) * 0.57f);
                                viewHolder.coverImage.getImageView().setMaxHeight(imageHeight);
                                ViewGroup.LayoutParams params = viewHolder.coverImage.getImageView().getLayoutParams();
                                params.height = imageHeight;
                                viewHolder.coverImage.getImageView().setLayoutParams(params);
                                Presenter.showImage(viewHolder.coverImage, data.getPicTop(), imageLoader);
                            } else {
                                viewHolder.coverImage.setVisibility(View.GONE);
                            }
                        }
                        break;
                    }
                    // Info head row: field rows above, then an expandable HTML summary or
                    // description below.
                    case 32: {
                        List<CellDataNormalEntity.FieldsEntity> fields = data.getFields();
                        if (viewHolder.countLayout != null) {
                            viewHolder.countLayout.removeAllViews();
                            if (fields != null) {
                                for (int i = 0; i < fields.size(); i++) {
                                    View cellTextView;
                                    CellDataNormalEntity.FieldsEntity field = fields.get(i);
                                    String key = field.getKey();
                                    String value = field.getValue();
                                    int cellType = field.getType();
                                    // Field type 1 and 2 pick their own layouts; any other type
                                    // uses the plain text layout, and each needs text_key and
                                    // text_value views.
                                    switch (cellType) {
                                        case 1:
                                            cellTextView = layoutInflater.inflate(R.layout.cell_info_journal, null);
                                            break;
                                        case 2:
                                            cellTextView = layoutInflater.inflate(R.layout.cell_info_product, null);
                                            break;
                                        default:
                                            cellTextView = layoutInflater.inflate(R.layout.cell_info_text, null);
                                            break;
                                    }
                                    Presenter.bindAction(cellTextView, context, field.getAction());
                                    TextView keyText = (TextView) cellTextView.findViewById(R.id.text_key);
                                    TextView valueText = (TextView) cellTextView.findViewById(R.id.text_value);
                                    keyText.setText(key);
                                    valueText.setText(value);
                                    viewHolder.countLayout.addView(cellTextView);
                                }
                            }
                        }
                        // The template and stylesheet are read the same way as for articles;
                        // either stays null on failure.
                        String entryInfo = null;
                        try {
                            InputStream in = context.getAssets().open("entry_info_cell.html");
                            int length = in.available();
                            byte[] buffer = new byte[length];
                            in.read(buffer);
                            in.close();
                            entryInfo = new String(buffer);
                        } catch (IOException e) {

                        }
                        String css = null;
                        try {
                            InputStream in = context.getAssets().open("main.css");
                            int length = in.available();
                            byte[] buffer = new byte[length];
                            in.read(buffer);
                            in.close();
                            css = new String(buffer);
                        } catch (IOException e) {

                        }
                        viewHolder.webView.setBackgroundColor(Color.WHITE);
                        viewHolder.webView.getSettings().setDomStorageEnabled(true);
                        viewHolder.webView.getSettings().setJavaScriptEnabled(true);
                        viewHolder.webView.addJavascriptInterface(new ImageJavascriptInterface(context), "imagelistner");
                        MyWebViewClient webViewClient = new MyWebViewClient(context);
                        webViewClient.setOnPageFinishedListener(new MyWebViewClient.OnPageFinishedListener() {
                            @Override
                            public void onPageFinish(WebView view, String url) {
                                viewHolder.webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"a\");  var allowURLs = ['.jpg', '.jpeg','.gif','.png'];window.imagelistner.clearImages();  for(var i=0;i<objs.length;i++)  { var aLink = objs[i];  for (var j = 0; j < allowURLs.length; j++) {   var verifyURL = allowURLs[j];   if (aLink.href.indexOf(verifyURL) != -1) {    window.imagelistner.addImage(aLink.href);      aLink.onclick=function()   {window.imagelistner.openImagz(this.href);  return false;   }   } }}})()");
                            }
                        });
                        viewHolder.webView.setWebViewClient(webViewClient);
                        final TextView expandText = (TextView) viewHolder.itemsLayout.findViewById(R.id.text);
                        final ImageView expandIcon = (ImageView) viewHolder.itemsLayout.findViewById(R.id.image);
                        // showSummary lives on the model, so the collapsed or expanded state
                        // survives scrolling away and rebinding.
                        if (data.isShowSummary()) {
                            // Without a template the null string is loaded as is.
                            String summaryHtml = entryInfo != null ? Presenter.dealWithEntryInfo(entryInfo, css, data.getSummary()) : entryInfo;
                            viewHolder.webView.loadDataWithBaseURL(null, summaryHtml, "text/html", "utf-8", null);
                            expandText.setText("阅读更多");
                            expandIcon.setImageResource(R.drawable.icon_account_arrow_down);
                        } else {
                            String descriptionHtml = entryInfo != null ? Presenter.dealWithEntryInfo(entryInfo, css, data.getDescription()) : entryInfo;
                            viewHolder.webView.loadDataWithBaseURL(null, descriptionHtml, "text/html", "utf-8", null);
                            expandText.setText("收起");
                            expandIcon.setImageResource(R.drawable.icon_account_arrow_up);
                        }
                        final String finalEntryInfo = entryInfo;
                        final String finalCss = css;
                        // Each tap swaps summary for description or back, flips the model's flag
                        // and updates the label and arrow.
                        viewHolder.itemsLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (data.isShowSummary()) {
                                    String finalHtml = finalEntryInfo;
                                    if (finalHtml != null) {
                                        finalHtml = Presenter.dealWithEntryInfo(finalHtml, finalCss, data.getDescription());
                                    }
                                    viewHolder.webView.loadDataWithBaseURL(null, finalHtml, "text/html", "utf-8", null);
                                    data.setShowSummary(false);
                                    expandText.setText("收起");
                                    expandIcon.setImageResource(R.drawable.icon_account_arrow_up);
                                } else {
                                    String finalHtml = finalEntryInfo;
                                    if (finalHtml != null) {
                                        finalHtml = Presenter.dealWithEntryInfo(finalEntryInfo, finalCss, data.getSummary());
                                    }
                                    viewHolder.webView.loadDataWithBaseURL(null, finalHtml, "text/html", "utf-8", null);
                                    data.setShowSummary(true);
                                    expandText.setText("阅读更多");
                                    expandIcon.setImageResource(R.drawable.icon_account_arrow_down);
                                }
                            }
                        });
                        // The bound item view is stored in the list's cache under its adapter
                        // position.
                        if (listView != null) {
                            listView.getCache().put(position, viewHolder.itemView);
                        }
                        break;
                    }
                    // Plain item list: every item view is added without weights and without a null
                    // check.
                    case 33:
                        if (viewHolder.contentLayout != null && data.getItems() != null) {
                            viewHolder.contentLayout.removeAllViews();
                            for (ItemEntity item : data.getItems()) {
                                View view = Presenter.getItemView(context, item, null, layoutInflater);
                                viewHolder.contentLayout.addView(view);
                            }
                        }
                        break;
                    // Centres the subtitle in its RelativeLayout, then continues into type 34.
                    case 35:
                        if (viewHolder.subTitleText != null) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.alignWithParent = true;
                            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                            viewHolder.subTitleText.setLayoutParams(layoutParams);
                        }
                        // then handled like 34
                    case 34:
                        // Only empties the content when items exist; the flag image gets a fixed
                        // resource when the row has an action.
                        if (viewHolder.contentLayout != null && data.getItems() != null) {
                            viewHolder.contentLayout.removeAllViews();
                        }
                        if (viewHolder.flagImage != null && data.getAction() != null) {
                            viewHolder.flagImage.setImageResource(2131230977);
                        }
                        break;
                    // Round avatar strip of fixed-size squares; tapping any image runs the row's
                    // action through the list and position.
                    case 37:
                        if (viewHolder.contentLayout != null && data.getItems() != null) {
                            viewHolder.contentLayout.removeAllViews();
                            int margin = ViewHelper.dp2px(4);
                            int imageSize = (int) context.getResources().getDimension(2131165443);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
                            layoutParams.leftMargin = margin;
                            layoutParams.rightMargin = margin;
                            for (int i = 0; i < data.getItems().size(); i++) {
                                ImageView imageView = new SquareImageView(context);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageView.setMaxWidth(imageSize);
                                imageView.setLayoutParams(layoutParams);
                                // Each image's click listener is attached right after; the
                                // listener checks the row action at tap time and does nothing when
                                // it is null.
                                imageView.setClickable(false);
                                Presenter.showRoundImage(imageView, data.getItems().get(i).getPic(), imageLoader);
                                ViewHelper.setOnClickListenerWithoutDuplicate(imageView, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (data.getAction() != null) {
                                            Presenter.dealWithAction(getContext(), dataList, position, null);
                                        }
                                    }
                                });
                                viewHolder.contentLayout.addView(imageView);
                            }
                        }
                        break;
                    // Banner row: the rate field carries a height on a 320-wide scale. A rate of
                    // 160 on a 1080 px screen gives 160 / 320 × 1080 = 540 px; 0 falls back to the
                    // banner dimension.
                    case 38:
                        if (viewHolder.coverImage != null) {
                            int scaleHeight = data.getRate();
                            float height;
                            if (scaleHeight == 0) {
                                height = context.getResources().getDimension(R.dimen.height_banner);
                            } else {
                                height = (float) scaleHeight / 320 * ViewHelper.getScreenWidth(context);
                            }
                            viewHolder.coverImage.getImageView().getLayoutParams().height = (int) height;
                            if (viewHolder.contentLayout != null) {
                                // The content layout gets the same height so overlays line up with
                                // the image.
                                viewHolder.contentLayout.getLayoutParams().height = (int) height;
                            }
                            Presenter.showImage(viewHolder.coverImage, data.getPicHead(), imageLoader);
                        }
                        break;
                    // Group row: a fresh square image view replaces the cover's image on each
                    // bind, capped at a third of the screen, 360 px on 1080 px.
                    case 43:
                        if (viewHolder.coverImage != null) {
                            SquareImageView squareImageView = new SquareImageView(context);
                            int coverWidth = ViewHelper.getScreenWidth(context) / 3;
                            squareImageView.setMaxWidth(coverWidth);
                            squareImageView.setMaxHeight(coverWidth);
                            viewHolder.coverImage.setImageView(squareImageView);
                            Presenter.showImage(viewHolder.coverImage, data.getPicCover(), imageLoader);
                        }
                        break;
                    // City rows: 45 uses the left-hand cell layout and 46 the right-hand one,
                    // reusing cells already in the content layout by index.
                    case 45:
                    case 46:
                        if (viewHolder.contentLayout != null) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.weight = 1;
                            List<CitiesEntity> citiesEntities = data.getCitiesModels();
                            if (citiesEntities != null) {
                                for (int i = 0; i < citiesEntities.size(); i++) {
                                    CitiesEntity city = citiesEntities.get(i);
                                    // A cell counts as existing when a child sits at index i; new
                                    // cells are only added for missing indexes, so the same holder
                                    // keeps its cells across rebinds.
                                    boolean inited = viewHolder.contentLayout.getChildCount() > 0 && viewHolder.contentLayout.getChildAt(i) != null;
                                    View userCell;
                                    if (type == 45) {
                                        if (inited) {
                                            userCell = viewHolder.contentLayout.getChildAt(i);
                                        } else {
                                            userCell = layoutInflater.inflate(R.layout.cell_user_home_left, null);
                                        }
                                    } else {
                                        if (inited) {
                                            userCell = viewHolder.contentLayout.getChildAt(i);
                                        } else {
                                            userCell = layoutInflater.inflate(R.layout.cell_user_home_right, null);
                                        }
                                    }
                                    TextView title = (TextView) userCell.findViewById(R.id.text_title);
                                    TextView subTitle = (TextView) userCell.findViewById(R.id.text_sub_title);
                                    TextView text = (TextView) userCell.findViewById(R.id.text);
                                    TextView title3 = (TextView) userCell.findViewById(R.id.text_category);
                                    ImageView imageView = (ImageView) userCell.findViewById(R.id.image_icon);
                                    title.setText(city.getTitle());
                                    subTitle.setText(city.getSubtitle());
                                    text.setText(String.valueOf(city.getCount()));
                                    title3.setText(city.getTitle_count());
                                    Presenter.showImage(imageView, city.getPic_icon(), imageLoader);
                                    Presenter.bindAction(userCell, context, city.getAction());
                                    // Reused cells are already attached, so only newly inflated
                                    // ones are added.
                                    if (!inited) {
                                        viewHolder.contentLayout.addView(userCell, layoutParams);
                                    }
                                }
                                // With one city a leftover second cell from an earlier bind is
                                // removed; only index 1 is checked.
                                if (citiesEntities.size() == 1 && viewHolder.contentLayout.getChildAt(1) != null) {
                                    viewHolder.contentLayout.removeViewAt(1);
                                }
                            }
                        }
                        break;
                    // Enlarged avatar: shown at up to screen width, and a PhotoViewAttacher is
                    // attached after the image arrives to allow zooming.
                    case 47:
                        //头像放大
                        if (viewHolder.iconImage != null) {
                            int maxWidth = ViewHelper.getScreenWidth(context);
                            viewHolder.iconImage.setMaxWidth(maxWidth);
                            ImageViewAware imageViewAware = new ImageViewAware(viewHolder.iconImage, false);
                            ImageLoadingListener listener = new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    new PhotoViewAttacher(viewHolder.iconImage);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            };
                            imageLoader.displayImage(data.getPicCover(), imageViewAware, listener);
                        }
                        break;
                    // Profile header row: a cover about 0.56 of the width high (604 px on 1080
                    // px), corner icon buttons, and a two-page pager.
                    case 50:
                        if (viewHolder.iconImage != null) {
                            int width = ViewHelper.getScreenWidth(context);
                            int height = (int) (width * 0.56);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
                            viewHolder.iconImage.setLayoutParams(layoutParams);
                            Presenter.showImage(viewHolder.iconImage, data.getPicCover(), imageLoader);
                        }
                        if (viewHolder.contentLayout != null) {
                            int size = ViewHelper.dp2px(46);
                            int padding = ViewHelper.dp2px(8);
                            // The context is cast to Activity to read the status bar height, so
                            // this row needs an Activity context.
                            int statusBarHeight = ViewHelper.getStatusBarHeight((Activity) context);
                            int appBarHeight = ViewHelper.dp2px(18);
                            int right = ViewHelper.dp2px(4);
                            // Icons are tagged LEFT and RIGHT so a rebind finds them and does not
                            // stack a second copy; their images and actions are not refreshed on
                            // later binds.
                            if (data.getLeftIcon() != null && viewHolder.contentLayout.findViewWithTag("LEFT") == null) {
                                ImageView imageView = new ImageView(context);
                                imageView.setTag("LEFT");
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageView.setMinimumWidth(size);
                                imageView.setMinimumHeight(size);
                                imageView.setPadding(padding, padding, padding, padding);
                                imageView.setImageResource(Presenter.getIconResById(data.getLeftIcon().getIcon()));
                                Presenter.bindAction(imageView, context, data.getLeftIcon().getAction());
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                // Both icons sit below the status bar plus 18 dp.
                                layoutParams.topMargin = statusBarHeight + appBarHeight;
                                layoutParams.leftMargin = right;
                                viewHolder.contentLayout.addView(imageView, layoutParams);
                            }
                            if (data.getRightIcon() != null && viewHolder.contentLayout.findViewWithTag("RIGHT") == null) {
                                ImageView imageView = new ImageView(context);
                                imageView.setTag("RIGHT");
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageView.setMinimumWidth(size);
                                imageView.setMinimumHeight(size);
                                imageView.setPadding(padding, padding, padding, padding);
                                imageView.setImageResource(Presenter.getIconResById(data.getRightIcon().getIcon()));
                                Presenter.bindAction(imageView, context, data.getRightIcon().getAction());
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.topMargin = statusBarHeight + appBarHeight;
                                layoutParams.rightMargin = right;
                                layoutParams.gravity = Gravity.RIGHT;
                                viewHolder.contentLayout.addView(imageView, layoutParams);
                            }
                        }
                        if (viewHolder.viewPager != null) {
                            View leftView = null, rightView = null;
                            CSSimpleViewPagerAdapter pagerAdapter = (CSSimpleViewPagerAdapter) viewHolder.viewPager.getAdapter();
                            // The pager adapter is built once per holder with two inflated pages
                            // and hooked to the circle indicator; later binds reuse those pages.
                            if (pagerAdapter == null) {
                                leftView = layoutInflater.inflate(R.layout.cell_pager_information, null);
                                rightView = layoutInflater.inflate(R.layout.cell_pager_information_right, null);
                                List<View> viewList = new ArrayList<View>();
                                viewList.add(leftView);
                                viewList.add(rightView);
                                CSSimpleViewPagerAdapter viewPagerAdapter = new CSSimpleViewPagerAdapter(viewList);
                                viewHolder.viewPager.setAdapter(viewPagerAdapter);
                                if (viewHolder.contentLayout != null) {
                                    CirclePageIndicator indicator = (CirclePageIndicator) viewHolder.contentLayout.findViewById(R.id.indicator_view);
                                    indicator.setViewPager(viewHolder.viewPager);
                                }
                            } else {
                                List<View> viewList = pagerAdapter.getViewList();
                                if (viewList != null && viewList.size() >= 2) {
                                    leftView = viewList.get(0);
                                    rightView = viewList.get(1);
                                }
                            }
                            if (leftView != null && rightView != null) {
                                ImageView headImage = (ImageView) leftView.findViewById(R.id.image_icon);
                                TextView headTitle = (TextView) leftView.findViewById(R.id.text_title);
                                TextView headSubTitle = (TextView) leftView.findViewById(R.id.text_sub_title);
                                TextView tailTitle = (TextView) rightView.findViewById(R.id.text_title);
                                TextView tailSubTitle = (TextView) rightView.findViewById(R.id.text_sub_title);
                                Presenter.showRoundImage(headImage, data.getPicHead(), imageLoader);
                                headTitle.setText(data.getTitle());
                                headSubTitle.setText(data.getSubTitle());
                                tailTitle.setText(data.getSummary());
                                tailSubTitle.setText(data.getDescription());
                                // The avatar dialog is only attached when the signed-in user's
                                // name equals the subtitle with "@" removed, e.g. "@abc" matches
                                // user "abc".
                                CSUserEntity userEntity = Presenter.getSignedInUser(context);
                                String username = data.getSubTitle();
                                if (username != null && username.contains("@")) {
                                    username = username.replace("@", "");
                                }
                                if (userEntity == null || username == null || !username.equals(userEntity.getUsername())) {
                                    // This break leaves the switch, so the row click binding at
                                    // the end still runs.
                                    break;
                                }
                                ViewHelper.setOnClickListenerWithoutDuplicate(headImage, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The neutral button signs the user off through shared
                                        // preferences; the other two buttons only close the
                                        // dialog.
                                        new AlertDialog.Builder(getContext()).setNeutralButton(R.string.switch_account, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                SharedPreferencesHelper.setSignOff(context);
                                            }
                                        }).setPositiveButton(R.string.modify_account, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        }).show();
                                    }
                                });
                            }
                        }
                        break;
                    // Label strip: equal-width labels separated by 1 dp lines, then a second strip
                    // of items.
                    case 51:
                        if (viewHolder.contentLayout != null) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.weight = 1;
                            if (data.getLabelsModels() != null) {
                                LinearLayout subLayout = (LinearLayout) viewHolder.contentLayout.findViewById(R.id.layout_list_subItem);
                                subLayout.removeAllViews();
                                int index = 0;
                                int total = data.getLabelsModels().size();
                                for (LabelsEntity label : data.getLabelsModels()) {
                                    View labelCell = layoutInflater.inflate(R.layout.cell_label, null);
                                    TextView title = (TextView) labelCell.findViewById(R.id.text_title);
                                    TextView subTitle = (TextView) labelCell.findViewById(R.id.text_sub_title);
                                    title.setText(label.getTitle());
                                    subTitle.setText(label.getSubtitle());
                                    Presenter.bindAction(labelCell, context, label.getAction());
                                    subLayout.addView(labelCell, layoutParams);
                                    // index only advances when a divider is added, so three labels
                                    // produce two dividers and none after the last.
                                    if (index < total - 1) {
                                        View decor = new View(context);
                                        LinearLayout.LayoutParams decorParams = new LinearLayout.LayoutParams(ViewHelper.dp2px(1), LinearLayout.LayoutParams.MATCH_PARENT);
                                        decorParams.topMargin = ViewHelper.dp2px(8);
                                        decorParams.bottomMargin = ViewHelper.dp2px(8);
                                        decor.setBackgroundColor(context.getResources().getColor(R.color.background_line));
                                        subLayout.addView(decor, decorParams);
                                        index++;
                                    }
                                }
                            }
                            // Items go into a separate sub-layout; null item views are skipped.
                            if (data.getItems() != null) {
                                LinearLayout subLayout = (LinearLayout) viewHolder.contentLayout.findViewById(R.id.layout_list_subItemContent);
                                subLayout.removeAllViews();
                                for (ItemEntity item : data.getItems()) {
                                    View view = Presenter.getItemView(context, item, requestToken, data.getBadges(), layoutInflater);
                                    if (view != null) {
                                        subLayout.addView(view, layoutParams);
                                    }
                                }
                            }
                        }
                        break;
                    // Search box row: live search through a text watcher, keyboard search through
                    // the editor action, and a cancel button shown while focused.
                    case 52:
                        //搜索框
                        if (viewHolder.searchEdit != null) {
                            TextWatcher watcher = null;
                            // The watcher is kept in the view's tag so a rebind can detach it
                            // before setText; otherwise setting the model's title would fire a
                            // request.
                            if (viewHolder.searchEdit.getTag() != null && viewHolder.searchEdit.getTag() instanceof TextWatcher) {
                                watcher = (TextWatcher) viewHolder.searchEdit.getTag();
                            }
                            viewHolder.searchEdit.removeTextChangedListener(watcher);
                            viewHolder.searchEdit.setText(data.getTitle());
                            viewHolder.searchEdit.setHint(data.getSource());
                            String actionString = data.getSubTitle();
                            String searchString = data.getPreTitle();
                            if (actionString != null) {
                                final Uri actionUri = Uri.parse(actionString);
                                final Map<String, String> params = new HashMap<String, String>();
                                // A reused watcher keeps the action URI and params map captured
                                // when it was first made, even if the new model's action differs.
                                if (watcher == null) {
                                    watcher = new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            // Empty text posts a page message of type 10 instead
                                            // of requesting; any other text requests the action
                                            // endpoint with the text as "q".
                                            if (s == null || s.toString().length() == 0) {
                                                MessageMuseumCommonPageData pageData = new MessageMuseumCommonPageData(null, requestToken);
                                                pageData.setPageType(10);
                                                EventBus.getDefault().post(pageData);
                                            } else {
                                                // The same params map serves every keystroke, and
                                                // "q" is overwritten each time.
                                                params.put("q", s.toString());
                                                NetController.getInstance(context).requestCommonDataList(null, actionUri.getHost() + actionUri.getPath(), params, requestToken, null);
                                            }
                                        }
                                    };
                                }
                                viewHolder.searchEdit.addTextChangedListener(watcher);
                                viewHolder.searchEdit.setTag(watcher);
                            }
                            if (searchString != null) {
                                // Storing the search URI on the adapter lets type 990 suggestion
                                // rows run the same search later.
                                searchUri = Uri.parse(searchString);
                                final Map<String, String> params = new HashMap<String, String>();
                                viewHolder.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                    @Override
                                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                        // Only the search IME action triggers: a type 10 page
                                        // message, a request with trimmed text and type 11, then
                                        // the keyboard is hidden. Returning true consumes the
                                        // action.
                                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                            MessageMuseumCommonPageData pageData = new MessageMuseumCommonPageData(null, requestToken);
                                            pageData.setPageType(10);
                                            EventBus.getDefault().post(pageData);
                                            params.put("q", viewHolder.searchEdit.getText().toString().trim());
                                            NetController.getInstance(context).requestCommonDataList(null, searchUri.getHost() + searchUri.getPath(), params, requestToken, 11, null);
                                            //隐藏软键盘
                                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                            return true;
                                        }
                                        return false;
                                    }
                                });
                            }
                            // The cancel text is hidden until the box gains focus.
                            if (viewHolder.nickNameText != null) {
                                viewHolder.nickNameText.setText("取消");
                                viewHolder.nickNameText.setVisibility(View.GONE);
                                viewHolder.searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            viewHolder.nickNameText.setVisibility(View.VISIBLE);
                                        } else {
                                            viewHolder.nickNameText.setVisibility(View.GONE);
                                        }
                                    }
                                });
                                viewHolder.nickNameText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancel clears the box, which the watcher sees as empty
                                        // and answers with a type 10 message, then posts a type 14
                                        // message and hides the keyboard.
                                        viewHolder.searchEdit.setText(null);
                                        viewHolder.nickNameText.setVisibility(View.GONE);
                                        MessageMuseumCommonPageData pageData = new MessageMuseumCommonPageData(null, requestToken);
                                        pageData.setPageType(14);
                                        EventBus.getDefault().post(pageData);
                                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(viewHolder.itemView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                });
                            }
                        }
                        break;
                    // Title row with items: equal-weight items and a round icon.
                    case 53:
                        if (viewHolder.contentLayout != null) {
                            viewHolder.contentLayout.removeAllViews();
                            if (data.getItems() != null) {
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.weight = 1;
                                for (ItemEntity item : data.getItems()) {
                                    View view = Presenter.getItemView(context, item, requestToken, data.getBadges(), layoutInflater);
                                    if (view != null) {
                                        viewHolder.contentLayout.addView(view, layoutParams);
                                    }
                                }
                            }
                        }
                        if (viewHolder.iconImage != null) {
                            Presenter.showRoundImage(viewHolder.iconImage, data.getPicCover(), imageLoader);
                        }
                        break;
                    // Embedded web row: enables scripts, DOM storage, file access and app cache,
                    // and on API 21 and above allows mixed content in compatibility mode.
                    case 70:
                        if (viewHolder.webView != null) {
                            WebSettings settings = viewHolder.webView.getSettings();
                            settings.setJavaScriptEnabled(true);
                            settings.setDomStorageEnabled(true);
                            settings.setAllowFileAccess(true);
                            settings.setAppCacheEnabled(true);
                            ((ConsumerMapContainer) viewHolder.contentLayout).setListView(listView);
                            if (Build.VERSION.SDK_INT >= 21) {
                                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                            }
                            viewHolder.webView.loadUrl(data.getWebUrl());
                        }
                        break;
                    // Rate input row needs no binding; returning skips the row click too.
                    case 99:
                        return;
                    // Message row: the avatar is looked up by the model's author.
                    case 981:
                        if (viewHolder.iconImage != null && avatarMap != null) {
                            AvatarEntity avatar = avatarMap.get(data.getAuthor());
                            if (avatar != null) {
                                Presenter.showRoundImage(viewHolder.iconImage, avatar.getPic(), imageLoader);
                            }
                        }
                        break;
                    // Load-more row for a conversation.
                    case 984:
                        // loads the next page of the conversation
                        if (viewHolder.titleText != null) {
                            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Tapping removes the first model of the first section from
                                    // the data map before requesting, so the list stays unchanged
                                    // until setDataMap runs again.
                                    if (keyList != null && dataMap != null) {
                                        List<MuseumDataListModel> models = dataMap.get(keyList.get(0));
                                        if (models != null) {
                                            models.remove(0);
                                        }
                                    }
                                    // Requests the page after the model's current one; currentPage
                                    // 2 asks for "3".
                                    int page = data.getCurrentPage() + 1;
                                    ActionEntity actionEntity = new ActionEntity();
                                    String urlString = "ic://users/conversations/" + conversationToken + "/messages";
                                    actionEntity.setUrl(urlString);
                                    Uri uri = Uri.parse(urlString);
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("page", String.valueOf(page));
                                    NetController.getInstance(getContext()).requestCommonDataList(actionEntity, uri.getHost() + uri.getPath(), params, requestToken, 0, page, actionEntity.getCache_url_key(), true);
                                }
                            });
                        }
                        break;
                    // Suggestion row: tapping searches for this row's title text, but only once a
                    // search URI has been stored.
                    case 990:
                        ViewHelper.setOnClickListenerWithoutDuplicate(viewHolder.itemView, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (searchUri != null) {
                                    MessageMuseumCommonPageData pageData = new MessageMuseumCommonPageData(null, requestToken);
                                    pageData.setPageType(10);
                                    EventBus.getDefault().post(pageData);
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("q", viewHolder.titleText.getText().toString());
                                    NetController.getInstance(context).requestCommonDataList(null, searchUri.getHost() + searchUri.getPath(), params, requestToken, 11, null);
                                    //隐藏软键盘
                                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    if (imm != null) {
                                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                }
                            }
                        });
                        break;
                    // Icon-switch row: the icon comes from a local resource id on the model.
                    case 901:
                        if (viewHolder.iconImage != null) {
                            viewHolder.iconImage.setImageResource(data.getLocalImageId());
                        }
                        break;
                    // Date row: starts from the plan date or today, keeps it within the start and
                    // end bounds, and writes both the shown text and the posted timestamp.
                    case 902:
                        if (viewHolder.titleText != null) {
                            final Calendar calendar = Calendar.getInstance();
                            if (data.getPlanTime() != 0) {
                                calendar.setTimeInMillis(data.getPlanTime() * 1000L);
                            }
                            final Calendar minCalendar = Calendar.getInstance();
                            final Calendar maxCalendar = Calendar.getInstance();
                            boolean hasLimit = false;
                            // Bounds apply only when both start and end are non-zero; a plan
                            // before the start snaps to the start, one after the end to the end.
                            if (data.getStartTime() != 0 && data.getEndTime() != 0) {
                                minCalendar.setTimeInMillis(data.getStartTime() * 1000L);
                                maxCalendar.setTimeInMillis(data.getEndTime() * 1000L);
                                hasLimit = true;
                                if (calendar.getTimeInMillis() < minCalendar.getTimeInMillis()) {
                                    calendar.setTimeInMillis(minCalendar.getTimeInMillis());
                                } else if (calendar.getTimeInMillis() > maxCalendar.getTimeInMillis()) {
                                    calendar.setTimeInMillis(maxCalendar.getTimeInMillis());
                                }
                            }
                            final String dateFormat = "yyyy年-MM月-dd日 ";
                            String finalString = DateFormat.format(dateFormat, calendar.getTime()).toString();
                            finalString += Presenter.getWeekString(context, calendar.get(Calendar.DAY_OF_WEEK));
                            // The formatted date is saved on the model so the switch listener can
                            // restore it.
                            data.setTitle(finalString);
                            viewHolder.titleText.setText(finalString);
                            // The posted value is in seconds, e.g. 1,700,000,000,000 ms becomes
                            // "1700000000".
                            postMap.put("activity[data[plan_timestamp]]", String.valueOf(calendar.getTimeInMillis() / 1000));
                            final boolean finalHasLimit = hasLimit;
                            ViewHelper.setOnClickListenerWithoutDuplicate(viewHolder.itemView, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DatePickerDialog pickerDialog = new DatePickerDialog(MuseumRecyclerAdapter.this.context, new DatePickerDialog.OnDateSetListener() {
                                        @Override
                                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                            Calendar newCalendar = Calendar.getInstance();
                                            // set(year, month, day) leaves the time fields from
                                            // Calendar.getInstance(), so the posted timestamp
                                            // includes the current time of day.
                                            newCalendar.set(year, month, dayOfMonth);
                                            data.setTitle(DateFormat.format(dateFormat, newCalendar.getTime()).toString() + Presenter.getWeekString(MuseumRecyclerAdapter.this.context, newCalendar.get(Calendar.DAY_OF_WEEK)));
                                            viewHolder.titleText.setText(data.getTitle());
                                            postMap.put("activity[data[plan_timestamp]]", String.valueOf(newCalendar.getTimeInMillis() / 1000));
                                        }
                                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                                    DatePicker datePicker = pickerDialog.getDatePicker();
                                    // The picker is limited to the same range as the initial
                                    // clamp.
                                    if (finalHasLimit) {
                                        datePicker.setMinDate(minCalendar.getTime().getTime());
                                        datePicker.setMaxDate(maxCalendar.getTime().getTime());
                                    }
                                    pickerDialog.show();
                                }
                            });
                            // Checked shows the date from the model's title, unchecked shows the
                            // subtitle and hides the subtitle view.
                            viewHolder.enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        viewHolder.subTitleText.setVisibility(View.VISIBLE);
                                        viewHolder.titleText.setText(data.getTitle());
                                    } else {
                                        viewHolder.subTitleText.setVisibility(View.GONE);
                                        viewHolder.titleText.setText(data.getSubTitle());
                                    }
                                }
                            });
                            // The listener is set first so setChecked runs it when the state
                            // changes; if a recycled switch already has this state, the title text
                            // set above stays.
                            viewHolder.enableSwitch.setChecked(data.isEnable());
                        }
                        if (viewHolder.iconImage != null) {
                            viewHolder.iconImage.setImageResource(data.getLocalImageId());
                        }
                        break;
                    // Comment box: hint from summary, text from title; every edit is copied to the
                    // model and to postMap.
                    case 903:
                        //评论文本
                        if (viewHolder.searchEdit != null) {
                            viewHolder.searchEdit.setHint(data.getSummary());
                            viewHolder.searchEdit.setText(data.getTitle());
                            // The watcher is added after setText, so filling in the saved title
                            // does not write to postMap.
                            viewHolder.searchEdit.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    data.setTitle(s.toString());
                                    postMap.put("activity[data[comment]]", s.toString());
                                }
                            });
                        }
                        break;
                    // Submit button: the composer type picks the listener.
                    case 904:
                        //评论内容
                        if (viewHolder.titleText != null) {
                            viewHolder.titleText.setBackgroundResource(R.drawable.selector_click_highlight_solid);
                            View.OnClickListener listener0 = null;
                            switch (data.getComposerType()) {
                                // Types 1 and 2 run the model's action and close the activity, or
                                // else submit postMap to localUri with target 103. They add a new
                                // random trace token on each tap.
                                case 1:
                                case 2:
                                    listener0 = new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (data.getAction() != null) {
                                                Presenter.dealWithAction(context, data.getAction());
                                                ((BaseActivity) context).finish();
                                            } else if (localUri != null) {
                                                postMap.put("trace_token", UUID.randomUUID().toString());
                                                Presenter.dealWithLocalItem(context, localUri, 103, postMap, null);
                                            }
                                        }
                                    };
                                    break;
                                // Types 3, 4 and 9 leave the listener null.
                                case 3:
                                case 4:
                                case 9:
                                    break;
                                // Delete types: a magenta background and a confirm dialog. Type
                                // 102 sets the action target to 103 and 101 sets it to 1001 before
                                // the dialog.
                                case 101:
                                case 102:
                                    //删除
                                    viewHolder.titleText.setBackgroundResource(R.drawable.selector_click_highlight_solid_magenta);
                                    final ActionEntity actionEntity = data.getAction();
                                    listener0 = new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (actionEntity != null) {
                                                if (data.getComposerType() == 102) {
                                                    actionEntity.setTarget(103);
                                                } else if (data.getComposerType() == 101) {
                                                    actionEntity.setTarget(1001);
                                                }
                                                new AlertDialog.Builder(context).setTitle("确认要删除？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Presenter.dealWithAction(getContext(), actionEntity);
                                                    }
                                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                }).show();
                                            }
                                        }
                                    };
                                    break;
                                // Other types behave like 1 and 2 but add no trace token.
                                default:
                                    listener0 = new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (data.getAction() != null) {
                                                Presenter.dealWithAction(context, data.getAction());
                                                ((BaseActivity) context).finish();
                                            } else if (localUri != null) {
                                                Presenter.dealWithLocalItem(context, localUri, 103, postMap, null);
                                            }
                                        }
                                    };
                                    break;
                            }
                            ViewHelper.setOnClickListenerWithoutDuplicate(viewHolder.titleText, listener0);
                        }
                        break;
                    // Star rating row: each rate goes into postMap and picks a caption and a left
                    // marker drawable; a rate of 0 restores the prompt without a drawable.
                    case 905:
                        //评论星星
                        if (viewHolder.countLayout != null && viewHolder.titleText != null) {
                            viewHolder.titleText.setText("点击星星评分");
                            ((RatingSetView) viewHolder.countLayout).setOnRateListener(new RatingSetView.OnRateListener() {
                                @Override
                                public void OnRate(int rate) {
                                    postMap.put("activity[data[rating]]", String.valueOf(rate));
                                    String text = null;
                                    Drawable drawable = null;
                                    switch (rate) {
                                        case 0:
                                            text = "点击星星评分";
                                            break;
                                        case 1:
                                            text = "惨不忍睹";
                                            drawable = context.getResources().getDrawable(R.drawable.selector_marker_soon);
                                            break;
                                        case 2:
                                            text = "较差";
                                            drawable = context.getResources().getDrawable(R.drawable.selector_marker_red);
                                            break;
                                        case 3:
                                            text = "中规中矩";
                                            drawable = context.getResources().getDrawable(R.drawable.selector_marker_orange);
                                            break;
                                        case 4:
                                            text = "推荐";
                                            drawable = context.getResources().getDrawable(R.drawable.selector_marker_blue);
                                            break;
                                        case 5:
                                            text = "百看不厌";
                                            drawable = context.getResources().getDrawable(R.drawable.selector_marker_default);
                                            break;
                                    }
                                    if (drawable != null) {
                                        // setCompoundDrawables draws at the drawable's bounds, so
                                        // they must be set or it draws at zero size.
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
                                    }
                                    viewHolder.titleText.setCompoundDrawables(drawable, null, null, null);//画在左边
                                    viewHolder.titleText.setText(text);
                                }
                            });
                            ((RatingSetView) viewHolder.countLayout).setRate(data.getRate());
                        }
                        break;
                    // Queue time picker: a horizontal picker of labels whose positions are looked
                    // up in a minutes list.
                    case 906:
                        //评论排队
                        if (viewHolder.itemsLayout != null) {
                            viewHolder.itemsLayout.removeAllViews();
                            final HorizontalPickerRecyclerView pickerView = new HorizontalPickerRecyclerView(context);
                            PickRecyclerAdapter adapter = new PickRecyclerAdapter(context);
                            List<String> labels = new ArrayList<String>();
                            labels.add("  ");labels.add("  ");
                            labels.add("未知");labels.add("不用排队");
                            labels.add("< 10分钟");labels.add("< 10分钟");labels.add("< 20分钟");labels.add("< 30分钟");
                            labels.add("< 1小时");labels.add("< 2小时");labels.add("< 3小时");labels.add("< 4小时");
                            labels.add("< 5小时");labels.add("< 6小时");labels.add("< 7小时");labels.add("< 8小时");
                            labels.add("< 9小时");labels.add("< 10小时");labels.add("< 11小时");labels.add("< 12小时");
                            labels.add("  ");labels.add("  ");

                            // Entries below 0 mark positions that write nothing to postMap.
                            final List<Integer> minutesList = new ArrayList<Integer>();
                            minutesList.add(-1);minutesList.add(-1);
                            minutesList.add(-1);minutesList.add(0);
                            minutesList.add(10);minutesList.add(20);minutesList.add(30);minutesList.add(40);minutesList.add(50);minutesList.add(60);
                            minutesList.add(120);minutesList.add(180);minutesList.add(240);minutesList.add(300);minutesList.add(360);
                            minutesList.add(420);minutesList.add(480);minutesList.add(540);minutesList.add(600);minutesList.add(660);minutesList.add(720);
                            minutesList.add(-1);minutesList.add(-1);

                            adapter.setDataList(labels);
                            adapter.setOnItemClickListener(new PickRecyclerAdapter.OnRecyclerViewItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // Taps on the first two positions are ignored; any other tap
                                    // moves the picker to position − 2, so tapping position 5
                                    // selects position 3.
                                    if (position <= 1) return;
                                    pickerView.setPosition(position - 2);
                                }
                            });
                            pickerView.setAdapter(adapter);
                            pickerView.setOnCurrentPosChangeListener(new HorizontalPickerRecyclerView.OnCurrentPosChangeListener() {
                                @Override
                                public void onChange(int position) {
                                    // Only non-negative minutes are posted; position 3 posts "0".
                                    if (minutesList.get(position) < 0) return;
                                    postMap.put("activity[data[queue_mins]]", String.valueOf(minutesList.get(position)));
                                }
                            });
                            viewHolder.itemsLayout.addView(pickerView);
                        }
                        break;
                    default:
                        break;
                }

                // The action is read again at tap time; a random key pairs the cache request with
                // the action handling for this tap.
                if (data.getAction() != null) {
                    ViewHelper.setOnClickListenerWithoutDuplicate(viewHolder.itemView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActionEntity actionEntity = data.getAction();
                            if (actionEntity != null) {
                                String actionKey = String.valueOf(new Random().nextInt());
                                NetController.getInstance(context).requestCache(actionEntity, null, actionKey);
                                Presenter.dealWithAction(getContext(), dataList, position, actionKey);
                            }
                        }
                    });
                }

            }
        }
    }

    /**
     * Chooses the layout for each cell type. Several types share one layout and differ only in
     * background or binding; unknown types get an empty View, so every guarded bind step skips.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        if (dataList != null) {
            switch (viewType) {
                case 1:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_big, parent, false);
                    break;
                case 2:
                case 3:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_single_item_normal, parent, false);
                    break;
                case 4:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_top_banner, parent, false);
                    break;
                case 5:
                    itemView = LayoutInflater.from(context).inflate(2131493031, parent, false);
                    break;
                case 6:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_single_item_text, parent, false);
                    break;
                case 8:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_single_item_big, parent, false);
                    break;
                case 9:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_user_home_item_1, parent, false);
                    break;
                case 10:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_user_home_item_2, parent, false);
                    break;
                case 11:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_other_item_1, parent, false);
                    break;
                case 12:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_top_banner_circle, parent, false);
                    break;
                case 13:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_info_image, parent, false);
                    break;
                case 14:
                    itemView = LayoutInflater.from(context).inflate(2131493049, parent, false);
                    break;
                case 15:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_list_info_4, parent, false);
                    break;
                case 16:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_list_info_5, parent, false);
                    break;
                case 17:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_list_info_6, parent, false);
                    break;
                case 18:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_single_item_small, parent, false);
                    break;
                case 21:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_file, parent, false);
                    break;
                case 22:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_map, parent, false);
                    final LocalMapView mapView = (LocalMapView) itemView.findViewById(R.id.map_view);
                    if (mapView != null) {
                        // The map view is started straight away because it is created while the
                        // activity is already running.
                        mapView.onCreate(null);
                        mapView.onResume();
                        // Later resume, pause and destroy events of a BaseActivity are forwarded
                        // to the map; failures are reported to App Center with a category and
                        // state tag instead of being thrown.
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).getLifecycle().addObserver(new LifecycleObserver() {
                                @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
                                public void connectListener(){
                                    if (mapView != null) {
                                        try {
                                            mapView.onResume();
                                        } catch (Exception e) {
                                            Crashes.trackError(e, new HashMap<String, String>(){
                                                {
                                                    put("Category", "MapLifecycle");
                                                    put("State", "onResume");
                                                }
                                            }, null);
                                        }
                                    }
                                }
                                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                                public void disconnectListener(){
                                    if (mapView != null) {
                                        try {
                                            mapView.onPause();
                                        } catch (Exception e) {
                                            Crashes.trackError(e, new HashMap<String, String>(){
                                                {
                                                    put("Category", "MapLifecycle");
                                                    put("State", "onResume");
                                                }
                                            }, null);
                                        }
                                    }
                                }
                                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                                public void onDestroy(){
                                    if (mapView != null) {
                                        try {
                                            mapView.onDestroy();
                                        } catch (Exception e) {
                                            Crashes.trackError(e, new HashMap<String, String>(){
                                                {
                                                    put("Category", "MapLifecycle");
                                                    put("State", "onResume");
                                                }
                                            }, null);
                                        }
                                    }
                                    // On destroy the observer removes itself from the lifecycle.
                                    if (context != null) {
                                        ((BaseActivity) context).getLifecycle().removeObserver(this);
                                    }
                                }
                            });
                        }
                        // Registered here so onDestroy can shut it down even without a
                        // BaseActivity.
                        mapViews.add(mapView);
                    }
                    break;
                case 23:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_info_category_all, parent, false);
                    break;
                case 24:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_info_label, parent, false);
                    break;
                case 25:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_info_category_top, parent, false);
                    break;
                case 26:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_info_category_bottom, parent, false);
                    break;
                case 27:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_home_bottom, parent, false);
                    break;
                case 29:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_top_search, parent, false);
                    break;
                case 30:
                    itemView = LayoutInflater.from(context).inflate(2131493010, parent, false);
                    break;
                case 31:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_webview, parent, false);
                    break;
                case 32:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_info_head, parent, false);
                    break;
                case 33:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_text_list, parent, false);
                    break;
                case 34:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_text_list, parent, false);
                    break;
                case 35:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_text_list, parent, false);
                    break;
                case 36:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_pay, parent, false);
                    break;
                case 37:
                    itemView = LayoutInflater.from(context).inflate(2131493052, parent, false);
                    break;
                case 38:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_ad, parent, false);
                    break;
                case 39:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_bottom_qr, parent, false);
                    // Types 39, 40 and 41 share the QR layout and differ only in their background.
                    itemView.setBackgroundResource(R.drawable.corner_blue);
                    break;
                case 40:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_bottom_qr, parent, false);
                    itemView.setBackgroundResource(R.drawable.corner_green);
                    break;
                case 41:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_bottom_qr, parent, false);
                    itemView.setBackgroundResource(R.drawable.corner_red);
                    break;
                case 42:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_bottom_qr_breath, parent, false);
                    break;
                case 43:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_group, parent, false);
                    break;
                case 44:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_title_title_underlined, parent, false);
                    break;
                case 45:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_left, parent, false);
                    break;
                case 46:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_left, parent, false);
                    break;
                case 47:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_image_max, parent, false);
                    break;
                case 48:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_ap, parent, false);
                    break;
                case 49:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_map_big, parent, false);
                    break;
                case 50:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_50, parent, false);
                    break;
                case 51:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_list_info_7, parent, false);
                    break;
                case 52:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_top_edit, parent, false);
                    break;
                case 53:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_title_title, parent, false);
                    break;
                case 60:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_commit_text, parent, false);
                    break;
                case 61:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_commit_image, parent, false);
                    break;
                case 70:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_commit_rate, parent, false);
                    break;
                case 984:
                    itemView = LayoutInflater.from(context).inflate(R.layout.expand_text, parent, false);
                    break;
                case 981:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_text_big, parent, false);
                    break;
                case 982:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_text_big_two, parent, false);
                    break;
                case 990:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_text_expand, parent, false);
                    break;
                case 99:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_rate_input, parent, false);
                    break;
                case 901:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_icon_switch_text, parent, false);
                    break;
                case 902:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_icon_title_title, parent, false);
                    break;
                case 903:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_top_edit_title, parent, false);
                    break;
                case 904:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_center_title, parent, false);
                    break;
                case 905:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_rate_text, parent, false);
                    break;
                case 906:
                    itemView = LayoutInflater.from(context).inflate(R.layout.cell_set_pick_text, parent, false);
                    break;
                default:
                    itemView = new View(context);
                    break;
            }
        } else {
            // No data yet gives no holder.
            return null;
        }
        return new ListViewHolder(itemView);
    }

    /**
     * Drops references so the host can be collected, and pauses and destroys each map view. An
     * exception stops the loop, but the list is still cleared. Afterwards getItemCount returns 0.
     */
    public void onDestroy()  {
        onRequestChangedListener = null;
        ptrCustomFrameLayout = null;
        listView = null;
        context = null;
        if (mapViews != null) {
            try {
                for (LocalMapView mapView : mapViews) {
                    mapView.onPause();
                    mapView.onDestroy();
                }
            } catch (Exception ignored) {

            }
            mapViews.clear();
        }
        if (locations != null) {
            locations = null;
        }
        dataList = null;
        dataMap = null;
    }

    public MuseumRecyclerAdapter setAvatarMap(Map<String, AvatarEntity> avatarMap) {
        this.avatarMap = avatarMap;
        return this;
    }

    public MuseumRecyclerAdapter setContext(Context context) {
        this.context = context;
        return this;
    }

    public MuseumRecyclerAdapter setConversationToken(String token) {
        conversationToken = token;
        return this;
    }

    /**
     * Rebuilds the flat list in keyList order, skipping keys absent from the map. Keys [a, b] with
     * 2 and 3 models give 5 rows with a's first. setKeyList must come first, since a null key list
     * or map yields no rows; the caller still has to notify the adapter.
     */
    public MuseumRecyclerAdapter setDataMap(Map<String, List<MuseumDataListModel>> dataMap) {
        this.dataMap = dataMap;
        if (keyList == null || dataMap == null) {
            dataList = null;
        } else {
            dataList = new ArrayList<MuseumDataListModel>();
            for (int i=0;i<keyList.size();i++) {
                List<MuseumDataListModel> subList = this.dataMap.get(keyList.get(i));
                if (subList != null) {
                    dataList.addAll(subList);
                }
            }
        }
        return this;
    }

    /**
     * Only stores the order; dataList is rebuilt on the next setDataMap.
     */
    public MuseumRecyclerAdapter setKeyList(List<String> keyList) {
        this.keyList = keyList;
        return this;
    }

    public MuseumRecyclerAdapter setListView(PullUpLoadRecyclerView listView) {
        this.listView = listView;
        return this;
    }

    public MuseumRecyclerAdapter setLocalUri(Uri uri) {
        this.localUri = uri;
        return this;
    }

    public MuseumRecyclerAdapter setLocations(List<LocationEntity> locations) {
        this.locations = locations;
        return this;
    }

    public MuseumRecyclerAdapter setOnRequestChangedListener(OnRequestChangedListener onRequestChangedListener) {
        this.onRequestChangedListener = onRequestChangedListener;
        return this;
    }

    /**
     * Replaces the shared form map; already bound rows read the field when they write, so they
     * write into the new map.
     */
    public MuseumRecyclerAdapter setPostMap(Map<String, String> postMap) {
        this.postMap = postMap;
        return this;
    }

    public MuseumRecyclerAdapter setPtrCustomFrameLayout(PtrCustomFrameLayout ptrCustomFrameLayout) {
        this.ptrCustomFrameLayout = ptrCustomFrameLayout;
        return this;
    }

    public MuseumRecyclerAdapter setRequestToken(String requestToken) {
        this.requestToken = requestToken;
        return this;
    }

    public MuseumRecyclerAdapter setSearchUri(Uri uri) {
        this.searchUri = uri;
        return this;
    }

    /**
     * Lets the host run or schedule the request the map builds when the camera moves.
     */
    public interface OnRequestChangedListener {
        void onRequestChanged(CommonListFragment.OnRequestDataListener requestDataListener);
    }

    /**
     * Looks up every id the layouts may contain, once per holder; absent ids stay null, which is
     * what the bind code tests for.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {
        public ListViewHolder(View view) {
            super(view);
            // An empty view leaves every widget field null.
            if (null == view) {
                return;
            }
            iconImage = (ImageView) view.findViewById(R.id.image_icon);
            coverImage = (ImageLoadingView) view.findViewById(R.id.image_cover);
            flagImage = (ImageView) view.findViewById(R.id.image_flag);
            titleText = (TextView) view.findViewById(R.id.text_title);
            //加入搜索控件
            searchEdit = (EditText) view.findViewById(R.id.edit_search);
            subTitleText = (TextView) view.findViewById(R.id.text_sub_title);
            preTitleText = (TextView) view.findViewById(R.id.text_pre_title);
            userCountText = (TextView) view.findViewById(R.id.text_user_count);
            rateText = (TextView) view.findViewById(R.id.text_rate);
            categoryText = (TextView) view.findViewById(R.id.text_category);
            distanceText = (TextView) view.findViewById(R.id.text_distance);
            openAtText = (TextView) view.findViewById(R.id.text_open_at);
            queueMinsText = (TextView) view.findViewById(R.id.text_queue_mins_ave);
            checkinsText = (TextView) view.findViewById(R.id.text_checkins);
            plansCountText = (TextView) view.findViewById(R.id.text_attend);
            nickNameText = (TextView) view.findViewById(R.id.text_username_2);
            userNameText = (TextView) view.findViewById(R.id.text_username);
            ratingStar = (RatingStarView) view.findViewById(R.id.ratingStar);
            enableSwitch = (Switch) view.findViewById(R.id.switch_touch);
            countLayout = (LinearLayout) view.findViewById(R.id.layout_count);
            itemsLayout = (ViewGroup) view.findViewById(R.id.layout_list_item);
            // The content container id comes from the common module's resources, not this app's.
            contentLayout = (ViewGroup) view.findViewById(com.calvotro.clover_common.R.id.content);
            footerLayout = (LinearLayout) view.findViewById(R.id.layout_list_footer);
            viewPager = (ViewPager) view.findViewById(R.id.view_pager);
            mapView = (LocalMapView) view.findViewById(R.id.map_view);
            webView = (WebView) view.findViewById(R.id.view_web);
        }

        public ImageView iconImage;
        public ImageLoadingView coverImage;
        public ImageView flagImage;
        public TextView titleText;
        public EditText searchEdit;
        public TextView subTitleText;
        public TextView preTitleText;
        public TextView userCountText;
        public TextView rateText;
        public TextView categoryText;
        public TextView distanceText;
        public TextView openAtText;
        public TextView queueMinsText;
        public TextView checkinsText;
        public TextView plansCountText;
        public TextView nickNameText;
        public TextView userNameText;
        public RatingStarView ratingStar;
        public Switch enableSwitch;
        public LinearLayout countLayout;
        public ViewGroup itemsLayout;
        public ViewGroup contentLayout;
        public LinearLayout footerLayout;
        public ViewPager viewPager;
        public LocalMapView mapView;
        public WebView webView;
    }
}
