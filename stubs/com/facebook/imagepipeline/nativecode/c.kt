// Stand-in for a library helper under a short name: the Java class of a KClass, and an annotation's class.
package com.facebook.imagepipeline.nativecode

import kotlin.reflect.KClass

object c {
    fun C(kClass: KClass<*>): Class<*> = kClass.java

    fun z(annotation: Annotation): Class<out Annotation> = annotation.annotationClass.java
}
