/*
 * Shows a web page inside a cloud-page cell. When the model has a "url" value, setUpDataModel
 * builds a WebView through CSWebViewHelper, starts loading the URL and adds the WebView to the
 * bound container. Without a url the container is left untouched. The listener returns false for
 * URL overrides and titles. It asks for a new layout when a page finishes, so the cell can be
 * remeasured around the loaded content.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import com.calvotro.clover_app.models.CSWebViewHelper
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.clover_cloud.databinding.CsCloudPageWebBinding

class CLCloudWebCell(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    CLCloudPageBackgroundCellView<CLCloudWebConfig>(context, attributeSet, defStyle) {
    override fun generateInnerView(): View {
        return CsCloudPageWebBinding.inflate(LayoutInflater.from(context)).root
    }

    override fun setUpDataModel(model: CSCellModel, view: View?, cellManager: CSCloudPageCellManager) {
        val binding = CsCloudPageWebBinding.bind(view!!)
        val webViewContainer = binding.webViewContainer
        val url = model.getStringValue("url")
        if (null != url) {
            Log.d("ClCloudWeb", "generateWebView url:$url ")
            val webView = CSWebViewHelper.generateWebView(
                webViewContainer.context,
                R.id.web_view_container,
                null,
                object : CSWebViewHelper.WebViewListener {
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        return false
                    }

                    override fun setTitle(title: String?): Boolean {
                        return false
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        // A page's height is known only after it loads, so the cell is measured
                        // again at that point.
                        view?.requestLayout()
                    }

                },
            )

            webView.loadUrl(url)

            // The WebView is added after loading starts, and it goes after any views the container
            // already holds.
            webViewContainer.addView(webView)
        }
    }

    override fun setUpConfig(config: CLCloudWebConfig, view: View?, cellManager: CSCloudPageCellManager) {
        // Binding fails if the view does not hold this layout's ids; no config values are applied.
        CsCloudPageWebBinding.bind(view!!)
    }
}
