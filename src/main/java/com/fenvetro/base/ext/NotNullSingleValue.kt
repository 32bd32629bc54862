/*
 * Property delegate that allows exactly one non-null assignment: reading before it throws "not
 * initialized", and a second assignment or a null one throws "already initialized".
 */
package com.fenvetro.base.ext

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class NotNullSingleValue<T> : ReadWriteProperty<Any?, T> {
    private var value: T? = null

    public override fun getValue(thisRef: Any?, property: KProperty<*>): T = value ?: throw IllegalStateException("not initialized")

    public override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        when(this.value != null || value == null) {
            true -> throw IllegalStateException("already initialized")
            false -> this.value = value
        }
    }
}
