/*
 * Builds one page of a sync setup flow inside a fixed frame, picking its content and buttons from
 * an integer page type passed in the arguments bundle. newInstance stores the type, onCreate reads
 * it back, and onCreateView inflates the frame once and lets initViews fill the content and button
 * slots for that type. Option rows keep a single selection in the shared selectedItem field. Each
 * button press goes through onButtonPressed to the host activity, which is called only if it
 * implements OnFragmentInteractionListener; that reference is held from onAttach until onDetach.
 */
package com.calvotro.clover_cloud.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calvotro.clover_cloud.R;

public class SyncInitFragment extends Fragment {

    /**
     * Set only in onCreate from the arguments; it stays 0 when there are no arguments, which
     * selects the welcome page.
     */
    private int pageType;

    /**
     * The host activity when it implements the callback interface, otherwise null, in which case
     * button presses are dropped.
     */
    private OnFragmentInteractionListener listener;

    /**
     * Kept between calls to onCreateView so the tree that was already built is reused instead of
     * being inflated and filled again.
     */
    ViewGroup rootView;

    ImageView cloudImage;

    /**
     * Empty slots in the frame layout; initViews adds one inflated content view and one button bar
     * view to them.
     */
    FrameLayout contentLayout;

    FrameLayout buttonsLayout;

    ImageView closeButton;

    public SyncInitFragment() {
        // Required empty public constructor
    }


    // 用于转换dp 与 像素
    public static int dp2px(float dp) {
        // Reads the system display metrics rather than a context, so it works before the fragment
        // is attached; the cast truncates, e.g. 50 dp at density 2.625 gives 131.25 and returns
        // 131.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int)(dp * density);
    }

    /**
     * The chosen option row, counted from 1. initViews resets it to 1 when it preselects the first
     * row, and it is read only when a confirm or cancel button is clicked.
     */
    int selectedItem = 1;

