/*
 * Hosts the notification settings screen and keeps two notice flags in the CONFIG preferences.
 * onCreate opens those preferences, sets the Compose content, then copies the first value of the
 * view model's settings flow into noficeSetting. saveNoticeSettings turns the two flags into push
 * tags and persists both of them.
 */
package com.alritor.earthquake

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import app.ui.ComposeLambdaSwitch
import com.mob.pushsdk.MobPush
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class SettingActivity : ComponentActivity() {
    val noficeViewModel: NoficeViewModel by viewModels()
    /**
     * Assigned at the start of onCreate, so saveNoticeSettings must only run after onCreate has
     * run.
     */
    lateinit var spConfig: SharedPreferences
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        spConfig = getSharedPreferences("CONFIG", MODE_PRIVATE)
        setContent {
            SettingContent()
        }

        val viewModel = noficeViewModel
        viewModel.viewModelScope.launch {
            // take(1).first() suspends until the flow emits once, then stops collecting, so later
            // emissions don't update noficeSetting.
            viewModel.settings.take(1).first().run {
                viewModel.noficeSetting.value = this
            }
        }
    }

    @Composable
    fun SettingContent() = ComposeLambdaSwitch(2, this)()

    /** Without the page that the web API names, 震情动态 opens its usual address. */
    fun navigateToMail() {
        startActivity(Intent(this, WebActivity::class.java).putExtra("url", "https://service.example/earthquake/zqdt/"))
    }

    companion object {
        fun saveNoticeSettings(activity: SettingActivity, dzsb1: Boolean, dzsb2: Boolean) {
            val tags = ArrayList<String>()
            // Both true gives tags [dzkx, dzsb]; any other combination gives only [dzsb], so dzsb
            // is always sent.
            if (dzsb1 && dzsb2) {
                tags.add("dzkx")
            }
            tags.add("dzsb")

            MobPush.replaceTags(tags.toTypedArray())

            // commit = true writes synchronously, so both flags are on disk when this returns.
            activity.spConfig.edit(commit = true) {
                putBoolean("dzsb1", dzsb1)
                putBoolean("dzsb2", dzsb2)
            }
        }
    }
}
