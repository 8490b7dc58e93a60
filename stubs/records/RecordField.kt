// Stand-in for Expo's annotation of a record's fields.
package records

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class RecordField
