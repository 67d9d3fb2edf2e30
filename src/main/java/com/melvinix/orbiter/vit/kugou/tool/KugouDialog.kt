/*
 * Builds two VolumeDialog popups: a message dialog and a phone login dialog. Each shows the dialog
 * first, then sizes its window to full width, makes the background transparent and swaps in a
 * layout. The login dialog ties a KugouUserViewModel, a 60-second resend timer and a ListenerUser
 * together through the dialog's cancel listener.
 */
package com.melvinix.orbiter.vit.kugou.tool

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.melvinix.app_base.R
import com.melvinix.orbiter.application.views.VolumeDialog
import com.melvinix.orbiter.vit.kugou.http.KugouUserViewModel
import com.melvinix.orbiter.vit.kugou.listener.ListenerUser

object KugouDialog {
    /**
     * The message text is replaced only when msg is non-empty, so otherwise the layout's own text
     * stays; the cancel view simply cancels the dialog.
     */
    fun showPlayErrorDialog(
        context: Context,
        msg: String?,
        li: View.OnClickListener?
    ) {
        val dialog = VolumeDialog(context)
        dialog.show()
        val window = dialog.window
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = lp

        //设置dialog透明
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setContentView(R.layout.vit_kugou_dialog_member)
        window?.setGravity(Gravity.CENTER)
        if (!TextUtils.isEmpty(msg)) {
            window?.findViewById<TextView>(R.id.vitMessage)?.text = msg
        }

        window?.findViewById<View>(R.id.vitCancel)?.setOnClickListener {
            dialog.cancel()
        }
    }

    fun showLoginDialog(
        context: Context,
        li: ListenerUser?
    ) {
        val dialog = VolumeDialog(context)
        // Successful login also closes the dialog via cancel(), so this flag stops the cancel
        // listener from then reporting null to li.
        var loggedIn = false
        dialog.show()
        // Returns with the dialog already shown but unconfigured if it has no window.
        val window = dialog.window ?: return
        val lp = window.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        //设置dialog透明
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setContentView(R.layout.vit_kugou_dialog_login_phone)
        window.setGravity(Gravity.CENTER)
        val phoneEdit = window.findViewById<EditText>(R.id.vitPhoneEdit)
        val verEdit = window.findViewById<EditText>(R.id.vitVerEdit)
        val verBtn = window.findViewById<TextView>(R.id.vitVerBtn)
        val model = KugouUserViewModel()

        // Counts down the resend delay on the verification code button
        val timer: CountDownTimer = object : CountDownTimer((60 * 1000).toLong(), 1000) {
            override fun onTick(mills: Long) {
                val seconds = (mills / 1000).toInt()
                verBtn?.text = "${seconds}s"
            }

            override fun onFinish() {
                verBtn?.setText(R.string.vit_kugou_login_ver_get)
                verBtn?.isEnabled = true
            }
        }

        // Runs on every cancel, user-initiated or after login: it stops pending model calls and
        // the timer, so neither outlives the dialog.
        dialog.setOnCancelListener {
            if (!loggedIn) li?.onInfo(null)
            model.callCancel()
            timer.cancel()
        }
        // The button is disabled on tap to block repeat requests; a null callback result
        // re-enables it at once, any other result starts the timer, which re-enables it after 60
        // seconds.
        verBtn?.setOnClickListener {
            verBtn.isEnabled = false
            model.getUserVer(context, phoneEdit?.text.toString().trim()) {
                if (it == null) verBtn.isEnabled = true
                else timer.start()
            }
        }

        window.findViewById<View>(R.id.vitLogin)?.setOnClickListener {
            model.login(
                context, phoneEdit?.text.toString().trim(), verEdit?.text.toString().trim()
            ) {
                // Set before cancel() so the cancel listener sees a completed login and does not
                // send null after the user data.
                loggedIn = true
                li?.onInfo(it)
                dialog.cancel()
            }
        }
    }

}
