/*
 * Butter Knife binder for SignUpFragment. bind looks up eight views in source by resource id and
 * stores each in the matching package-private field of the target, and unbind sets the same eight
 * fields back to null. Field names and ids must stay in step with the @Bind annotations in
 * SignUpFragment.
 */
package com.calvotro.imuseum.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.calvotro.imuseum.R;

public class SignUpFragment$$ViewBinder<T extends com.calvotro.imuseum.ui.fragment.SignUpFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView uses the quoted field description in its error message when the id is
        // absent from the layout; castView then converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.title_container, "field 'mTitleContainer'");
        target.mTitleContainer = finder.castView(view, R.id.title_container, "field 'mTitleContainer'");
        view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
        target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.image_cloud1, "field 'mImageCloud1'");
        target.mImageCloud1 = finder.castView(view, R.id.image_cloud1, "field 'mImageCloud1'");
        view = finder.findRequiredView(source, R.id.image_cloud2, "field 'mImageCloud2'");
        target.mImageCloud2 = finder.castView(view, R.id.image_cloud2, "field 'mImageCloud2'");
        view = finder.findRequiredView(source, R.id.image_cloud3, "field 'mImageCloud3'");
        target.mImageCloud3 = finder.castView(view, R.id.image_cloud3, "field 'mImageCloud3'");
        view = finder.findRequiredView(source, R.id.image_back, "field 'mImageBack'");
        target.mImageBack = finder.castView(view, R.id.image_back, "field 'mImageBack'");
        view = finder.findRequiredView(source, R.id.text_close, "field 'mTextClose'");
        target.mTextClose = finder.castView(view, R.id.text_close, "field 'mTextClose'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references after the view is destroyed keeps the fragment from holding
        // views that are no longer shown.
        target.mTitleContainer = null;
        target.mTextTitle = null;
        target.mViewPager = null;
        target.mImageCloud1 = null;
        target.mImageCloud2 = null;
        target.mImageCloud3 = null;
        target.mImageBack = null;
        target.mTextClose = null;
    }
}
