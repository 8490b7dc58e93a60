// Stand-in for Expo's record property entry.
package records

import converters.TypeConverter

import expo.modules.kotlin.records.ValidationBinder

class PropertyEntry(
    val converter: TypeConverter,
    val recordField: RecordField,
    val isRequired: Boolean,
    val validators: List<Pair<Annotation, ValidationBinder>>
)
