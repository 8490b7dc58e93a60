// Stand-in for Expo's annotation that makes an annotation class a field validator, with its binder.
package records

import expo.modules.kotlin.records.ValidationBinder

import kotlin.reflect.KClass

@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class BindsValidator(val binder: KClass<out ValidationBinder>)
