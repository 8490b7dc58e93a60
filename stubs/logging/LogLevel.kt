// Stand-in for Expo's log levels.
package logging

enum class LogLevel {
    Info,
    Warn,
    Error
}
