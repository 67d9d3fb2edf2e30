/*
 * Builds and shows a full-width dialog on a VolumeDialog with a transparent background and a fixed
 * layout. It fills in an optional title and message, and a tap on the layout's button closes the
 * dialog.
 */
package com.melvinix.orbiter.vit.airable_amazon.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.melvinix.app_base.R
import com.melvinix.orbiter.application.views.VolumeDialog

object AmazonDialogHelper {

  fun showDialog(context: Context, title: String? = null, msg: String?) {
    val dialog = VolumeDialog(context)
    dialog.show()
    // The window is sized and given its content after show(), and `window!!` throws if the dialog
    // has no window.
    val window = dialog.window!!
    window.attributes = window.attributes.apply {
      width = WindowManager.LayoutParams.MATCH_PARENT
      height = WindowManager.LayoutParams.WRAP_CONTENT
    }
    window.setBackgroundDrawable(ColorDrawable(0))
    window.setContentView(R.layout.vit_dialog_airable_amazon)
    window.setGravity(Gravity.CENTER)
    // A null or empty title or message leaves the layout's own text in place.
    if (!TextUtils.isEmpty(title)) {
      window.findViewById<TextView>(R.id.title)?.text = title
    }
    if (!TextUtils.isEmpty(msg)) window.findViewById<TextView>(R.id.message)?.text = msg
    val btn = window.findViewById<View>(R.id.btn)
    btn?.setOnClickListener { dialog.cancel() }
  }
}
