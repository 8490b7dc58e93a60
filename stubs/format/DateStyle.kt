// Stand-in for a formatting library's date styles.
package format

enum class DateStyle { FULL, LONG, MEDIUM, SHORT, UNDEFINED }
