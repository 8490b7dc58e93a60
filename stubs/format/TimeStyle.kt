// Stand-in for a formatting library's time styles.
package format

enum class TimeStyle { FULL, LONG, MEDIUM, SHORT, UNDEFINED }