    /**
     * Called from onCreateView only when the tree is first built, before it is attached; container
     * is not used here.
     */
    protected void initViews(LayoutInflater inflater, ViewGroup container, ViewGroup rootView) {
        // These ids must exist in the frame layout, or the field is null and the calls below
        // throw.
        closeButton = (ImageView) rootView.findViewById(R.id.image_close);
        cloudImage = (ImageView)rootView.findViewById(R.id.image_cloud);
        contentLayout = (FrameLayout)rootView.findViewById(R.id.layout_content);
        buttonsLayout = (FrameLayout)rootView.findViewById(R.id.layout_buttons);

        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        View contentView = null;
        View buttonsView = null;

        // page types 0 and 3 share the welcome page; other values show nothing
        switch (pageType) {
            case 1:
            {
                // The cast requires the cloud image's parent to be a LinearLayout. A negative top
                // margin pulls the image up, e.g. -160 px at density 2, and the first layout pass
                // picks it up because the tree is not attached yet.
                LinearLayout.LayoutParams cloudImageParams = (LinearLayout.LayoutParams)this.cloudImage.getLayoutParams();
                cloudImageParams.topMargin = -dp2px(80f);

                // Inflating with no parent drops the root's XML layout params, so explicit
                // FrameLayout params are set below to fill the width, wrap the height and center
                // the view in its slot.
                contentView = inflater.inflate(R.layout.cs_include_sync_content_select, null, false);
                buttonsView = inflater.inflate(R.layout.cs_include_sync_button_init, null, false);

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                contentView.setLayoutParams(lp);

                // The three rows share one row layout, so the same child ids are looked up inside
                // each row to set its title, hint and icon.
                ViewGroup item1 = contentView.findViewById(R.id.item_1);
                ViewGroup item2 = contentView.findViewById(R.id.item_2);
                ViewGroup item3 = contentView.findViewById(R.id.item_3);

                {
                    TextView titleView;
                    TextView subTitleView;
                    ImageView iconView;

                    titleView = item1.findViewById(R.id.text_title);
                    titleView.setText(R.string.cs_sync_title_merge);

                    subTitleView = item1.findViewById(R.id.text_sub_title);
                    subTitleView.setText(R.string.cs_sync_title_merge_hint);

                    iconView = item1.findViewById(R.id.image_icon);
                    iconView.setImageResource(R.drawable.cs_ic_sync_merge);

                    titleView = item2.findViewById(R.id.text_title);
                    titleView.setText(R.string.cs_sync_title_cloud);

                    subTitleView = item2.findViewById(R.id.text_sub_title);
                    subTitleView.setText(R.string.cs_sync_title_cloud_hint);

                    iconView = item2.findViewById(R.id.image_icon);
                    iconView.setImageResource(R.drawable.cs_ic_sync_server);

                    titleView = item3.findViewById(R.id.text_title);
                    titleView.setText(R.string.cs_sync_title_local);

                    subTitleView = item3.findViewById(R.id.text_sub_title);
                    subTitleView.setText(R.string.cs_sync_title_local_hint);

                    iconView = item3.findViewById(R.id.image_icon);
                    iconView.setImageResource(R.drawable.cs_ic_sync_local);
                }

                // Clears every row before selecting the clicked one, so after each click exactly
                // one row is selected, and its id maps to selectedItem 1, 2 or 3.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item1.setSelected(false);
                        item2.setSelected(false);
                        item3.setSelected(false);
                        v.setSelected(true);
                        if (v.getId() == R.id.item_1) {
                            selectedItem = 1;
                        } else if (v.getId() == R.id.item_2) {
                            selectedItem = 2;
                        } else if (v.getId() == R.id.item_3) {
                            selectedItem = 3;
                        }
                    }
                };

                item1.setOnClickListener(listener);
                item2.setOnClickListener(listener);
                item3.setOnClickListener(listener);

                // Runs the listener as if row 1 were tapped, so the first row starts highlighted
                // and selectedItem is 1 even if the user confirms without choosing.
                item1.callOnClick();

                TextView confirm = (TextView)buttonsView.findViewById(R.id.text_confirm);
                confirm.setText(R.string.cs_user_sync_confirm);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads selectedItem at click time, so it carries the latest row choice.
                        onButtonPressed(true, selectedItem);
                    }
                });

                break;
            }

            case 2:
            {
                LinearLayout.LayoutParams cloudImageParams = (LinearLayout.LayoutParams)this.cloudImage.getLayoutParams();
                // Same cast requirement as on the option page; here the image moves up 50 dp.
                cloudImageParams.topMargin = -dp2px(50f);

                contentView = inflater.inflate(R.layout.cs_include_sync_content_load_backup, null, false);
                buttonsView = inflater.inflate(R.layout.cs_include_sync_button_load, null, false);

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                contentView.setLayoutParams(lp);

                // Only two rows here; the second shows the local hint text under the backup title.
                View item1 = contentView.findViewById(R.id.item_1);
                View item2 = contentView.findViewById(R.id.item_2);

                {
                    TextView titleView;
                    TextView subTitleView;
                    ImageView iconView;

                    titleView = item1.findViewById(R.id.text_title);
                    titleView.setText(R.string.cs_sync_title_merge);

                    subTitleView = item1.findViewById(R.id.text_sub_title);
                    subTitleView.setText(R.string.cs_sync_title_merge_hint);

                    iconView = item1.findViewById(R.id.image_icon);
                    iconView.setImageResource(R.drawable.cs_ic_sync_merge);

                    titleView = item2.findViewById(R.id.text_title);
                    titleView.setText(R.string.cs_sync_title_local_backup);

                    subTitleView = item2.findViewById(R.id.text_sub_title);
                    subTitleView.setText(R.string.cs_sync_title_local_hint);

                    iconView = item2.findViewById(R.id.image_icon);
                    iconView.setImageResource(R.drawable.cs_ic_sync_local);
                }

                // The same single-selection rule over two rows, so selectedItem ends up as 1 or 2.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item1.setSelected(false);
                        item2.setSelected(false);
                        v.setSelected(true);
                        if (v.getId() == R.id.item_1) {
                            selectedItem = 1;
                        } else if (v.getId() == R.id.item_2) {
                            selectedItem = 2;
                        }
                    }
                };

                item1.setOnClickListener(listener);
                item2.setOnClickListener(listener);

                item1.callOnClick();

                TextView confirm = (TextView)buttonsView.findViewById(R.id.text_confirm);
                TextView cancel = (TextView)buttonsView.findViewById(R.id.text_cancel);

                cancel.setText(R.string.cancel);
                confirm.setText(R.string.cs_user_load_backup);
                // Cancel still reports the current row, but with confirm false, so the host tells
                // the two buttons apart by that flag.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onButtonPressed(false, selectedItem);
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onButtonPressed(true, selectedItem);
                    }
                });

                break;
            }

            case 3:
            case 0:
            {
                // The welcome page has no rows and keeps the cloud image's margin from the layout
                // file.
                contentView = inflater.inflate(R.layout.cs_include_sync_content_welcome, null, false);
                buttonsView = inflater.inflate(R.layout.cs_include_sync_button_init, null, false);

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                contentView.setLayoutParams(lp);

                TextView confirm = (TextView)buttonsView.findViewById(R.id.text_confirm);
                confirm.setText(R.string.cs_user_sync_confirm);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Always reports action 0 because this page offers no row choice;
                        // selectedItem is ignored.
                        onButtonPressed(true, 0);
                    }
                });

                break;
            }
        }

        // For a page type outside 0 to 3 both views stay null, so the slots stay empty and only
        // the cloud image and close button show.
        if (contentView != null) {
            this.contentLayout.addView(contentView);
        }

        if (buttonsView != null) {
            this.buttonsLayout.addView(buttonsView);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface can still attach; the fragment then shows
        // normally, but its buttons report nothing.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener)context;
        }
    }

    /**
     * Adds the page type so one host callback can serve every page; does nothing while detached.
     */
    public void onButtonPressed(boolean confirm, int action) {
        if (listener != null) {
            listener.onFragmentButtonClicked(confirm, pageType, action);
        }
    }

    /**
     * Keeping the type in the arguments bundle lets the framework restore it when it recreates the
     * fragment through the empty constructor.
     */
    public static SyncInitFragment newInstance(int pageType) {
        SyncInitFragment fragment = new SyncInitFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_PAGE_TYPE", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent.
            pageType = getArguments().getInt("ARG_PAGE_TYPE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The first call builds and fills the tree; later calls return the same tree without
        // running initViews again.
        if (rootView == null) {
            rootView = (ViewGroup)inflater.inflate(R.layout.fragment_cssync_init, container, false);
            initViews(inflater, container, rootView);

        } else {
            // A view can have only one parent, so the cached tree is removed from the container it
            // was last added to before it is returned.
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops the fragment from calling back into an activity it has
        // left.
        listener = null;
    }


    /**
     * confirm is false only for the backup page's cancel button; pageType is the fragment's own
     * type; selectedItem is 1 to 3 on page 1, 1 to 2 on page 2 and 0 on the welcome page.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentButtonClicked(boolean confirm, int pageType, int selectedItem);
    }
}
