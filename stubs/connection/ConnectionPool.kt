// Stand-in for an HTTP client's connection pool: keeps its task runner.
package connection

import concurrent.TaskRunner

class ConnectionPool(val taskRunner: TaskRunner)
