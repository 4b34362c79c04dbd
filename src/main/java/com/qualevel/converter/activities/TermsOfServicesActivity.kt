/*
 * Shows the terms-of-services layout under a toolbar that carries the title and a back icon that
 * closes the screen.
 */
package com.qualevel.converter.activities

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.callbacks.BaseActivity
import app.binding.ToolbarBaseBinding
import com.qualevel.converter.jpgtopdf.filemaker.R

class TermsOfServicesActivity : BaseActivity() {

    // binding
    private lateinit var binding: ToolbarBaseBinding

    override fun initViews(savedInstanceState: Bundle?) {}

    override fun createContentView(): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_terms_of_services, null, false)
        return binding.root
    }

    /**
     * Relies on createContentView having set the lateinit binding first.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setSupportActionBar(binding.toolbar)
        // The action bar title is cleared so only the toolbar's own string resource shows.
        supportActionBar?.setTitle(null as String?)
        binding.toolbar.setTitle(R.string.terms_services)
        val drawable: Drawable? = ContextCompat.getDrawable(activity!!, R.drawable.ic_back)
        // A missing drawable leaves the navigation icon unchanged.
        if (drawable != null) {
            binding.toolbar.navigationIcon = drawable
        }
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    companion object {
        const val FLAG: Int = 0
    }
}
