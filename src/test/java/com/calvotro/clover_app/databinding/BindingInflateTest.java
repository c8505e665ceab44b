/*
 * Inflates generated view bindings from several modules against an AppCompat light theme and
 * checks that each finds its root or its named child views.
 */
package com.calvotro.clover_app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.cardview.widget.CardView;

import com.calvotro.clover_cloud.databinding.CsIncludeSigninPageBinding;
import com.calvotro.imuseum.databinding.ItemPassportCardBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {
  @Test
  public void containerBindingInflatesItsCardView() {
    // AppCompat widgets in these layouts need an AppCompat theme to inflate, so the application
    // context is wrapped in one.
    LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
        RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light));
    CsHybridContainerBinding binding = CsHybridContainerBinding.inflate(inflater);
    // The cast itself is the check: a root of any other type throws ClassCastException.
    assertNotNull((CardView) binding.getRoot());
  }

  @Test
  public void bindingsOfEachPackageFindTheirViews() {
    LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
        RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light));
    ItemPassportCardBinding card = ItemPassportCardBinding.inflate(inflater);
    // The id is compared with a fixed literal, so this only passes while the generated resource
    // ids keep that value.
    assertEquals(2131296978, card.textView.getId());
    assertNotNull(CsIncludeSigninPageBinding.inflate(inflater).editSigninPassword);
    assertNotNull(CsIdailyViewBinding.inflate(inflater).csIndicator);
    assertNotNull(CsActivityUserGuideBinding.inflate(inflater).tabLayout);
  }
}
