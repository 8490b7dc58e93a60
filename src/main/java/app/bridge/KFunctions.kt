package app.bridge

import kotlin.reflect.KFunction

/**
 * Calls the function with every parameter left to its default.
 */
fun KFunction<*>.u(): Any? = callBy(emptyMap())
