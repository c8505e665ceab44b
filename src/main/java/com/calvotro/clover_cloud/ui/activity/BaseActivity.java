package com.calvotro.clover_cloud.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of clover_cloud's own screens (the sync setup); they use the support fragment manager for
 * their pages.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
