package com.fenvetro.base.ext

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableField
import com.alibaba.android.arouter.launcher.ARouter
import com.dz.utlis.ToastTool
import java.net.ConnectException
import java.net.SocketTimeoutException
import kotlin.properties.ReadWriteProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns a delegate that can be assigned once with a non-null value and throws if it is read
 * before that.
 */
fun <T> notNullSingleValue(): ReadWriteProperty<Any?, T> = NotNullSingleValue()

fun toast(msg: String) {

    // Empty messages are skipped, so no blank toast is shown.
    if (!TextUtils.isEmpty(msg)) ToastTool.show(msg)

}

fun toast(msg: Throwable) {
    // Connection failures and socket timeouts both show the same fixed message; any other error
    // shows its own message text, or its class name when it has none.
    when(msg){
        is ConnectException, is SocketTimeoutException ->{
            ToastTool.show("连接超时")
        }
        else->{
            ToastTool.show(msg.message ?: msg.toString())
        }
    }
}

// Receiver forms of the two toasts; the JVM names keep them apart from toast(String)/toast(Throwable).
@JvmName("toastExt")
fun String.toast() = toast(this)

@JvmName("toastThrowableExt")
fun Throwable.toast() = toast(this)

/**
 * The cast to E is unchecked, so a wrong E fails only where the caller uses the result.
 */
fun <E> create(path: String, b: Bundle = Bundle()): E {

    return ARouter.getInstance()
        .build(path)
        .with(b)
        .navigation() as E
}

/**
 * Suspends the caller until block has finished on the IO dispatcher.
 */
suspend fun  async(block: () -> Unit){

    withContext(Dispatchers.IO){
        block()
    }
}

/**
 * 是否为空
 * **/
inline fun <reified T : Any> ObservableField<T>.valueIsNull(): Boolean = when (T::class) {
    // For String fields an empty string also counts as null; other types are checked for null
    // only.
    String::class -> {
        this.get() == null || "".equals(this.get())
    }
    else -> {
        this.get() == null
    }
}

/**
 * 输入框变化监听
 * **/
@BindingAdapter("afterTextChanged")
fun EditText.afterTextChanged(action:(String)->Unit){
    addTextChangedListener(object :TextWatcher{
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Fires on every edit and passes the whole current text, not only the changed part.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            action(s.toString())
        }
    })
}
