// Stand-in for rxlife-coroutine 2.x's androidx.lifecycle.rxLifeScope extension.
package androidx.lifecycle

import com.rxlife.coroutine.RxLifeScope

/** A scope cancelled when this activity or fragment is destroyed. */
val LifecycleOwner.rxLifeScope: RxLifeScope
    get() = RxLifeScope(lifecycle)
