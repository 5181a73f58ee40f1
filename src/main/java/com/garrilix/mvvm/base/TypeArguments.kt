/*
 * Walks genericSuperclass upwards from the runtime class until it meets a parameterized supertype
 * whose raw type is base. It returns the chosen argument, reduced to its raw class when the
 * argument is itself generic. A chain that ends without meeting base throws.
 */
package com.garrilix.mvvm.base

import java.lang.reflect.ParameterizedType

/**
 * The class given as type argument [index] where this object's class (or a superclass) extends
 * [base], e.g. the ViewModel or binding class of `MainActivity : BaseDbActivity<VM, DB>`.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> Any.typeArgument(base: Class<*>, index: Int): Class<T> {
    var type = javaClass.genericSuperclass
    while (type != null) {
        if (type is ParameterizedType && type.rawType == base) {
            val arg = type.actualTypeArguments[index]
            return (if (arg is ParameterizedType) arg.rawType else arg) as Class<T>
        }
        type = ((if (type is ParameterizedType) type.rawType else type) as Class<*>).genericSuperclass
    }
    throw IllegalStateException("${javaClass.name} does not give the type arguments of ${base.simpleName}")
}
