// Stands in for the accessors that the Kotlin Android Extensions plugin generates for layout activity_honorsdetail_dialog.
package kotlinx.android.synthetic.main.activity_honorsdetail_dialog

import android.app.Dialog
import android.widget.ImageView
import com.brilelio.meichat.R
import com.mm.framework.widget.RoundButton

val Dialog.iv_close: ImageView get() = findViewById(R.id.iv_close)
val Dialog.iv_img: ImageView get() = findViewById(R.id.iv_img)
val Dialog.honors_detail_btn: RoundButton get() = findViewById(R.id.honors_detail_btn)
