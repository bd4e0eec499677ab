/*
 * Binds a loaded native ad's assets into a NativeAdView layout. It first registers the layout's
 * child views as the ad's headline, body, call-to-action, media, icon and advertiser views, then
 * fills them from the ad and hides optional views whose asset is missing. setNativeAd is called
 * last, after every view is registered and filled. Any exception, such as a missing or wrongly
 * typed view, is printed, and setNativeAd is then never reached.
 */
package com.dalnorix.ad_safety.safety_common.safety_ext

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.dalnorix.net.R

fun NativeAd.bind(adView: NativeAdView){
    try {
        adView.headlineView = adView.findViewById(R.id.tvTitle)
        adView.bodyView = adView.findViewById(R.id.tvDescr)
        adView.callToActionView = adView.findViewById(R.id.adBtn)
        adView.mediaView = adView.findViewById<MediaView>(R.id.adMedia)
        adView.iconView = adView.findViewById(R.id.ivLogo)
        adView.advertiserView = adView.findViewById(R.id.tvShort)
        (adView.headlineView as TextView).text = headline
        (adView.bodyView as TextView).text = body
        // INVISIBLE, rather than GONE, keeps the icon's space in the layout so the other views do
        // not shift.
        if (icon==null){
            if (adView.iconView != null) {
                adView.iconView!!.visibility = View.INVISIBLE
            }
        } else {
            (adView.iconView as ImageView).setImageDrawable(icon!!.drawable)
        }
        if (advertiser != null) {
            (adView.advertiserView as TextView).text = advertiser
        }else{
            if (adView.advertiserView != null) {
                adView.advertiserView!!.visibility = View.INVISIBLE
            }
        }
        // Media is attached only when the ad carries media content, and the MediaView is looked up
        // again by the same id.
        if (mediaContent!=null){
            val adMediaView = adView.findViewById<MediaView>(R.id.adMedia)
            adMediaView.mediaContent = mediaContent!!
        }
        // Both branches set visibility, so a button hidden by an earlier bind of the same view
        // becomes visible again.
        if (callToAction==null){
            adView.callToActionView?.visibility = View.INVISIBLE
        }else{
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = callToAction
        }
        adView.setNativeAd(this)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
