/*
 * Gates app start on a one-time consent to the user agreement and privacy policy, then hands off
 * to the Flutter MainActivity. onCreate installs the system splash, makes the window draw edge to
 * edge, and reads the consent flag from this activity's private preferences. Without the flag it
 * lifts the splash and shows a dialog whose two inline links open the documents through
 * ACTION_VIEW intents; agreeing starts MainActivity, saves the flag and closes, while refusing
 * only closes. With the flag it starts the Flutter loader, launches MainActivity for request 1000
 * and keeps the splash until that request returns.
 */
package com.example.hanshansi

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager

import androidx.core.content.edit
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat

import io.flutter.FlutterInjector

class LauncherActivity : Activity() {
    companion object {
        /**
         * Preference key of the consent flag, written true only from the dialog's agree button.
         */
        const val USER_PROTOCOL_KEY = "key_user_protocol_init"
        const val USER_AGREEMENT_URL = "https://docs.example/app/user_agreement.html"
        const val PRIVACY_POLICY_URL = "https://docs.example/app/privacy_policy.html"
    }

    /**
     * Activity-scoped preferences from getPreferences, assigned in onCreate before the dialog or
     * any click can read or write them.
     */
    private lateinit var mSp: SharedPreferences
    private var isReady = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen has to run before super.onCreate, as the splash library requires, so
        // the splash theme is swapped in on time.
        val splashScreen = installSplashScreen()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        // layoutInDisplayCutoutMode exists only from API 28 (P); SHORT_EDGES lets the edge-to-edge
        // content extend into a cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes?.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        mSp = getPreferences(MODE_PRIVATE)
        setContentView(R.layout.activity_launcher)
        WindowCompat.getInsetsController(window, findViewById(android.R.id.content)).apply {
            isAppearanceLightNavigationBars = true
            isAppearanceLightStatusBars = true
        }
        // A transparent window background plus the system-bar flag lets the bar colors set below
        // take effect and the content show through the transparent status bar.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.navigationBarColor = Color.WHITE
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // The splash stays while isReady is false. It turns true only when the consent dialog is
        // needed, or when MainActivity returns for request 1000.
        splashScreen.setKeepOnScreenCondition { !isReady }
        // getBoolean defaults to false, so a first run or cleared app data takes the dialog
        // branch.
        if (!mSp.getBoolean(USER_PROTOCOL_KEY, false)) {
            isReady = true // 关闭启动页，展示协议弹窗
            showProtocolDialog()
        } else {
            startMainActivityAndInitFlutter()
        }
    }

    /**
     * 展示隐私政策和用户协议的签署
     */
    private fun showProtocolDialog() {
        // Plain appends carry no spans; only the two bracketed titles, appended below as separate
        // SpannableStrings, get the color and click handling.
        val builder = SpannableStringBuilder().apply {
            append("请你务必阅读、充分理解")
            append("\"用户协议\"")
            append("和\"隐私政策\"各条款，")
            append("包括但不限于：为了更好的向你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。您可阅读")
        }
        // 两段链接文字共用同一个颜色 span
        val fcsSpan = ForegroundColorSpan(Color.parseColor("#3882FF"))
        val userAgreementStr = "《用户协议》"
        val spannableUserAgreementStr = SpannableString(userAgreementStr).apply {
            // 创建并应用 ClickableSpan
            val userAgreementSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // 点击链接的操作，例如打开 URL
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(USER_AGREEMENT_URL))
                    startActivity(intent)
                }

                // Overriding updateDrawState keeps the link color but drops ClickableSpan's
                // default underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ds.linkColor // 设置文本颜色为链接颜色
                    ds.isUnderlineText = false // 取消下划线
                }
            }
            // 应用 ForegroundColorSpan 到整个 spannableString
            setSpan(fcsSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Both spans cover 0 until length, the whole title; EXCLUSIVE_EXCLUSIVE stops them
            // spreading onto text appended right after it.
            setSpan(userAgreementSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Appending a Spanned copies its spans, so the link stays attached at its new offset in
        // the full text.
        builder.append(spannableUserAgreementStr)
        builder.append("和")

        val privacyPolicyStr = "《隐私政策》"
        val spannablePrivacyPolicyStr = SpannableString(privacyPolicyStr).apply {
            val privacySpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // 点击链接的操作，例如打开 URL
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL))
                    startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ds.linkColor // 设置文本颜色为链接颜色
                    ds.isUnderlineText = false // 取消下划线
                }
            }

            // 应用 ForegroundColorSpan 到整个 spannableString
            setSpan(fcsSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(privacySpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        builder.append(spannablePrivacyPolicyStr)
        builder.append("。 如果你同意,请点击同意开始接收我们的服务。")

        // The left button refuses and the right button agrees.
        val customDialog = CustomDialog(this).builderProtocol("#3882FF", "用户协议和隐私政策", builder, "不同意", "同意", object : CustomDialog.OnLeftRightBtnListener {
            override fun onLeftClick() {
                // Refusing closes without saving the flag, so the dialog appears again on the next
                // launch.
                finish()
            }

            override fun onRightClick() {
                // Agreeing starts MainActivity, saves the flag through the edit extension, which
                // applies asynchronously by default, then closes the launcher, so later launches
                // skip the dialog.
                startMainActivityAndInitFlutter()
                mSp.edit {
                    putBoolean(USER_PROTOCOL_KEY, true)
                }
                finish()
            }

        })
        // 设置不消失
        customDialog.setCancelable(false)
        customDialog.setTouchOutSide(false)
        customDialog.show()
    }

    /**
     * 启动主activity并初始化flutter引擎
     */
    private fun startMainActivityAndInitFlutter() {
        // Starts Flutter's native loading with the application context ahead of MainActivity, so
        // the work overlaps the switch to it.
        FlutterInjector.instance().flutterLoader().startInitialization(applicationContext) // 启动flutter引擎
        // Request code 1000 must match the check in onActivityResult.
        startActivityForResult(Intent(this, MainActivity::class.java), 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return from MainActivity closes the launcher and lifts the splash, also one before its
        // "isReady" channel call set RESULT_OK.
        if (requestCode == 1000) {
            isReady = true
            finish()
        }
    }
}
