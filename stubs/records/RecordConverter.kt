// Stand-in for Expo's record converter: a record type and the provider of its fields' converters.
package records

import converters.ConverterProvider

import kotlin.reflect.KType

class RecordConverter(val type: KType?, val converterProvider: ConverterProvider)
