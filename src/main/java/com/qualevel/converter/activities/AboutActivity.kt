package com.qualevel.converter.activities

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.callbacks.AboutClickListener
import app.callbacks.BaseActivity
import app.binding.AboutBaseBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.qualevel.converter.jpgtopdf.filemaker.Global
import com.qualevel.converter.jpgtopdf.filemaker.R
import java.util.Calendar

class AboutActivity : BaseActivity() {
    private lateinit var binding: AboutBaseBinding
    override fun createContentView(): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_about, null, false, DataBindingUtil.getDefaultComponent())
        return binding.root
    }

    override fun initData(state: Bundle?) {
        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            // Clears the action bar title so that the toolbar title set below is the one
            // displayed.
            supportActionBar!!.title = null
        }
        binding.toolbar.setTitle(R.string.about_us)
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbar.setNavigationOnClickListener(AboutClickListener(this))
        val versionText =
            getString(R.string.version).replace("#", "1.7")
        binding.versionView.text = versionText
        val year = Calendar.getInstance()[Calendar.YEAR]
        val copyRightTemplate = getString(R.string.copy_right)
        // Fills "#" with the current year and the next one, so a year Y yields "Y - Y+1".
        val copyRightText = copyRightTemplate.replace("#", year.toString()+" - " + (year + 1))
        binding.copyRightView.text = copyRightText
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "About Screen")
        // The analytics instance on Global may be null, and logging is skipped in that case.
        if ((application as Global).analytics != null) {
            (application as Global).analytics!!.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
        }
    }

    override fun initViews(state: Bundle?) {
    }

    companion object {
        const val NO_VALUE: Int = 0
    }
}
