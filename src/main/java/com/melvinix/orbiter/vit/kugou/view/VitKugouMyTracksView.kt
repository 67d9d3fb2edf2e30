/*
 * Custom View that draws up to five images as overlapping, tilted squares in a strip a quarter as
 * tall as it is wide. setImageUrls resets the list and starts a chain in addDrawable that loads
 * one URL at a time with Glide, so list index equals slot index. After slot 4 it calls invalidate.
 * A generation counter makes callbacks from an earlier setImageUrls call drop their results.
 * onDraw lays the slots out from right to left and rotates each by its entry in angles.
 */
package com.melvinix.orbiter.vit.kugou.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.melvinix.app_base.R

class VitKugouMyTracksView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val cornerRadiusPx = resources.getDimension(R.dimen.dp_8)
    /**
     * Rotation in degrees per slot; its size also caps how many slots are drawn.
     */
    private val angles = floatArrayOf(-3.00f, 5.93f, -3.00f, 9.26f, -3.00f)
    /**
     * Slot i holds the drawable for urls[i], or null for a missing or blank URL; null slots are
     * skipped when drawing.
     */
    private val drawables: MutableList<Drawable?> = mutableListOf()
    /**
     * Each load captures this value, and its result is ignored once a newer setImageUrls call has
     * changed it.
     */
    private var loadGeneration = 0
    /**
     * Enables anti-aliasing and bitmap filtering so the rotated images draw smoothly.
     */
    val drawFilter =
        PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    fun setImageUrls(urls: List<String>) {
        loadGeneration++
        drawables.clear()
        addDrawable(urls, 0)
    }

    // Loads the images one after another and redraws once all five slots are filled
    fun addDrawable(
        urls: List<String>, i: Int
    ) {
        // Recursion ends after index 4, so at most five entries are added; for example two URLs
        // give two loads and then nulls for slots 2, 3 and 4.
        if (i > 4) {
            invalidate()
            return
        }
        if (i >= urls.size) {
            drawables.add(null)
            addDrawable(urls, i + 1)
            return
        }
        val url = urls[i]
        if (url.isNullOrBlank()) {
            drawables.add(null)
            addDrawable(urls, i + 1)
            return
        }

        val generation = loadGeneration
        Glide.with(this)
            .load(url)
            .centerCrop()
            .placeholder(R.drawable.vit_kugou_default)
            .error(R.drawable.vit_hra_default_failed)
            .transform(RoundedCorners(cornerRadiusPx.toInt()))
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable, transition: Transition<in Drawable>?
                ) {
                    // A stale result is neither stored nor used to continue the chain, so only the
                    // latest chain fills the list.
                    if (generation != loadGeneration) return
                    drawables.add(resource)
                    addDrawable(urls, i + 1)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    if (generation != loadGeneration) return
                    drawables.add(errorDrawable)
                    addDrawable(urls, i + 1)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * Height is forced to a quarter of the width; a width of 800 gives a height of 200.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val w = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(w, w / 4)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawFilter = drawFilter
        // Squares are sized to fit about 4.2 across the inset width; with width 800 and an 8 px
        // radius, (800 - 16) / 4.2 rounds down to 186, so top is 200 - 186 = 14.
        val itemW = ((width - cornerRadiusPx * 2) / 4.2).toInt()
        val itemH = itemW
        var right = (width - cornerRadiusPx * 2).toInt()
        var left = right - itemW
        var top = getHeight() - itemH
        // Limits drawing to five slots and to the slots loaded so far, since the list fills
        // gradually.
        val count = angles.size.coerceAtMost(drawables.size)
        // Vertical rotation pivot: the middle of the squares, which sit against the bottom edge.
        val y = getHeight() - (itemH / 2)
        // Drawn from the last slot to the first so earlier covers overlap later ones
        for (i in count - 1 downTo 0) {
            // The starting left and right match slot 4, so slot 3 still gets its place when slot 4
            // is not drawn; slots 1 and 3 are placed relative to the slot computed just before
            // them, overlapping it by three quarters of a square.
            if (i == 0) {
                left = (cornerRadiusPx * 2).toInt()
                right = left + itemW
            } else if (i == 1) {
                right = left + (itemW / 4)
                left = right - itemW
            } else if (i == 2) {
                right = width / 2 + (itemH / 2)
                left = width / 2 - (itemH / 2)
            } else if (i == 3) {
                right = left + (itemW / 4)
                left = right - itemW
            } else {
                right = (width - cornerRadiusPx * 2).toInt()
                left = right - itemW
            }

            // Positions are computed before this skip, so a null slot does not shift its
            // neighbours.
            val drawable = drawables[i] ?: continue
            canvas.save()
            // Each square rotates about its own center, and save/restore keeps the rotation from
            // affecting later slots.
            canvas.rotate(angles[i], (left + itemW / 2).toFloat(), y.toFloat())
            drawable.setBounds(left, top, right, getHeight())
            drawable.draw(canvas)
            canvas.restore()
        }
    }
}
