// Stand-in for Expo's converter lookup: a custom provider, if any, and the type to convert.
package converters

import kotlin.reflect.KType

class ConverterLookup(val customProvider: ConverterProvider?, val type: KType)
