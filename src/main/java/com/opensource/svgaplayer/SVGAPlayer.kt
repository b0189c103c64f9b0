/*
 * Exposes SVGAImageView under another class name, passing each of the three view constructors
 * straight to the superclass.
 */
package com.opensource.svgaplayer

import android.content.Context
import android.util.AttributeSet

import java.net.MalformedURLException

class SVGAPlayer: SVGAImageView {

    @Throws(MalformedURLException::class)
    constructor(context: Context) : super(context)
    @Throws(MalformedURLException::class)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    @Throws(MalformedURLException::class)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int): super(context, attrs, defStyle)
}
