// Stand-in for Expo's annotation of a required record field.
package records

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class RequiredField
