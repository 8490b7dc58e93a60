// Stand-in for a formatting library's checked format exception.
package format

class FormatException(message: String, val offset: Int) : Exception(message)
