// Stand-in for an HTTP client's task runner.
package concurrent

object TaskRunner
