/*
 * Shows a centered reward popup with three buttons: open a VIP window, watch a rewarded ad, or
 * close. The constructor inflates the binding and sets gravity and dismiss behaviour. It hides the
 * watch-ad button when showWatchAd is false and sizes the VIP button's bottom margin to match. It
 * then wires each button to a companion helper that receives this popup. Show and dismiss use
 * mirrored flip, slide and fade animators.
 */
package com.dorridex.face.aging.furture.camera.ui.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import razerdp.basepopup.BasePopupWindow
import unnamed.AdManager
import unnamed.AppPreferences
import unnamed.AwardTwoBinding

class AwardTwoPopupwindow(
    private val context: Context?, adPosition: String, showWatchAd: Boolean
) : BasePopupWindow(context) {

    companion object {
        private fun showVipPopup(
            context: Context?,
            popup: AwardTwoPopupwindow,
            view: View
        ) {
            // context!! throws NullPointerException when the popup was built with a null context;
            // this popup stays open underneath the VIP window.
            val popupWindow = VipTwoPopupWindow(context!!)
            popupWindow.setOnDismissListener(object :
                BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    // popup.dismiss() runs only when AppPreferences reports VIP after the VIP window is
                    // dismissed.
                    if (AppPreferences.getInstance().isVip()) {
                        popup.dismiss()
                    }
                }
            })
            popupWindow.showPopupWindow()
        }

        private fun onRewardAdClick(adPosition: String, context: Context?, popup: AwardTwoPopupwindow, view: View) {
            // The popup is dismissed only from the lambda handed to showRewardedAd, so when, or
            // whether, that happens depends on AdManager.
            AdManager.requireInstance().showRewardedAd(adPosition) {
                popup.dismiss()
            }
        }

        private fun onCloseClick(popup: AwardTwoPopupwindow, view: View) {
            // Dismissal starts before the listener runs; an unassigned iOnClickListener throws
            // UninitializedPropertyAccessException here.
            popup.dismiss()
            popup.iOnClickListener.onClick()
        }
    }

    private lateinit var binding : AwardTwoBinding

    /**
     * Must be assigned before btnClose is tapped, since onCloseClick reads it without a check.
     */
    lateinit var iOnClickListener: OnClickListener

    init {
        binding = AwardTwoBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(true)
        setOutSideTouchable(false)
        setBackPressEnable(true)
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        binding.btnWatchAd.visibility = if (showWatchAd) View.VISIBLE else View.GONE
        val marginLayoutParams = binding.btnVip.layoutParams as ViewGroup.MarginLayoutParams
        // The margin is 24dp or 50dp in pixels. At density 2.0 that gives 48 or 100, with toInt()
        // dropping any fraction. The smaller margin applies when the watch-ad button is visible.
        marginLayoutParams.bottomMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, if (showWatchAd) 24f else 50f, context!!.resources.displayMetrics
        ).toInt()
        binding.btnVip.layoutParams = marginLayoutParams
        // The companion helpers have no receiver, so this reference is what lets them dismiss this
        // instance.
        val popup = this
        binding.btnVip.setOnClickListener { view: View ->
            showVipPopup(
                context, popup, view
            )
        }
        binding.btnWatchAd.setOnClickListener { view: View ->
            onRewardAdClick(
                adPosition, context, popup, view
            )
        }
        binding.btnClose.setOnClickListener { view: View ->
            onCloseClick(popup, view)
        }

    }

    override fun onBackPressed(): Boolean {
        return false
    }

    // Dismiss animation: flip away, slide down and fade out
    override fun onCreateDismissAnimator(): Animator {
        // Rotation and slide end at 400ms while alpha runs to 600ms, so the set lasts 600ms and
        // the view is already edge-on during its last 200ms of fading.
        val anim1 = ObjectAnimator.ofFloat(this.getDisplayAnimateView(), "rotationX", 0.0F, 90f).setDuration(400)
        val anim2 = ObjectAnimator.ofFloat(this.getDisplayAnimateView(), "translationY", 0.0F, 250F).setDuration(400)
        val anim3 = ObjectAnimator.ofFloat(this.getDisplayAnimateView(), "alpha", 1.0F, 0.0F).setDuration(600)
        val set = AnimatorSet()
        set.playTogether(anim1, anim2, anim3)
        return set
    }

    // Show animation: flip in, slide up and fade in
    override fun onCreateShowAnimator(): Animator {
        // Start values equal the dismiss animator's end values: rotationX 90, translationY 250,
        // alpha 0.
        val anim1 = ObjectAnimator.ofFloat(this.getDisplayAnimateView(), "rotationX", 90F, 0F).setDuration(400)
        val anim2 = ObjectAnimator.ofFloat(this.getDisplayAnimateView(), "translationY", 250F, 0F).setDuration(400)
        val anim3 = ObjectAnimator.ofFloat(this.getDisplayAnimateView(), "alpha", 0F, 1F).setDuration(600)
        val set = AnimatorSet()
        set.playTogether(anim1, anim2, anim3)
        return set
    }

    /**
     * Fired only by the close button, after dismiss has been called.
     */
    interface OnClickListener {
        fun onClick()
    }
}
