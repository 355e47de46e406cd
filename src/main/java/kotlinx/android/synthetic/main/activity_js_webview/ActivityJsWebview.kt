// The view accessors the removed kotlin-android-extensions plugin generated for
// activity_js_webview.xml, written by hand (Kotlin 2 has no such plugin).
package kotlinx.android.synthetic.main.activity_js_webview

import android.app.Activity
import com.zenvinia.pet.common.R
import com.zenvinia.pet.common.ui.widget.OnezWebView

val Activity.mOnezWebView: OnezWebView get() = findViewById<OnezWebView>(R.id.mOnezWebView)!!
